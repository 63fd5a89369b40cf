package d.a.a.g.u1.toast;

import com.obsatro.navui.core.Model;

/**
 * Listener that updates the 'active' state on toast changes.
 */
public final class ToastChangeListener implements Model.Listener {
	public final ToastNotification toastNotification;

	public ToastChangeListener(final ToastNotification toastNotification) {
		this.toastNotification = toastNotification;
	}

	/**
	 * Update the 'active' state of the toast.
	 */
	@Override
	public final void onChanged() {
		final ToastNotification presenter = this.toastNotification;
		final boolean hasCallbacks = presenter.hasCallbacks();
		// Refreshes only when the clickable state actually flips, and before storing it, so the
		// presenter sees the toast's old active value during refresh.
		if (hasCallbacks != presenter.active) {
			presenter.controller.refresh();
			presenter.active = hasCallbacks;
		}
	}
}
