package app.navui.binding;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a layout listener to the wrapped callback so it can be registered on a ViewTreeObserver.
 */
public final class GlobalLayoutAdapter implements ViewTreeObserver.OnGlobalLayoutListener {

    @NonNull public final Function0 callback;

    /**
     * Creates a layout listener that runs the given action.
     *
     * @param action the action.
     */
    public GlobalLayoutAdapter(@NonNull final Function0 action) {
        this.callback = action;
    }

    /**
     * Runs the wrapped action on every global layout pass.
     */
    @Override
    public final void onGlobalLayout() {
        // Runs on every global layout pass until the listener is removed, so the callback must
        // tolerate repeated calls.
        this.callback.invoke();
    }
}
