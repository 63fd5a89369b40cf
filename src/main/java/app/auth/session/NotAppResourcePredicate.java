/*
 * Passes every content whose type is anything other than APP_RESOURCE; one stateless shared
 * instance serves all uses.
 */
package app.auth.session;

import app.core.model.Content;

public final class NotAppResourcePredicate implements io.reactivex.functions.Predicate {

    public static final NotAppResourcePredicate INSTANCE = new NotAppResourcePredicate();

    @Override
    public final boolean test(Object obj) {
        Content content = (Content) obj;
        return content.getType() != Content.ContentType.APP_RESOURCE;
    }
}
