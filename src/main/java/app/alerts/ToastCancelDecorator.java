/*
 * Wraps a dismiss listener so the dialog is cancelled first and only then passed on, so the
 * wrapped listener always receives a dialog on which cancel has already been called.
 */
package app.alerts;

import app.dialog.Dialog;

public final class ToastCancelDecorator implements Dialog.DismissListener {
    public final Dialog.DismissListener listener;

    public ToastCancelDecorator(Dialog.DismissListener dismissListener) {
        this.listener = dismissListener;
    }

    @Override
    public final void onDismiss(Dialog dialog) {
        Dialog.DismissListener dismissListener = this.listener;
        dialog.cancel();
        dismissListener.onDismiss(dialog);
    }
}
