/*
 * Concurrent map from each key to a list of values, adding no members of its own.
 */
package app.plate.parse;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ListMultiMap<K, V> extends ConcurrentHashMap<K, List<V>> {
}
