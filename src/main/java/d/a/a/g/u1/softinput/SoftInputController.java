package d.a.a.g.u1.softinput;

import app.reporting.ScreenActions;
import app.ui.shortcut.ShortcutHost;
import app.model.ViewManipulator;

/**
 * Extended controller interface for things managing soft input, adding registration for providers.
 */
public interface SoftInputController extends ScreenActions, ShortcutHost {
	/**
	 * Only one provider can be registered at a time; registering a second one while another is set
	 * throws.
	 */
	void register(ViewManipulator controller);
	void unregister(ViewManipulator controller);
}
