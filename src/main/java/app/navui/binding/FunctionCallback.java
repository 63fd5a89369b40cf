/*
 * Adapts a Kotlin no-argument function into a model listener: every change notification invokes
 * the function, and its return value is discarded.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;

public final class FunctionCallback implements Model.Listener {
    public final Function0 function;

    public FunctionCallback(Function0 function) {
        this.function = function;
    }

    @Override
    public final void onChanged() {
        this.function.invoke();
    }
}
