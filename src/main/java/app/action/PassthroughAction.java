/*
 * Action handler for URIs that need no work: execute launches nothing and always returns true, so
 * the action counts as successfully executed.
 */
package app.action;

import android.net.Uri;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.util.DebugFlags;

/**
 * This action does nothing.
 *
 */
public class PassthroughAction extends ActionHandlerBase implements ActionHost {

    public PassthroughAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        return true;
    }
}
