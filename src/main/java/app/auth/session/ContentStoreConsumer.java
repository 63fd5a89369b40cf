/*
 * Stores each received content in the given LongSparseArray keyed by its id, so a later content
 * with the same id replaces the earlier one.
 */
package app.auth.session;

import app.core.model.Content;
import app.core.model.ContentItem;
import app.data.ValueConsumer;

public final class ContentStoreConsumer<T> implements ValueConsumer {
    public final androidx.collection.LongSparseArray store;

    public ContentStoreConsumer(androidx.collection.LongSparseArray store) {
        this.store = store;
    }

    @Override
    public void accept(Object obj) {
        ContentItem content = (Content) obj;
        store.put(content.getId(), content);
    }
}
