/*
 * Adapts a Kotlin no-argument function to Model.Listener, running it once on each change
 * notification.
 */
package app.search.controller;

import com.obsatro.navui.core.Model;

public final class ModelUpdateListener implements Model.Listener {
    public final kotlin.jvm.functions.Function0 action;

    public ModelUpdateListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        this.action.invoke();
    }
}
