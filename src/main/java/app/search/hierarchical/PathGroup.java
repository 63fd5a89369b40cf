/*
 * Ordered list of path items that describes one search path.
 */
package app.search.hierarchical;

import java.util.List;

public interface PathGroup {
    public List<PathItem> getItems();
}
