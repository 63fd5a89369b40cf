/*
 * Runs the given action when clicked, then cancels the toast's current dialog if one is showing.
 */
package app.destinations.outofrange;

import android.view.View;

import app.text.ClickListener;

final class DismissClickListener implements ClickListener {

    final private OutOfRangeToast toast;
    final private Runnable action;

    DismissClickListener(OutOfRangeToast toast, final Runnable action) {
        this.toast = toast;
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        action.run();

        if (toast.activeToast != null) {
            toast.activeToast.cancel();
        }
    }
}
