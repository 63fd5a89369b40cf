/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: each accepted value is passed to
 * the function, and a null result makes the Kotlin not-null check throw.
 */
package app.flow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaConsumer implements io.reactivex.functions.Consumer {
    public final Function1 function;

    public LambdaConsumer(Function1 function) {
        this.function = function;
    }

    @Override // m0.a.g0.f
    public final void accept(Object obj) {
        Object invoke = this.function.invoke(obj);
        Intrinsics.checkNotNullExpressionValue(invoke, "invoke(...)");
    }
}
