package app.auth.session;

import app.core.model.Content;
import app.core.model.ContentItem;
import app.data.ValueConsumer;

public final class ContentStoreConsumer<T> implements ValueConsumer {
    public final l0.d.e store;

    public ContentStoreConsumer(l0.d.e store) {
        this.store = store;
    }

    @Override
    public void accept(Object obj) {
        ContentItem content = (Content) obj;
        // Stores each content under its id, so a later content with the same id is stored under
        // the same key.
        store.h(content.getId(), content);
    }
}
