/*
 * An action whose execute does nothing and always returns true; the constructor only passes the
 * context and URI to the base class.
 */
package app.action;

import android.net.Uri;

import app.action2.ActionHost;
import app.screens.AppContext;

public class NoOpAction extends ActionHandlerBase implements ActionHost {
    public NoOpAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        return true;
    }
}
