package d.a.a.g.u1.toast;

import android.view.ViewGroup;

import app.reporting.SuggestionController;
import app.ui.shortcut.ShortcutHost;

/**
 * Maintains the current active toast.
 */
public interface ToastPresenter extends SuggestionController, ShortcutHost {
	/**
	 * Refreshes the presentation after the active state of the toast changed.
	 */
	void refresh();

	/**
	 * Shows the toast provided.
	 * @param toastNotification the toast to show.
	 * @param delay the delay for the toast (non-zero if transient)
	 * @param provider an optional tag attached to the toast.
	 */
	void show(final ToastNotification toastNotification, final long delay, final Object provider);

	/**
	 * Removes the provided toast from the presenter.
	 * @param toastNotification the notification to remove.
	 */
	void removeToast(final ToastNotification toastNotification);

	/**
	 * Returns the current active notification.
	 * @return the current active notification.
	 */
	ToastNotification getToast();

	/**
	 * Start showing the toasts.
	 */
	void start();

	/**
	 * Stop showing the toasts.
	 */
	void stop();

	/**
	 * Attach the view containing the toasts.
	 * @param hostView host view containing toasts.
	 */
	void attach(ViewGroup hostView);

	/**
	 * Detach the view containing the toasts.
	 * @param hostView host view containing toasts.
	 */
	void detach(ViewGroup hostView);
}
