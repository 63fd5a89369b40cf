/*
 * Toggles a boolean setting that depends on an Android permission; both are named by the action
 * URI's setting_key and permission query parameters. Turning off writes false to the requested
 * setting and to the URI's setting key. Turning on writes true to both when
 * ReportController.hasEntry reports the permission. Otherwise it either opens the permission
 * request screen or, when the REQUESTING_PERMISSIONS_ENABLED setting is true, marks the requested
 * setting true and requests the permission through buildReport. In that case
 * PermissionResultCallback settles the final values.
 */
package app.nav.eta;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.obsatro.navui.appkit.PermissionRequestScreen;
import com.obsatro.navui.appkit.action.ToggleBooleanSettingAction;

import app.context.FlowType;
import app.action2.ActionHost;
import app.screens.AppContext;
import app.action.ActionHandlerBase;
import app.settings.PreferenceStore;
import app.reporting.ReportController;
import app.reporting.ScreenHost;
import app.permission.OnRequestPermissionsResultListener;

public class ToggleBooleanPermissionAction extends ActionHandlerBase implements ActionHost {

    /**
     * Set by each execute and read later by PermissionResultCallback, so a second execute before
     * the result arrives changes which setting the callback updates.
     */
    public boolean enabled;
    public String requestedSetting;

    public final PreferenceStore settings;
    /**
     * Comes from the URI, while requestedSetting comes from the parameters; the two are written
     * together, except that a pending permission request writes only requestedSetting.
     */
    public final String settingKey;
    public final String permission;

    public ToggleBooleanPermissionAction(final AppContext appContext, final Uri actionId) {
        super(appContext, actionId);
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.settingKey = actionId.getQueryParameter("setting_key");
        this.permission = actionId.getQueryParameter("permission");
        // A URI missing either query parameter fails at construction, so execute can rely on both
        // being non-empty.
        if (TextUtils.isEmpty(settingKey) || TextUtils.isEmpty(permission)) {
            throw new IllegalStateException("Incorrect usage.");
        }
    }

    @Override
    public boolean execute() {
        if (parameters.size() != 2) {
            throw new IllegalArgumentException("Action requires 2 ToggleBooleanSettingAction's parameters.");
        }
        requestedSetting = ToggleBooleanSettingAction.settingsKey.resolve(parameters).orNull();
        // The value is unboxed into a primitive, so a missing value throws NullPointerException
        // here.
        enabled = ToggleBooleanSettingAction.settingsValueKey.resolve(parameters).orNull();
        if (!enabled) {
            settings.putBoolean(requestedSetting, false);
            settings.putBoolean(settingKey, false);
        } else {
            ReportController reportController = appContext.getSystemPort().getService(ReportController.class);
            // The check uses the permission named in the URI, not anything in the parameters.
            if (reportController.hasEntry(permission)) {
                settings.putBoolean(settingKey, true);
                settings.putBoolean(requestedSetting, true);
            } else {
                final String[] permissions = {permission};
                // Defaults to false, so unless the flag is set the user is sent to the request
                // screen instead of a direct request.
                final boolean isRequestingPermissions = settings.getBoolean("com.obsatro.mobile.settings.REQUESTING_PERMISSIONS_ENABLED", false);
                if (!isRequestingPermissions) {
                    // Send the user to the permission request screen
                    final Intent intent = new Intent(PermissionRequestScreen.class.getSimpleName());
                    intent.putExtra("com.obsatro.navui.appkit.PermissionsNeededDialog.ALL_NOT_GRANTED_PERMISSIONS_KEY", permissions);
                    intent.putExtra("com.obsatro.navui.appkit.PermissionsNeededDialog.NOT_GRANTED_MANDATORY_PERMISSIONS_KEY", new String[0]);
                    intent.putExtra("flow-mode", FlowType.SETTINGS_FLOW);
                    // This path writes no setting, so both keys keep their earlier values until
                    // the screen's flow changes them.
                    appContext.getSystemPort().getService(ScreenHost.class).startIntent(intent);
                } else {
                    // The requested setting turns true before the result is known, and the
                    // callback resets it if the permission is not granted.
                    settings.putBoolean(requestedSetting, true);
                    reportController.buildReport(permissions, permissions, new PermissionResultCallback());
                }
            }
        }
        return true;
    }

    public final class PermissionResultCallback implements OnRequestPermissionsResultListener {

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // A grant writes true to settingKey; a denial, an empty array or null results reset
            // requestedSetting to false and leave settingKey unchanged.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settings.putBoolean(settingKey, true);
            } else {
                settings.putBoolean(requestedSetting, false);
            }
        }
    }
}
