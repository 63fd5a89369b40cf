package app.nav.guidance.route;

import app.model.StateHolder;

import kotlin.jvm.functions.Function0;

/** State-listener implementation that calls a callback on any state change. */
public final class CallbackAdapter implements StateHolder.StateListener {

    /**
     * Called with no arguments; its return value is ignored.
     */
    public final Function0 callback;

    public CallbackAdapter(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged() {
        callback.invoke();
    }
}
