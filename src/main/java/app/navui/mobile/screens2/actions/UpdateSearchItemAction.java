package app.navui.mobile.screens2.actions;

import android.net.Uri;

import app.action.ObservableRouteAction;
import app.core.Location2;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.screens.AppContext;

/**
 * Updates a search item with a chosen location and tells its observers (SearchItemScreen,
 * LocationSearchScreen), which read the item back through getSearchItem().
 * UPDATE_EXISTING_ADDRESS moves the given address entry to the location; ADD_NEW_ADDRESS and
 * HIDE_ADDRESSES leave the item as it is (MapIconCache declares no member to add or hide one).
 */
public class UpdateSearchItemAction extends ObservableRouteAction
        implements com.obsatro.navui.appkit.action.UpdateSearchItemAction {

    public MapIconCache searchItem;

    public UpdateSearchItemAction(final AppContext context, final Uri uri) {
        super(context, uri);
    }

    @Override
    public MapIconCache getSearchItem() {
        return searchItem;
    }

    @Override
    public boolean execute() {
        final MapIconCache item = searchItemKey.resolve(parameters).orNull();
        final Location2 location = locationKey.resolve(parameters).orNull();
        final UpdateVerb verb = updateVerbKey.resolve(parameters).orNull();
        if (item == null || location == null || verb == null) {
            return false;
        }
        searchItem = item.copy();
        if (verb == UpdateVerb.UPDATE_EXISTING_ADDRESS) {
            final MapCacheStore address = updateAddressKey.resolve(parameters).orNull();
            if (address != null) {
                address.setEntry(location.getCoordinate());
            }
        }
        notifyObservers();
        return true;
    }
}
