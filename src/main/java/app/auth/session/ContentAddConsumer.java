/*
 * Appends one content item to the children list of each content in the bundle's first list,
 * skipping any content whose id matches the item's id, so the item is not added under a content
 * with its own id.
 */
package app.auth.session;

import app.core.model.Content;
import app.core.model.ContentItem;
import app.data.ValueConsumer;

import java.util.List;

public final class ContentAddConsumer implements ValueConsumer {
    public final ContentLoadTask.ContentBundle listHolder;

    @Override
    public final void accept(Object obj) {
        ContentLoadTask.ContentBundle contentBundle = listHolder;
        ContentItem contentItem = (Content) obj;
        for (Content content : contentBundle.first) {
            if (content.getId() != contentItem.getId()) {
                ((List) content.getChildren()).add((Object) contentItem);
            }
        }
    }

    public ContentAddConsumer(ContentLoadTask.ContentBundle contentBundle) {
        this.listHolder = contentBundle;
    }
}
