/*
 * Search path backed by the given item list, which it returns as the same instance.
 */
package app.search.hierarchical;

import java.util.List;

public class SearchPathImpl implements PathGroup {
    public final List<PathItem> items;

    public SearchPathImpl(List<PathItem> items) {
        this.items = items;
    }

    @Override // app.search.hierarchical.PathGroup
    public List<PathItem> getItems() {
        return items;
    }
}
