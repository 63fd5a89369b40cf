/*
 * Starts the travel-via flow. execute opens the location selection screen tagged with the
 * TRAVEL_VIA search verb, a localised title and the AddWayPoint action URI. It hands that screen
 * the home-screen intent built in the constructor as the screen to forward to. The selection
 * screen is also asked to finish when no route results.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.LocationSelectionScreen;
import com.obsatro.navui.appkit.SearchScreen;

import app.screens.AppContext;
import app.action2.ActionHost;
import app.util.DebugFlags;

public class AddWayPointAction2 extends ActionHandlerBase implements ActionHost
{
    public AddWayPointAction2(AppContext appContext, Uri uri)
    {
        super(appContext, uri);

        // Built once per action. The no-history flag keeps the home screen out of the activity
        // history once the user leaves it.
        intent = new Intent(HomeScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    @Override
    public boolean execute()
    {
        if (DebugFlags.DEBUG_LOGGING)
        {
        }

        final Intent selScreenIntent = new Intent(LocationSelectionScreen.class.getSimpleName());
        selScreenIntent.putExtra("forwardsTo", intent);
        selScreenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        selScreenIntent.putExtra("navui-search-screen-verb",
                SearchScreen.SearchAction.TRAVEL_VIA);
        selScreenIntent.putExtra("navui-location-selection-screen-title",
                appContext.getSystemPort().getContext().getString(R.string.navui_travel_via_place));
        // The location_id query parameter is present in this URI but carries no value.
        selScreenIntent.putExtra("navui-appscreen-action",
                Uri.parse("action://AddWayPoint?location_id="));
        selScreenIntent.putExtra("navui-location-selection-screen-finish-on-no-route", true);

        launchIntent(selScreenIntent);

        // Always reports success once the intent is launched; the outcome of the selection is not
        // awaited.
        return true;
    }
    public final Intent intent;
}
