/*
 * Executing the action writes 1 under the menu edit-mode key in the navigation host's global
 * settings and always reports success.
 */
package app.action;

import android.net.Uri;

import app.screens.AppContext;
import app.settings.NavigationHost;

public class EditModeMenuAction extends ActionHandlerBase {

    public EditModeMenuAction(AppContext modelAdapter, Uri uri) {
        super(modelAdapter, uri);
    }

    @Override
    public boolean execute() {
        NavigationHost services = appContext.getNavigationHost();
        services.getGlobalSettings().putInt("com.obsatro.navui.pubsub.menu_edit_mode", 1);
        return true;
    }
}
