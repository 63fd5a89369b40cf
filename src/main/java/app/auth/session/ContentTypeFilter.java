/*
 * Singleton predicate that keeps ContentItem elements which are also Content instances; an
 * argument that is not a ContentItem throws ClassCastException.
 */
package app.auth.session;

import app.core.model.Content;
import app.core.model.ContentItem;

public final class ContentTypeFilter implements io.reactivex.functions.Predicate {
    public static final ContentTypeFilter INSTANCE = new ContentTypeFilter();

    @Override
    public final boolean test(Object o) {
        ContentItem item = (ContentItem) o;
        return item instanceof Content;
    }
}
