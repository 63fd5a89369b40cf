/*
 * RxJava Predicate that passes only non-empty lists. Test casts its input to List and defers to
 * the shared NotEmptyPredicate.instance, so a non-List input throws ClassCastException.
 */
package d.a.a.b.ya.i.p1.mapregions;

import java.util.List;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NotEmptyTester implements Predicate {
    public NotEmptyTester(Function1 function) {
    }

    @Override
    public final boolean test(Object obj) {
        Object result = NotEmptyPredicate.instance.invoke((List) obj);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return ((Boolean) result).booleanValue();
    }
}
