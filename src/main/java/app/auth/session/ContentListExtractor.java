/*
 * Stateless singleton function that takes a ContentLoadTask.ContentBundle and returns its third
 * component cast to List, discarding the other two parts.
 */
package app.auth.session;

import java.util.List;

public final class ContentListExtractor implements io.reactivex.functions.Function {
    public static final ContentListExtractor INSTANCE = new ContentListExtractor();

    @Override
    public final Object apply(Object o1) {
        ContentLoadTask.ContentBundle contentListTriple = (ContentLoadTask.ContentBundle) o1;
        return (List) contentListTriple.third;
    }
}
