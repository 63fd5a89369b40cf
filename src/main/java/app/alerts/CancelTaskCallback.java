/*
 * Shared, stateless show listener that cancels any dialog it is attached to as soon as that dialog
 * is shown.
 */
package app.alerts;

import app.dialog.Dialog;

public final class CancelTaskCallback implements Dialog.ShowListener {

    public static final CancelTaskCallback INSTANCE = new CancelTaskCallback();

    public CancelTaskCallback() {

    }

    @Override
    public final void onShow(Dialog dialog) {
        dialog.cancel();
    }
}
