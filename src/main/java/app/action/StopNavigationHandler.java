/*
 * Stops navigation through the theme's BrareMexScreen kit; it takes no parameters, so any values
 * set before the run are ignored and then cleared.
 */
package app.action;

import android.net.Uri;

import app.screens.AppContext;
import app.action2.ActionHost;
import app.util.DebugFlags;
import app.data.Result2;
import app.braremex.ui.BrareMexScreen;

/**
 * Stop navigation action handler.
 */
public class StopNavigationHandler extends ActionHandlerBase implements ActionHost {

    public StopNavigationHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
    }

    /**
     * Succeeds only when an BrareMexScreen is present; closing its controller ends navigation,
     * otherwise false is returned.
     */
    @Override
    public boolean execute() {
        final boolean success;
        final boolean debugNavigation = DebugFlags.DEBUG_NAVIGATION;
        // The kit is fetched again on every run, so the result reflects whether the screen exists
        // at that moment.
        final Result2<BrareMexScreen> brareMexScreen = appContext.getTheme().getKitAsync(BrareMexScreen.class);
        if (brareMexScreen.isPresent()) {
            final BrareMexScreen screen = brareMexScreen.get();
            screen.getController().close();
            success = true;
        } else {
            success = false;
        }
        return success;
    }

}
