/*
 * Asks for the READ_CONTACTS permission on create through a PermissionRequest held by
 * ReportController, unless that controller already has an entry for the permission. When the
 * request runs, it removes itself from its host and forgets itself. If showing contacts on the map
 * is enabled, it then turns on the matching UI toggle setting. onDestroy removes a request that is
 * still outstanding.
 */
package app.feature.settings;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.kit.NavAppContext;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.ReportController;
import app.permission.PermissionRequest;

public class ContactsPermissionController implements Lifecycle {
    public ContactsPermissionRequest permissionRequest;
    public final PreferenceStore settings;
    public final NavigationHost systemContext;

    public ContactsPermissionController(AppContext appContext) {
        this.systemContext = ((NavAppContext) appContext).systemContext;
        this.settings = this.systemContext.getSettings("com.obsatro.navui.settings");
    }

    /**
     * It is an inner, non-static class, so it can reach the outer settings store and clear the
     * outer permissionRequest field.
     */
    public class ContactsPermissionRequest extends PermissionRequest {
        public ContactsPermissionRequest(ReportController reportController) {
            super(reportController);
        }

        @Override
        public void performRequest() {
            this.host.removeReport(this);
            ContactsPermissionController contactsPermissionController = ContactsPermissionController.this;
            // Clearing the field means onDestroy will not try to remove a request that has already
            // run.
            contactsPermissionController.permissionRequest = null;
            // A missing key counts as enabled because the default is true; this path only ever
            // sets the toggle to true and never clears it.
            if (contactsPermissionController.settings.getBoolean("com.obsatro.mobile.setting.SHOW_CONTACTS_ON_MAP", true)) {
                ContactsPermissionController.this.settings.putBoolean("com.obsatro.mobile.setting.SHOW_CONTACTS_ON_MAP_UI_TOGGLE", true);
            }
        }

        @Override
        public String getPermission() {
            return "android.permission.READ_CONTACTS";
        }
    }

    @Override
    public void onCreate() {
        ReportController viewModel = this.systemContext.getComponent(ReportController.class);
        // The check is keyed by the permission string and prevents a second request when one is
        // already registered.
        if (!viewModel.hasEntry("android.permission.READ_CONTACTS")) {
            this.permissionRequest = new ContactsPermissionRequest(viewModel);
            this.permissionRequest.request();
        }
    }

    @Override
    public void onDestroy() {
        ContactsPermissionRequest permissionRequest = this.permissionRequest;
        // Null when no request was made or when performRequest has already run.
        if (permissionRequest != null) {
            permissionRequest.host.removeReport(permissionRequest);
        }
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
