package app.text;

import com.obsatro.navui.controlport.NavContextualMenu;

/**
 * Defines the callback signature for receiving contextual menu clicks.
 */
public interface ContextualMenuListener extends ScrollListener {

	/**
	 * This method will be invoked when the user selects an item from the contextual menu.
	 * @param item The menu that has been clicked.
	 */
	void onContextualMenu(NavContextualMenu item);
}
