package app.ui.nip;

import android.view.View;
import android.view.ViewTreeObserver;

import app.data.LazySupplier;

/**
 * Listens for a single "pre draw" cycle.
 */
public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    /**
     * The view to add the listener to.
     */
    public final View view;

    /**
     * The associated view tree observer.
     */
    public ViewTreeObserver observer;

    /**
     * The callback that is run when the listener has been triggered.
     * The result of this callback is the final return value of {@link #onPreDraw()}.
     */
    public final LazySupplier<Boolean> callback;

    /**
     * Creates an instance of this listener.
     *
     * @param view     The view to add this listener to
     * @param callback The callback to be run when a change has occurred
     */
    public OneShotPreDrawListener(final View view, final LazySupplier<Boolean> callback) {
        super();
        this.view = view;
        // The observer is kept so the same one can be unregistered later, unless it has died.
        this.observer = view.getViewTreeObserver();
        this.callback = callback;
    }

    /**
     * Attaches a one shot listener to the view.
     *
     * @param view     The view
     * @param callback The callback
     * @return The created and registered predraw listener
     */
    public static OneShotPreDrawListener attachOneShot(final View view, final Runnable callback) {
        final RunnableSupplier supplier = new RunnableSupplier(callback);
        final OneShotPreDrawListener listener = new OneShotPreDrawListener(view, supplier);
        // It registers on the view's current observer, which is the same one the constructor
        // stored.
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
        return listener;
    }

    /**
     * Detaches this listener.
     */
    public void detach() {
        // A dead observer cannot be changed, so the listener is removed through the view's current
        // observer.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Detaching before the callback runs means the callback can never fire twice.
        this.detach();
        return this.callback.get();
    }

    @Override
    public void onViewAttachedToWindow(final View v) {
        // A new window gives a new observer; it replaces the stored one so detach works there.
        this.observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(final View v) {
        // Removing the view from the window also removes the listener, so the callback does not
        // run later.
        this.detach();
    }
}
