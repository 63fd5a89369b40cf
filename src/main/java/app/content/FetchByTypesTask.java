/*
 * Callable behind observeContents: each call starts a new content-load observable on the owner's
 * content manager for the stored types, once per subscription of the deferring Single.
 */
package app.content;

import app.auth.session.ContentLoadTask;
import app.core.model.Content;

import java.util.EnumSet;
import java.util.concurrent.Callable;

public final class FetchByTypesTask implements Callable {

    public final ContentController owner;

    public final EnumSet<Content.ContentType> types;

    public FetchByTypesTask(ContentController owner, EnumSet<Content.ContentType> types) {
        this.owner = owner;
        this.types = types;
    }

    @Override
    public final Object call() {
        return this.owner.dataProvider.createObservable(new ContentLoadTask(this.types));
    }
}
