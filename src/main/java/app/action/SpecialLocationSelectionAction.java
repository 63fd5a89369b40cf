/*
 * Starts selection of a home or work location. The constructor turns the action URI into the
 * intent to forward to and collects the URI's query parameters. execute makes sure exactly one
 * parameter is present, taking it from the URI's specialLocation value when none was passed. It
 * finds the location type under one of three keys. It then launches the location selection screen
 * titled for home or work, with the type as its search verb and SetSpecialLocation as the
 * follow-up action.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.LocationSelectionScreen;
import com.obsatro.navui.appkit.action.StartSpecialLocationSelectionAction;

import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.action2.ActionKey;
import app.action2.ActionKeys;

import java.util.HashMap;

import app.support.Log2;

public class SpecialLocationSelectionAction extends ActionHandlerBase implements StartSpecialLocationSelectionAction
{
    public final Intent intent;
    public final HashMap<Object, Object> params;

    public SpecialLocationSelectionAction(final AppContext context, final Uri uri)
    {
        super(context, uri);

        intent = new Intent();

        // The forward intent's target comes from the URI; SINGLE_TOP is then added to that same
        // intent.
        NavTextUtils.parseScreenUri2(uri, intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        params = NavTextUtils.parseUriParams(uri);
    }

    @Override
    public boolean execute()
    {
        // The location type may also come in through the action URI
        if (parameters.size() == 0 && params.containsKey("specialLocation"))
        {
            // Fills in only when nothing was passed, so a caller's parameter always wins over the
            // URI value; a non-String value fails the cast.
            parameters.put(SPECIAL_LOCATION_KEY, String.class.cast(params.get("specialLocation")));
        }

        // Example: no parameters and no specialLocation in the URI leave the size at 0, and this
        // check throws.
        if (parameters.size() != 1)
        {
            throw new IllegalStateException(Log2.concat("Expecting 1 argument got ", parameters.size()));
        }

        // Keys are tried in order: locationTypeKey, then SPECIAL_LOCATION_KEY, then
        // locationStorageFolderKey. The first non-null value is used.
        String type = ActionKeys.locationTypeKey.resolve(parameters).orNull();
        if (type == null)
        {
            type = SPECIAL_LOCATION_KEY.resolve(parameters).orNull();
        }
        if (type == null)
        {
            type = StartSpecialLocationSelectionAction.locationStorageFolderKey.resolve(parameters).orNull();
        }
        // Only the exact string Home selects the home titles; every other type, including a folder
        // name, gets the work titles.
        boolean isHome = (type.equals("Home")) ? true : false;
        final int dlgTitleId = (isHome) ? R.string.navui_home_location : R.string.navui_work_location;
        final int selScreenTitleId = (isHome) ? R.string.navui_select_home_location
                                              : R.string.navui_select_work_location;

        final Intent selScreenIntent = new Intent(LocationSelectionScreen.class.getSimpleName());
        selScreenIntent.putExtra("forwardsTo", intent);
        selScreenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The dialog title goes on the forwarded intent, while the selection screen gets its own
        // title below.
        intent.putExtra("navui-appscreen-title",
                appContext.getSystemPort().getContext().getString(dlgTitleId));
        selScreenIntent.putExtra("navui-location-selection-screen-title",
                appContext.getSystemPort().getContext().getString(selScreenTitleId));
        selScreenIntent.putExtra("navui-search-screen-verb", type);
        selScreenIntent.putExtra("navui-appscreen-action", Uri.parse("action://SetSpecialLocation/"));

        launchIntent(selScreenIntent);

        return true;
    }

    /**
     * The key under which the URI's specialLocation value is put into the parameters, and the
     * second key tried when resolving the type.
     */
    public static final ActionKey<String> SPECIAL_LOCATION_KEY = new ActionKey<String>(String.class,
            "SPECIAL_LOCATION_PARAM_KEY");
}
