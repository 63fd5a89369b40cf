/*
 * A location-selection popup that, when its arguments carry a search item, attaches the location
 * the user picks to that item instead of doing the base-class selection. createView reads the item
 * from the arguments. onLocationChanged runs the UpdateSearchItem action with the copied location,
 * and the action's completion reaches SearchItemUpdateListener, which stores the updated item,
 * sets the screen's result action and refreshes. When no search item is present, each overridden
 * method defers to LocationSelectionPopupScreen. openSearchScreen forwards the same arguments,
 * together with the current item, to the search screen.
 */
package app.screens2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.appkit.action.ShowSearchItemAction;
import com.obsatro.navui.appkit.action.UpdateSearchItemAction;

import app.action2.ActionHost;
import app.core.Location2;
import app.screens.AppContext;
import app.screens.LocationSelectionPopupScreen;
import app.screens.SearchParams;
import app.map.defaultmap.MapElement;
import d.a.a.a.search.ResultsCollector;
import app.map.cache.MapIconCache;
import app.util.DebugFlags;

public class LocationSearchScreen extends LocationSelectionPopupScreen {

    /**
     * Stays null unless the arguments supplied one, and its presence switches every override onto
     * the search-item path; the listener replaces it with the action's updated item on completion.
     */
    public MapIconCache     searchItem;
    public ResultsCollector eventLogger;

    /**
     * One listener instance is reused for every UpdateSearchItem action this screen starts.
     */
    public SearchItemUpdateListener actionListener = new SearchItemUpdateListener();

    public LocationSearchScreen(AppContext appContext) {
        super(appContext);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.createView(inflater, container, savedInstanceState);
        // A fresh collector is made on each createView; it is handed to the action under
        // providerManagerKey.
        eventLogger = new ResultsCollector(host, LocationSearchScreen.class);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key or null value leaves searchItem unchanged, so a screen created without
            // an item behaves like the base class.
            MapIconCache item = (MapIconCache) args.getSerializable("navui-location-selection-screen-searchitem");
            if (item != null) {
                searchItem = item;
            }
        }

        return ret;
    }

    @Override
    public void onLocationChanged(MapElement element, Location2 location) {
        if (searchItem != null) {
            if (location != null) {
                // Copy the location before the map element is released
                Location2 locationToDispatch = location.copy();
                // Released on both branches, so the element is freed whether or not a location
                // arrived.
                element.release();

                // The action is resolved from the host by URI and cast so a listener can be
                // attached; all four values must be set before execute, and the result comes back
                // through onComplete.
                ObservableAction action = (ObservableAction) host.resolveItem(Uri.parse("action://UpdateSearchItem"));
                action.setListener(actionListener);
                action.setValue(UpdateSearchItemAction.locationKey, locationToDispatch);
                action.setValue(UpdateSearchItemAction.searchItemKey, searchItem);
                action.setValue(UpdateSearchItemAction.providerManagerKey, eventLogger);
                action.setValue(UpdateSearchItemAction.updateVerbKey, UpdateSearchItemAction.UpdateVerb.ADD_NEW_ADDRESS);
                action.execute();
            } else {
                element.release();
                if (DebugFlags.WARNING_LOGGING) {
                    StringBuilder messageBuilder = new StringBuilder("Failed to get location for element type: ");
                    messageBuilder.append(element.type);
                }
            }
        } else {
            // No search item, so plain location selection is handled by the superclass.
            super.onLocationChanged(element, location);
        }
    }

    @Override
    public void openSearchScreen() {
        if (searchItem != null) {
            Intent intent = new Intent(SearchScreen.class.getSimpleName());
            // Assumes the arguments bundle is present, since getArguments() is dereferenced
            // without a check on this branch.
            intent.putExtra("forwardsTo", (Intent) getArguments().getParcelable("forwardsTo"));
            intent.putExtra("navui-appscreen-action", (Uri) getArguments().getParcelable("navui-appscreen-action"));
            intent.putExtra("navui-search-screen-verb", getArguments().getSerializable("navui-search-screen-verb"));
            intent.putExtra("navui-search-screen-search-item", searchItem);
            getTaskContextBus().startIntent(intent);
        } else {
            super.openSearchScreen();
        }
    }

    /**
     * Non-static so it can read and overwrite the enclosing screen's searchItem.
     */
    public class SearchItemUpdateListener implements ObservableAction.Listener {

        @Override
        public void onComplete(ActionHost sourceAction) {
            searchItem = ((UpdateSearchItemAction) sourceAction).getSearchItem();
            finishWithSearchItem(searchItem);
        }

        private void finishWithSearchItem(MapIconCache searchItem) {
            if (DebugFlags.DEBUG_LOGGING) {
                StringBuilder messageBuilder = new StringBuilder();
                messageBuilder.append("finishWithSearchItem(), searchItem: ");
                messageBuilder.append(searchItem);
            }
            SearchParams searchParams = new SearchParams();
            searchParams.params.put(ShowSearchItemAction.searchItemKey, searchItem);
            // The result action URI is the same argument openSearchScreen forwards; the params
            // carry the updated item under ShowSearchItemAction's key.
            setResultAction((Uri) getArguments().getParcelable("navui-appscreen-action"), searchParams);

            refresh();
        }
    }
}
