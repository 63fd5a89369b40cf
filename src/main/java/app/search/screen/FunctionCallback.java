/*
 * Adapts a Kotlin Function0 to Model.Listener: each model change invokes the function, and a null
 * result makes onChanged throw a NullPointerException through the Kotlin intrinsics check.
 */
package app.search.screen;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Model callback that invokes the given function.
 */
public final class FunctionCallback implements Model.Listener {

    public final Function0 function;


    public FunctionCallback(Function0 function) {
        this.function = function;
    }

    @Override
    public final void onChanged() {
        Function0 function = this.function;
        Object result = function.invoke();
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }
}
