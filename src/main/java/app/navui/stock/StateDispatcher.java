/*
 * Follows the view host's hit target. When the target changes it detaches the old item, restores
 * content focus and posts a notification task to the main thread; add and remove events go to the
 * item listeners.
 */
package app.navui.stock;

import android.os.Handler;
import android.os.Looper;

import app.focus.DefaultFocusable;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import app.reporting.ProgressController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the hit target of the current view host and informs item listeners.
 */
public class StateDispatcher implements FocusableListener {

    public final List<ProgressController.ItemListener> listeners = new CopyOnWriteArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public FocusableItem current = new DefaultFocusable();

    public ViewHost presenter;

    public final Runnable notifyRunnable = new ListenerNotifier(this);

    @Override
    public void onItemRemoved(FocusableItem item) {
        // Forwards a removal only when it concerns the tracked item, and passes the tracked item
        // rather than the argument.
        if (this.current.isEqualTo(item)) {
            for (ProgressController.ItemListener listener : listeners) {
                listener.onItemRemoved(current);
            }
        }
    }

    @Override
    public void onItemAdded(FocusableItem item) {
        for (ProgressController.ItemListener listener : listeners) {
            listener.onItemAdded(item);
        }

    }

    @Override
    public void onChanged() {
        // Without a presenter, a new default item is used as the target.
        FocusableItem item = (presenter != null) ? presenter.getHitTarget()
                : new DefaultFocusable();

        if (!current.isEqualTo(item)) {
            current.onDetach();
            // Restore content focus.
            if (presenter != null) {
                presenter.focusContent();
            }
        } else {
            // An unchanged but disabled target is stored without scheduling a notification.
            if (!item.isEnabled()) {
                current = item;
                return;
            }
        }
        current = item;
        // Clears every pending callback on this handler so only one notification is queued, then
        // runs it ahead of other queued messages.
        handler.removeCallbacksAndMessages(null);
        handler.postAtFrontOfQueue(notifyRunnable);
    }
}
