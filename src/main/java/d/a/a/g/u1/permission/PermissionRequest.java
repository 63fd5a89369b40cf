/*
 * Tracks one permission request until its caller gets a single combined answer. The constructor
 * splits the asked names into special permissions, which buildReport sends to settings screens,
 * and runtime ones, which go to the system dialog; awaitingActivityResult and awaitingPermissions
 * record which part is still open. Each inner handler clears its flag when its answer arrives and
 * calls deliverResult, which reports only while both flags are false and re-reads current grant
 * state instead of copying the system answer.
 */
package d.a.a.g.u1.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import app.ui.activityresult.ActivityResultHost;
import app.reporting.ReportController;
import app.permission.OnRequestPermissionsResultListener;
import app.permission.PermissionMarker;
import app.permission.special.SpecialPermission;
import ui.permission.PermissionHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class PermissionRequest implements PermissionMarker {
    /**
     * Comes from the ActivityResultHost; the handlers ignore answers carrying any other code.
     */
    public final int requestCode;
    public final ReportController reportController;
    public final PermissionHost permissionRequester;
    public final ActivityResultHost activityResultHost;
    public final ListenerRegistry listenerRegistry;
    public final OnRequestPermissionsResultListener callback;
    public final String[] permissions;
    /**
     * The caller's required names kept only if they are runtime permissions here, or null when the
     * caller passed null.
     */
    public final String[] requiredPermissions;
    public final SpecialPermission[] specialPermissions;
    public final OnRequestPermissionsResultListener permissionsResultHandler = new PermissionsResultHandler();
    public final ListenerRegistry.Listener settingsReturnHandler = new SettingsReturnHandler();
    public final ActivityResultHost.ResultListener activityResultHandler = new ActivityResultHandler();
    public boolean awaitingPermissions;
    public boolean awaitingActivityResult;
    /**
     * Snapshot, taken just before the system dialog, of allPermissionsGranted over the required
     * names.
     */
    public boolean rationaleAvailable;

    class PermissionsResultHandler implements OnRequestPermissionsResultListener {
        PermissionsResultHandler() {
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionRequest permissionRequest = PermissionRequest.this;
            // On a matching code the handler unregisters itself, so later answers never reach it.
            if (requestCode == permissionRequest.requestCode) {
                permissionRequest.reportController.deleteReport(this);
                PermissionRequest permissionRequest2 = PermissionRequest.this;
                Objects.requireNonNull(permissionRequest2);
                ArrayList deniedList = new ArrayList();
                String[] requiredPermissions = permissionRequest2.requiredPermissions;
                if (requiredPermissions != null) {
                    List requiredList = Arrays.asList(requiredPermissions);
                    // Example: names {CAMERA, RECORD_AUDIO}, results {DENIED, GRANTED} and
                    // required {CAMERA} give denied {CAMERA}; a null required list leaves denied
                    // empty.
                    for (int i = 0; i < permissions.length; i++) {
                        // Collects required permissions that were denied.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED && requiredList.contains(permissions[i])) {
                            deniedList.add(permissions[i]);
                        }
                    }
                }
                String[] denied = (String[]) deniedList.toArray(new String[deniedList.size()]);
                PermissionRequest permissionRequest3 = PermissionRequest.this;
                // Goes on when nothing required was denied, when a rationale was available before
                // asking, or when each denied name can show one now; with denied {CAMERA} and no
                // rationale before or after, proceed is false.
                boolean proceed = denied.length == 0 || permissionRequest3.rationaleAvailable || permissionRequest3.allPermissionsGranted(denied);
                if (!proceed) {
                    PermissionRequest permissionRequest4 = PermissionRequest.this;
                    if (permissionRequest4.callback != null) {
                        // awaitingPermissions stays true, so the result waits until notifyGranted
                        // calls this listener; with no callback there is nothing to wait for.
                        permissionRequest4.listenerRegistry.listeners.add(permissionRequest4.settingsReturnHandler);
                    }
                    PermissionRequest permissionRequest5 = PermissionRequest.this;
                    Objects.requireNonNull(permissionRequest5);
                    // Required permissions were denied for good: send the user to the app's settings screen
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", permissionRequest5.permissionRequester.getActivity().getPackageName(), null));
                    // Starts the settings screen as a new task kept out of the recent apps list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    permissionRequest5.permissionRequester.getActivity().startActivity(intent);
                    return;
                }
                PermissionRequest permissionRequest6 = PermissionRequest.this;
                permissionRequest6.awaitingPermissions = false;
                PermissionRequest.deliverResult(permissionRequest6);
            }
        }
    }

    class SettingsReturnHandler implements ListenerRegistry.Listener {
        SettingsReturnHandler() {
        }

        @Override
        public void onDone() {
            PermissionRequest permissionRequest = PermissionRequest.this;
            permissionRequest.awaitingPermissions = false;
            // Removing itself keeps a later notifyGranted from delivering the result a second
            // time.
            permissionRequest.listenerRegistry.listeners.remove(this);
            PermissionRequest.deliverResult(PermissionRequest.this);
        }
    }

    class ActivityResultHandler implements ActivityResultHost.ResultListener {
        ActivityResultHandler() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            PermissionRequest permissionRequest = PermissionRequest.this;
            // All special settings screens share this code, so the first matching result clears
            // the flag and removes the handler.
            if (requestCode == permissionRequest.requestCode) {
                permissionRequest.awaitingActivityResult = false;
                permissionRequest.activityResultHost.removeResultListener(this);
                PermissionRequest.deliverResult(PermissionRequest.this);
            }
        }
    }

    public PermissionRequest(ListenerRegistry listenRegistry, ActivityResultHost activityResultHost, PermissionHost permissionRequester, ReportController reportController, String[] permissions, String[] requiredPermissions, OnRequestPermissionsResultListener onRequestPermissionsResultListener) {
        this.listenerRegistry = listenRegistry;
        this.permissionRequester = permissionRequester;
        this.reportController = reportController;
        this.activityResultHost = activityResultHost;
        this.callback = onRequestPermissionsResultListener;
        this.requestCode = activityResultHost.getRequestCode();
        ArrayList runtimePermissions = new ArrayList();
        ArrayList specialPermissions = new ArrayList();
        for (String name : permissions) {
            // A non-null entry marks a special permission, e.g. with SpecialPermissionChecker on
            // API 23+, asking {CAMERA, SYSTEM_ALERT_WINDOW} gives permissions {CAMERA} and one
            // special entry for SYSTEM_ALERT_WINDOW.
            SpecialPermission permission = reportController.getEntry(name);
            if (permission != null) {
                specialPermissions.add(permission);
            } else {
                runtimePermissions.add(name);
            }
        }
        this.permissions = (String[]) runtimePermissions.toArray(new String[runtimePermissions.size()]);
        this.specialPermissions = (SpecialPermission[]) specialPermissions.toArray(new SpecialPermission[specialPermissions.size()]);
        if (requiredPermissions != null) {
            ArrayList requiredRuntime = new ArrayList();
            for (String name : requiredPermissions) {
                // Required special permissions are dropped, e.g. required {CAMERA,
                // SYSTEM_ALERT_WINDOW} becomes {CAMERA}.
                if (runtimePermissions.contains(name)) {
                    requiredRuntime.add(name);
                }
            }
            this.requiredPermissions = (String[]) requiredRuntime.toArray(new String[requiredRuntime.size()]);
            return;
        }
        this.requiredPermissions = null;
    }

    public static void deliverResult(PermissionRequest permissionRequest) {
        // Nothing is reported without a callback or while either part is still open.
        if (permissionRequest.callback != null && !permissionRequest.awaitingPermissions && !permissionRequest.awaitingActivityResult) {
            // Runtime names come first, then special ones, e.g. {CAMERA, SYSTEM_ALERT_WINDOW}; the
            // callback receives request code -1, not requestCode.
            String[] names = new String[(permissionRequest.permissions.length + permissionRequest.specialPermissions.length)];
            int[] results = new int[names.length];
            int index = 0;
            for (String name : permissionRequest.permissions) {
                names[index] = name;
                // Rechecks current state instead of trusting the system result.
                results[index] = permissionRequest.reportController.hasEntry(name) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                index++;
            }
            for (SpecialPermission specialPermission : permissionRequest.specialPermissions) {
                names[index] = specialPermission.getPermission();
                // Special grant state is asked of the entry itself against the current activity.
                results[index] = specialPermission.isGranted(permissionRequest.permissionRequester.getActivity()) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                index++;
            }
            permissionRequest.callback.onRequestPermissionsResult(-1, names, results);
        }
    }

    /**
     * Returns true when every given name is either a special permission or one whose rationale can
     * be shown; null gives false and an empty array gives true.
     */
    public final boolean allPermissionsGranted(String[] permissions) {
        if (permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            // With PermissionManager as controller, isReported goes through createHelper, which
            // throws IllegalStateException when no activity is available.
            if (!(this.reportController.getEntry(permission) != null) && !this.reportController.isReported(permission)) {
                return false;
            }
        }
        return true;
    }
}
