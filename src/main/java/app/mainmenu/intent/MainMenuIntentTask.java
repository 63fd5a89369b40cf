package app.mainmenu.intent;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.MainMenuScreen;

import app.action2.ActionHost;
import app.maps.ui.MapAppContext;
import app.maps.ui.MapRegionChecker;
import app.action.ActionHandlerBase;
import app.screens.AppContext;

/**
 * Opens the main menu unless the no maps dialog is shown.
 */
public class MainMenuIntentTask extends ActionHandlerBase implements ActionHost
{
    /**
     * @param appContext
     *            application context for current application.
     * @param host
     *            map application context.
     * @param source
     *            URI, from which action should be started.
     */
    public MainMenuIntentTask(final AppContext appContext, final MapAppContext host, final Uri source)
    {
        super(appContext, source);
        this.host = host;
    }

    @Override
    public boolean execute()
    {
        // Stays false when no region checker exists, so the menu opens without any map check.
        boolean noRegionData = false;

        final MapRegionChecker rc = this.host.regionDetector;
        if (rc != null)
        {
            // A true result means the no maps dialog was shown, and the menu must not open over
            // it.
            noRegionData = rc.showNoMapsDialog(MapRegionChecker.DialogTrigger.SHOW_ON_REQUEST);
        }

        if (!noRegionData)
        {
            final Intent intent = new Intent(MainMenuScreen.class.getSimpleName());
            // Single top reuses a main menu already on top instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent(intent);
            return true;
        }
        else
        {
            // False tells the caller the action did not run because the dialog took its place.
            return false;
        }
    }

    public final MapAppContext host;
}
