/*
 * Starts an add-address flow for a contact search item, but only once the contacts write
 * permission is in place. execute reads exactly two parameters: the search item and the contact
 * provider id. If ReportController.hasEntry finds no WRITE_CONTACTS entry, it passes that
 * permission to buildReport together with a ContactPermissionCallback holding the same parameter
 * map. On a grant, that callback resolves the StartAddAddress action and runs it with those
 * values. With the entry present, execute launches a location-selection intent that forwards to
 * the shared preview intent and carries a ShowSearchItem action URI for returning to the current
 * screen.
 */
package app.nav.eta;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.LocationSelectionScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.StartAddAddressAction;

import app.map.cache.MapIconCache;
import app.action2.ActionHost;
import app.action2.ActionKey;
import app.screens.AppContext;
import app.action.ActionHandlerBase;
import app.reporting.ReportController;
import app.reporting.ScreenHost;
import app.permission.OnRequestPermissionsResultListener;
import app.util.Preconditions;

import java.util.Map;

public class AddAddressAction extends ActionHandlerBase implements StartAddAddressAction {

    /**
     * Preview intent built once in the constructor and reused as the forwardsTo extra of every
     * selection intent this instance launches; it is public and mutable, so a change affects later
     * executions.
     */
    public Intent locationPreviewIntent;

    /**
     * Keeps the context and the original parameter map so the add-address request can be replayed
     * after the permission result; the private constructor means only AddAddressAction creates it.
     */
    public static class ContactPermissionCallback implements OnRequestPermissionsResultListener {

        public final AppContext appContext;
        public final Map<ActionKey<?>, Object> parameters;

        private ContactPermissionCallback(final AppContext appContext, final Map<ActionKey<?>, Object> parameters) {
            this.appContext = appContext;
            this.parameters = parameters;
        }

        @Override
        public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                final int[] grantResults) {
            // Only the first grant result is checked, matching the single permission requested; an
            // empty or denied result does nothing, so the flow simply stops.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A fresh StartAddAddress action is resolved rather than reusing this instance,
                // and it is given the same search item and provider id taken from the stored map.
                final ActionHost startAddAddressAction = appContext.resolveItem(Uri.parse("action://StartAddAddress"));
                startAddAddressAction.setValue(searchItemKey, (MapIconCache) parameters.get(searchItemKey));
                startAddAddressAction.setValue(contactProviderIdKey, (String) parameters.get(contactProviderIdKey));
                startAddAddressAction.execute();
            }
        }

    }
    public AddAddressAction(final AppContext appContext, final Uri actionId) {
        super(appContext, actionId);
        locationPreviewIntent = new Intent(LocationPreviewScreen.class.getSimpleName());
        locationPreviewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public boolean execute() {
        final Map<ActionKey<?>, Object> parameters = this.parameters;
        final int size = parameters.size();
        // Any count other than two throws before anything is read, while null values with the
        // right count are tolerated and lead to a false return.
        Preconditions.checkArgument(size == 2, "Expecting 2 arguments. Got " + size);

        final MapIconCache searchItem = StartAddAddressAction.searchItemKey.resolve(parameters).orNull();
        final String contactProviderId = StartAddAddressAction.contactProviderIdKey.resolve(parameters).orNull();
        // If either value is missing, nothing is launched or requested and the method returns
        // false.
        if (searchItem != null && contactProviderId != null) {
            final ReportController reportController = appContext.getSystemPort().getService(ReportController.class);
            if (!reportController.hasEntry("android.permission.WRITE_CONTACTS")) {
                // request permission
                final String[] permissions = { "android.permission.WRITE_CONTACTS" };
                // The callback receives the original parameter map, so no other state is needed to
                // retry once the result comes back.
                reportController.buildReport(permissions, permissions,
                        new ContactPermissionCallback(appContext, parameters));
            } else {
                final Intent intent = new Intent(LocationSelectionScreen.class.getSimpleName());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // After a location is selected, the flow continues to the preview intent built in
                // the constructor.
                intent.putExtra("forwardsTo", locationPreviewIntent);

                intent.putExtra("navui-search-screen-verb", SearchScreen.SearchAction.UPDATE);

                final Resources resources = appContext.getSystemPort().getResources();
                final String addNewAddress = resources.getString(R.string.mobile_noaddress_add_new_address);
                intent.putExtra("navui-location-selection-screen-title", addNewAddress);
                intent.putExtra("navui-location-selection-screen-searchitem", searchItem);

                // afterwards return to the current screen with the contact's provider
                final StringBuilder actionBuilder = new StringBuilder();
                actionBuilder.append("action://").append("ShowSearchItem");
                final ScreenHost screenHost = appContext.getSystemPort().getService(ScreenHost.class);
                actionBuilder.append("?returnTo=").append(Uri.encode(String.valueOf(screenHost.getCurrentScreen().getTitle())));
                actionBuilder.append("&").append("navui-search-provider-detail-provider-id")
                        .append("=").append(Uri.encode(contactProviderId));
                final Uri returnToAction = Uri.parse(actionBuilder.toString());
                intent.putExtra("navui-appscreen-action", returnToAction);

                screenHost.startIntent(intent);
            }
            // True is returned both when a permission request is made and when the screen is
            // launched, so the caller cannot tell the two apart from the result.
            return true;
        }
        return false;
    }

}
