/*
 * Keeps a global-layout listener registered only while a view is attached to a window: attaching
 * adds it to the view's tree observer, and detaching removes it.
 */
package app.ui.nip;

import android.view.View;
import android.view.ViewTreeObserver;

public final class AttachListenerBinder implements View.OnAttachStateChangeListener {
    public final View view;
    public final ViewTreeObserver.OnGlobalLayoutListener listener;

    public AttachListenerBinder(View view, ViewTreeObserver.OnGlobalLayoutListener
            listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(listener);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(listener);
        // Because the binder removes itself here, a later reattach gets no layout listener unless
        // a new binder is added.
        view.removeOnAttachStateChangeListener(this);
    }
}
