/*
 * Opens the location selection screen to pick a thrilling-route destination. The constructor
 * parses the action uri into forwardIntent. execute copies that intent's planned and
 * slope.data.present string extras into an action uri for the selection screen, and attaches
 * forwardIntent itself as forwardsTo. It always returns true.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.LocationSelectionScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.StartSetPlanThrillingRouteDestinationAction;

import app.screens.AppContext;
import app.screens.NavTextUtils;

/**
 * The Class SetPlanThrillingRouteDestinationHandler.
 *
 */
public class SetPlanThrillingRouteDestinationHandler extends ActionHandlerBase
        implements StartSetPlanThrillingRouteDestinationAction {

    /** The intent to forward. */
    public final Intent forwardIntent = new Intent();

    /**
     * Instantiates a new SetPlanThrillingRouteDestinationListener handler.
     *
     * @param appContext the AppContext instance
     * @param uri the Uri to use
     */
    public SetPlanThrillingRouteDestinationHandler(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
        // Parsing is done once, at construction, so every execute call reuses the same extras.
        NavTextUtils.parseScreenUri2(uri, forwardIntent);
        forwardIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public boolean execute() {
        final Intent intent = new Intent(LocationSelectionScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        final String title = appContext.getSystemPort().getContext().getString(R.string.navui_select_thrill_destination);
        intent.putExtra("navui-location-selection-screen-title", title);
        intent.putExtra("navui-search-screen-verb", SearchScreen.SearchAction.SET_THRILL_DESTINATION);

        Uri actionUri = Uri.parse("action://SetPlanThrillingRouteDestination/")
                .buildUpon()
                .appendQueryParameter("planned", forwardIntent.getStringExtra("planned"))
                .appendQueryParameter("slope.data.present", forwardIntent.getStringExtra("slope.data.present"))
                .build();
        // planned is also passed directly as an extra, alongside the uri.
        intent.putExtra("planned", forwardIntent.getStringExtra("planned"));
        intent.putExtra("navui-appscreen-action", actionUri);
        intent.putExtra("forwardsTo", forwardIntent);

        launchIntent(intent);
        return true;
    }
}
