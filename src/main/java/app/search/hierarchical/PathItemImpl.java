/*
 * Keeps the given name list and returns that same instance, without copying.
 */
package app.search.hierarchical;

import java.util.List;

public class PathItemImpl implements PathItem {
    public final List<String> names;

    public PathItemImpl(List<String> names) {
        this.names = names;
    }

    @Override // app.search.hierarchical.PathItem
    public List<String> getNames() {
        return names;
    }
}
