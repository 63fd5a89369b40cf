/*
 * Reduces a content list to its first element as a Single. RxJava's firstOrError makes an empty
 * list fail with NoSuchElementException rather than complete empty.
 */
package app.content.install;

import java.util.List;

public final class ContentListToObservable<T, R> implements io.reactivex.functions.Function
{
    public static final ContentListToObservable INSTANCE = new ContentListToObservable<>();

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        List contentList = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentList, "contentList");
        return new io.reactivex.internal.operators.observable.ObservableFromIterable<>(contentList).firstOrError();
    }
}
