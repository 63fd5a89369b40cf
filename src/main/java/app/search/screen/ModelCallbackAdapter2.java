/*
 * Adapts a Kotlin no-argument function to Model.Listener, so that every change notification from
 * the model invokes it.
 */
package app.search.screen;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;

public final class ModelCallbackAdapter2 implements Model.Listener {
    public final Function0 callback;

    public ModelCallbackAdapter2(Function0 action) {
        this.callback = action;
    }

    @Override
    public final void onChanged() {
        this.callback.invoke();
    }
}
