/*
 * Reusable singleton predicate that passes only Content items of type APP_RESOURCE; a non-Content
 * argument fails with ClassCastException.
 */
package app.auth.session;

import app.core.model.Content;

public final class AppResourceFilter implements io.reactivex.functions.Predicate {
    public static final AppResourceFilter INSTANCE = new AppResourceFilter();

    @Override
    public final boolean test(Object o) {
        Content item = (Content) o;
        return item.getType() == Content.ContentType.APP_RESOURCE;
    }
}
