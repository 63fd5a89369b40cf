/*
 * Opens the search screen in update mode to change an existing address of a contact search item.
 * execute needs exactly three parameters: the search item, its address and the contact provider
 * id. With all three present it builds a search intent that forwards to the shared preview intent
 * and attaches the address through addSearchAddress. When a screen is current, it also adds a
 * ShowSearchItem action URI for returning there. If any value is null, it returns false and
 * launches nothing.
 */
package app.nav.eta;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.StartUpdateAddressAction;

import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.search.mobile.MobileSearchAddress;
import app.screens.AppContext;
import app.action.ActionHandlerBase;
import app.ui.search.AppUtilsKt;
import app.reporting.ScreenHost;
import app.util.Preconditions;

public class UpdateAddressAction extends ActionHandlerBase implements StartUpdateAddressAction {

    /**
     * Created once per instance and attached as the forwardsTo extra on each launch.
     */
    public Intent locationPreviewIntent;

    public UpdateAddressAction(final AppContext appContext, final Uri actionId) {
        super(appContext, actionId);
        locationPreviewIntent = new Intent(LocationPreviewScreen.class.getSimpleName());
        locationPreviewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public boolean execute() {
        final int size = parameters.size();
        // A wrong count throws, while null values with the right count fall through to a false
        // return.
        Preconditions.checkArgument(size == 3, "Expecting 3 arguments. Got " + size);

        final MapIconCache searchItem = StartUpdateAddressAction.searchItemKey.resolve(parameters).orNull();
        final MapCacheStore searchAddress = StartUpdateAddressAction.searchAddressKey.resolve(parameters).orNull();
        final String contactProviderId = StartUpdateAddressAction.contactProviderIdKey.resolve(parameters).orNull();
        if (searchItem != null && searchAddress != null && contactProviderId != null) {
            final Intent intent = new Intent(SearchScreen.class.getSimpleName());
            intent.putExtra("forwardsTo", locationPreviewIntent);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            intent.putExtra("navui-search-screen-search-item", searchItem);

            // The address is cast to MobileSearchAddress, so any other MapCacheStore type throws
            // ClassCastException.
            AppUtilsKt.addSearchAddress(intent, (MobileSearchAddress) searchAddress);
            intent.putExtra("navui-search-screen-verb", SearchScreen.SearchAction.UPDATE);

            // afterwards return to the current screen with the contact's provider
            final StringBuilder actionBuilder = new StringBuilder();
            actionBuilder.append("action://").append("ShowSearchItem");
            final ScreenHost screenHost = appContext.getSystemPort().getService(ScreenHost.class);
            // On completion, the flow returns to the screen that is current now, if there is one,
            // carrying the contact's provider id.
            if (screenHost.getCurrentScreen() != null) {
                actionBuilder.append("?returnTo=").append(Uri.encode(String.valueOf(screenHost.getCurrentScreen().getTitle())));
                actionBuilder.append("&").append("navui-search-provider-detail-provider-id")
                        .append("=").append(Uri.encode(contactProviderId));
                final Uri returnToAction = Uri.parse(actionBuilder.toString());
                intent.putExtra("navui-appscreen-action", returnToAction);
            }

            // Launched even when no return action was added, in which case the intent has no
            // navui-appscreen-action extra.
            screenHost.startIntent(intent);
            return true;
        }
        return false;
    }

}
