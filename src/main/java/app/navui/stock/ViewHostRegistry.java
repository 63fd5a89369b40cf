/*
 * Progress controller and shortcut host that also registers view hosts, exposes a focusable state
 * and relays lifecycle notifications to listeners.
 */
package app.navui.stock;

import app.focus.FocusableListener;
import app.reporting.ProgressController;
import app.ui.shortcut.ShortcutHost;

public interface ViewHostRegistry extends ProgressController, ShortcutHost {
	FocusableListener getState();

	void notifyCreated();

	void notifyStopped();

	void onDestroy();

	void onStart();

	void registerViewHost(final ViewHost viewHost);

	void unregisterViewHost(final ViewHost viewHost);
}
