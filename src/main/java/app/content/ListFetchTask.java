/*
 * Callable behind checkStorage: each call builds a ContentProcessTask observable for the stored
 * items on the owner's content manager.
 */
package app.content;

import app.auth.session.ContentProcessTask;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListFetchTask implements Callable {

    public final ContentController owner;

    public final List items;

    public ListFetchTask(ContentController owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object call() {
        return this.owner.dataProvider.createObservable(new ContentProcessTask(this.items));
    }
}
