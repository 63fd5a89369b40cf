/*
 * An empty marker type: a map update handler is anything releasable through execute.
 */
package app.map.badge;

import app.util.Releasable;

public interface MapUpdateHandler2 extends Releasable {

}
