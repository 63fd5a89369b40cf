/*
 * execute calls resetState on the system port of the context it keeps and returns true; that
 * context is passed to the base constructor and also held in internalAppContext.
 */
package app.action;

import android.net.Uri;

import app.action2.ActionHost;
import app.screens.AppContext;

public final class ShowSettingsScreenAction extends ActionHandlerBase implements ActionHost {
    public final AppContext internalAppContext;

    @Override
    public boolean execute() {
        this.internalAppContext.getSystemPort().resetState();
        return true;
    }

    public ShowSettingsScreenAction(AppContext internalAppContext, Uri uri) {
        super(internalAppContext, uri);
        this.internalAppContext = internalAppContext;
    }
}
