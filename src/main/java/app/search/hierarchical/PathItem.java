/*
 * One element of a search path, exposing its localized names.
 */
package app.search.hierarchical;

import java.util.List;

public interface PathItem {
    public List<String> getNames();
}
