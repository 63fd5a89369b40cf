package d.a.a.g.u1.theme;

import app.permission.callback.PermissionCallback;
import app.ui.shortcut.ShortcutHost;

/**
 * A theme controller notifying listeners of theme changes.
 */
public interface ThemeController extends PermissionCallback, ShortcutHost {
	/**
	 * Adds a theme listener to the controller.
	 * @param listener the new listener.
	 */
	void addListener(ThemeListener listener);

	/**
	 * Removes a theme listener from the controller.
	 * @param listener an existing listener.
	 */
	void removeListener(ThemeListener listener);
}
