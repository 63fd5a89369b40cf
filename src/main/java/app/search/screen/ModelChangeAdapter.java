/*
 * Model listener that runs the given Function0 on each model change. The result is checked for
 * null, so the action must return a non-null value such as Unit.
 */
package app.search.screen;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ModelChangeAdapter implements Model.Listener {
    public final Function0 action;

    public ModelChangeAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
