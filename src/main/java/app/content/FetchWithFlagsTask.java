/*
 * Callable behind observeContentsUpdates: each call creates an installed-content observable on the
 * owner's content manager from the stored types and includeHidden flag, once per subscription.
 */
package app.content;

import app.auth.session.InstalledContentRequest;
import app.core.model.Content;

import java.util.EnumSet;
import java.util.concurrent.Callable;

public final class FetchWithFlagsTask implements Callable {

    public final ContentController owner;

    public final EnumSet<Content.ContentType> types;

    public final boolean includeHidden;

    public FetchWithFlagsTask(ContentController owner, EnumSet<Content.ContentType> types, boolean includeHidden) {
        this.owner = owner;
        this.types = types;
        this.includeHidden = includeHidden;
    }

    @Override
    public final Object call() {
        return this.owner.dataProvider.createObservable(new InstalledContentRequest(this.types, this.includeHidden));
    }
}
