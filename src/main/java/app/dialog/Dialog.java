/*
 * Contract for a dialog that can be shown, cancelled, updated with progress and observed through
 * its nested listeners.
 */
package app.dialog;

public interface Dialog {

    void show();

    void cancel();

    void setProgress(int progress);

    boolean isShowing();

    interface DismissListener {
        void onDismiss(final Dialog dialog);
    }

    interface ShowListener {
        void onShow(final Dialog dialog);
    }
}
