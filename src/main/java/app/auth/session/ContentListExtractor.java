package app.auth.session;

import java.util.List;

public final class ContentListExtractor implements m0.a.g0.g {
    public static final ContentListExtractor INSTANCE = new ContentListExtractor();

    @Override
    public final Object h(Object o1) {
        ContentLoadTask.ContentBundle contentListTriple = (ContentLoadTask.ContentBundle) o1;
        return (List) contentListTriple.third;
    }
}
