/*
 * Returns the same list instance unchanged rather than a copy.
 */
package app.ui.filter;

import app.core.model.Content;

import java.util.List;

public class PassThroughFilter implements ItemFilter {
    @Override
    public List<? extends Content> filter(final List<Content> list) {
        return list;
    }
}
