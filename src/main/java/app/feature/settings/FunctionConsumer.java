/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each received value is passed to the function,
 * and its result is discarded.
 */
package app.feature.settings;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements Consumer {
    public final Function1 function;

    public FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object p1) {
        function.invoke(p1);
    }
}
