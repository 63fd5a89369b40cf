/*
 * Bridges a Kotlin Function1 to RxJava's Function by passing each input to invoke and returning
 * its untyped result.
 */
package app.poi.category;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements Function {
    public final Function1 function;

    public FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        return this.function.invoke(o);
    }
}
