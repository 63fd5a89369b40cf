/*
 * Adapts a Kotlin Function1 to an RxJava Function so it can feed operators such as flatMap. Apply
 * just invokes the function with the value.
 */
package d.a.a.b.ya.i.p1.mapregions;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionMapper implements Function {
    public final Function1 function;

    public FunctionMapper(Function1 function) {
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
