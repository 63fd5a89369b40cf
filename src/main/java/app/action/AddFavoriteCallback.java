/*
 * Receives the results of a location-storage query for a StoreLocationAction and turns them into a
 * favourite. When the locations arrive, onLocationsLoaded derives a place name from placeName and
 * the loaded list. It fills the AddFavoriteLocation action with favoriteId and that name. It shows
 * a non-cancelable transient confirmation only if the action reports itself enabled. Completion
 * and change notifications go to LocationStorageHelper, with this callback as the argument.
 */
package app.action;

import android.content.Context;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.AddMyPlaceAction;
import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.screens.NavTextUtils;
import app.search3.LocationStorageHelper;
import app.action2.ActionHost;
import app.core.Location2;
import app.reporting.SuggestionController;

import java.util.List;

public class AddFavoriteCallback implements LocationStorageTask.LocationListener2
{
    @Override
    public void onComplete()
    {
        LocationStorageHelper.onLocationFailed(this);
    }

    @Override
    public void onLocationsLoaded(final List<Location2> locations )
    {
        final Context context = owner.appContext.getSystemPort().getContext();
        // The name comes from NavTextUtils and is checked against the locations already loaded, so
        // it can differ from placeName. The same derived name is used for the action and for the
        // confirmation text.
        final String autoPlaceName = NavTextUtils.getAutoPlaceName(context, placeName, locations);
        final ActionHost action = owner.appContext.resolveItem(Uri.parse(
                "action://AddFavoriteLocation"));
        // Both keys are filled before isEnabled is checked, so the check sees the id and name this
        // callback supplies.
        action.setValue(AddMyPlaceAction.locationPersistKey, favoriteId);
        action.setValue(AddMyPlaceAction.locationNameKey, autoPlaceName);
        // When the action is not enabled, nothing is shown and this method does nothing more.
        if (action.isEnabled())
        {
            final Context ctx = owner.appContext.getSystemPort().getContext();
            final String text = ctx.getString(R.string.navui_added_to_my_places_confirmation, autoPlaceName);
            owner.appContext.getSystemPort().getComponent(SuggestionController.class)
                    .getSnapshot().setCancelable(false).setTransientMode(true).setMessage(text)
                    .build().show();
        }
    }

    @Override
    public void onChanged(final boolean isDrop,
                                       final Location2 location)
    {
        LocationStorageHelper.onLocationFound(this, isDrop, location);
    }

    public AddFavoriteCallback(final StoreLocationAction owner, final String placeName,
                        final String favoriteId)
    {
        super();

        this.owner = owner;
        this.placeName = placeName;
        this.favoriteId = favoriteId;
    }

    /**
     * All three fields are set once in the constructor and are read in onLocationsLoaded.
     */
    public final StoreLocationAction owner;
    public final String placeName;
    public final String favoriteId;
}
