package app.content.install;

import java.util.List;

/**
 * Wraps a content list into a single-element observable and collects it as a one-item list.
 */
public final class ContentListToObservable<T, R> implements m0.a.g0.g
{
    public static final ContentListToObservable INSTANCE = new ContentListToObservable<>();

    @Override // m0.a.g0.g
    public Object h(Object obj) {
        List contentList = (List) obj;
        o0.v.c.k.e(contentList, "contentList");
        return new m0.a.h0.e.e.x<>(contentList).s();
    }
}
