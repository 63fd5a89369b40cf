package app.navui.binding;

import android.view.MotionEvent;

import app.navview.ViewHost;

/**
 * Forwards touch events to all registered {@link ViewHost.TouchListener} objects. A reference is kept to
 * the interested listeners. The method {@link #onTouchEvent(MotionEvent)} must be called on this
 * listener.
 */
public final class TouchEventForwarder implements ViewHost.TouchListener {

    public final SigViewFactory listeners;

    /**
     * Creates a new instance.
     * @param listeners Holder of all listeners that should receive the touch.
     */
    public TouchEventForwarder(final SigViewFactory listeners) {
        super();
        this.listeners = listeners;
    }

    /**
     * Every listener in the holder receives each event in iteration order. The return values are
     * not used, so no listener can consume an event to stop the rest.
     */
    @Override
    public void onTouchEvent(final MotionEvent event) {
        for (ViewHost.TouchListener listener : listeners.listeners) {
            listener.onTouchEvent(event);
        }
    }
}
