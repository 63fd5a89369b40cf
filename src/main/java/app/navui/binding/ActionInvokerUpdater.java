/*
 * Adapts a zero-argument Kotlin function to a model listener, running it each time the model
 * reports a change and ignoring its return value.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;

public final class ActionInvokerUpdater implements Model.Listener {
    public final Function0 callback;

    public ActionInvokerUpdater(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged() {
        this.callback.invoke();
    }
}
