package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.screens.NavTextUtils;

import java.util.HashMap;

// --------------------------------------------------------------------------------------------------------------------
/**
 * Goes to HomeScreen and performs the auto-action to summon the route options for the specified location type, defaulting to the home address
 *
 */
public class DriveToHomeAction extends ObservableRouteAction implements ActionHost {

    /** The parameters supplied by the action. */
    public final HashMap<Object, Object> params;

    /**
     * Parameters are parsed once from the URI at construction.
     */
    public DriveToHomeAction(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
        params = NavTextUtils.parseUriParams(uri);
    }

    /**
     * Executes the action
     *
     * @return true if successfully executed
     */
    @Override
    public boolean execute() {
        // launch home screen
        final Intent intent = new Intent(HomeScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // see what we want to drive to
        String locationType;
        // A present key whose value is not a String throws ClassCastException here.
        if (params.containsKey("specialLocation")) {
            locationType = (String) params.get("specialLocation");
        } else {
            locationType = "/Home/";
        }

        // tell home screen to auto-route when loaded
        intent.putExtra("navui-appscreen-auto-action",
                Uri.parse("action://DriveToLocation?LocationType=" + Uri.encode(locationType)));

        launchIntent(intent);
        // Observers are notified right after launch, before the home screen runs the auto-action.
        notifyObservers();
        return true;
    }
}
