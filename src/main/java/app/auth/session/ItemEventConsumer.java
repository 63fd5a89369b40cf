/*
 * Removes its stored content from the ContentService passed to accept; SaveContentTask hands it to
 * ifPresent after looking up a content handler.
 */
package app.auth.session;

import app.content.ContentService;
import app.core.model.Content;
import app.data.ValueConsumer;

public final class ItemEventConsumer implements ValueConsumer {
    public final Content content;

    @Override
    public final void accept(Object contentService) {
        Content content = this.content;
        ((ContentService) contentService).remove(content);
    }

    public ItemEventConsumer(Content content) {
        this.content = content;
    }
}
