/*
 * Reports whether the contact read and write permissions still need requesting, by asking a
 * ReportController for an entry per permission name; the constructor also fetches a preference
 * store and a ScreenHost from the system port.
 */
package app.contacts.address;

import android.os.Bundle;

import app.context.AppContext;
import app.permission.OnRequestPermissionsResultListener;
import app.reporting.ReportController;
import app.reporting.ScreenHost;
import app.settings.PreferenceStore;

public class ContactsPermissionChecker {

    public static final String[] CONTACT_PERMISSIONS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    public final ReportController permissions;

    public final PreferenceStore preferences;

    public final ScreenHost contactsStore;

    public OnRequestPermissionsResultListener contactsSettings;

    public ContactsPermissionChecker(AppContext context, Bundle savedInstanceState) {
        this.preferences = context.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.permissions = context.getSystemPort().getComponent(ReportController.class);
        this.contactsStore = context.getSystemPort().getComponent(ScreenHost.class);
    }

    /**
     * Returns true at the first permission without an entry, so one missing of the two is enough;
     * returns false only when both are present.
     */
    public boolean needsPermissionRequest() {
        for (String permission : CONTACT_PERMISSIONS) {
            if (!this.permissions.hasEntry(permission)) {
                return true;
            }
        }
        return false;
    }
}
