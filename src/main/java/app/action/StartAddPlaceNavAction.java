/*
 * Starts the add-a-place flow. execute opens the location selection screen with the ADD_FAVORITE
 * verb and a localised title. It forwards to the store-location screen intent built in the
 * constructor. It also passes an AddMyPlace action URI whose returnTo value is the title of the
 * screen that is current at launch time.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.LocationSelectionScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.StoreLocationScreen;
import com.obsatro.navui.appkit.action.StartAddPlaceAction;

import app.screens.AppContext;
import app.reporting.ScreenHost;

import app.support.Log2;

public class StartAddPlaceNavAction extends ActionHandlerBase implements StartAddPlaceAction
{
    public StartAddPlaceNavAction(final AppContext appContext, final Uri uri)
    {
        super(appContext, uri);

        intent = new Intent(StoreLocationScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public boolean execute()
    {
        final Intent selScreenIntent = new Intent(LocationSelectionScreen.class.getSimpleName());
        selScreenIntent.putExtra("forwardsTo", intent);
        selScreenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        selScreenIntent.putExtra("navui-search-screen-verb",
                SearchScreen.SearchAction.ADD_FAVORITE);
        selScreenIntent.putExtra("navui-location-selection-screen-title",
                appContext.getSystemPort().getContext().getString(R.string.navui_add_new_place_title));

        final ScreenHost screenHost = appContext.getSystemPort().getComponent(ScreenHost.class);
        // returnTo is taken from the current screen's title at the moment execute runs, so
        // launching from a different screen changes it.
        selScreenIntent.putExtra("navui-appscreen-action",
                Uri.parse(Log2.newBuilder("action://AddMyPlace?returnTo=")
                        .append(screenHost.getCurrentScreen().getTitle()).toString()));

        launchIntent(selScreenIntent);

        // Returns true once the intent is launched; the result of the flow is not awaited here.
        return true;
    }

    /**
     * The intent of the NavUI Activity that shall be launched when the the action is done.
     */
    public final Intent intent;
}
