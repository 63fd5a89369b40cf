/*
 * Narrows a content list. The result may have a narrower element type than List<Content>.
 */
package app.ui.filter;

import app.core.model.Content;

import java.util.List;

public interface ItemFilter {
    List<? extends Content> filter(List<Content> list);
}
