package d.a.a.g.u1.permission;

import android.content.Intent;
import android.net.Uri;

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

/**
 * One request that splits permissions into runtime and special ones and reports once both parts
 * have finished.
 */
public class PermissionRequest implements PermissionMarker {
    public final int requestCode;
    public final ReportController reportController;
    public final PermissionHost permissionRequester;
    public final ActivityResultHost activityResultHost;
    public final ListenerRegistry listenerRegistry;
    public final OnRequestPermissionsResultListener callback;
    public final String[] permissions;
    public final String[] requiredPermissions;
    public final SpecialPermission[] specialPermissions;
    public final OnRequestPermissionsResultListener permissionsResultHandler = new PermissionsResultHandler();
    public final ListenerRegistry.Listener settingsReturnHandler = new SettingsReturnHandler();
    public final ActivityResultHost.ResultListener activityResultHandler = new ActivityResultHandler();
    public boolean awaitingPermissions;
    public boolean awaitingActivityResult;
    public boolean rationaleAvailable;

    class PermissionsResultHandler implements OnRequestPermissionsResultListener {
        PermissionsResultHandler() {
        }

        public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
            PermissionRequest permissionRequest = PermissionRequest.this;
            if (i == permissionRequest.requestCode) {
                permissionRequest.reportController.deleteReport(this);
                PermissionRequest permissionRequest2 = PermissionRequest.this;
                Objects.requireNonNull(permissionRequest2);
                ArrayList arrayList = new ArrayList();
                String[] strArr2 = permissionRequest2.requiredPermissions;
                if (strArr2 != null) {
                    List asList = Arrays.asList(strArr2);
                    for (int i2 = 0; i2 < strArr.length; i2++) {
                        // Collects required permissions that were denied; result 0 means granted.
                        if (iArr[i2] != 0 && asList.contains(strArr[i2])) {
                            arrayList.add(strArr[i2]);
                        }
                    }
                }
                String[] strArr3 = (String[]) arrayList.toArray(new String[arrayList.size()]);
                PermissionRequest permissionRequest3 = PermissionRequest.this;
                // Continues when nothing required was denied, when a rationale was possible before
                // the request, or when every denied one can still show a rationale. Otherwise the
                // denial is treated as final.
                boolean proceed = strArr3.length == 0 || permissionRequest3.rationaleAvailable || permissionRequest3.allPermissionsGranted(strArr3);
                if (!proceed) {
                    PermissionRequest permissionRequest4 = PermissionRequest.this;
                    if (permissionRequest4.callback != null) {
                        // Once the user comes back from settings, the result is delivered through
                        // SettingsReturnHandler.
                        permissionRequest4.listenerRegistry.listeners.add(permissionRequest4.settingsReturnHandler);
                    }
                    PermissionRequest permissionRequest5 = PermissionRequest.this;
                    Objects.requireNonNull(permissionRequest5);
                    // Required permissions were denied for good: send the user to the app's settings screen
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", permissionRequest5.permissionRequester.getActivity().getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    permissionRequest5.permissionRequester.getActivity().startActivity(intent);
                    // The result is held back until the user returns from settings.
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
            // Removes itself, so a later onDone does not deliver the result again.
            permissionRequest.listenerRegistry.listeners.remove(this);
            PermissionRequest.deliverResult(PermissionRequest.this);
        }
    }

    class ActivityResultHandler implements ActivityResultHost.ResultListener {
        ActivityResultHandler() {
        }

        @Override
        public void onActivityResult(int i, int i2, Intent intent) {
            PermissionRequest permissionRequest = PermissionRequest.this;
            if (i == permissionRequest.requestCode) {
                permissionRequest.awaitingActivityResult = false;
                // Unregisters on its own request code, so results for other codes leave it
                // registered.
                permissionRequest.activityResultHost.removeResultListener(this);
                PermissionRequest.deliverResult(PermissionRequest.this);
            }
        }
    }

    public PermissionRequest(ListenerRegistry listenRegistry, ActivityResultHost activityResultHost, PermissionHost permissionRequester, ReportController reportController, String[] strArr, String[] strArr2, OnRequestPermissionsResultListener onRequestPermissionsResultListener) {
        this.listenerRegistry = listenRegistry;
        this.permissionRequester = permissionRequester;
        this.reportController = reportController;
        this.activityResultHost = activityResultHost;
        this.callback = onRequestPermissionsResultListener;
        // The same code tags both the runtime request and the settings activities.
        this.requestCode = activityResultHost.getRequestCode();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (String str : strArr) {
            SpecialPermission permission = reportController.getEntry(str);
            if (permission != null) {
                arrayList2.add(permission);
            } else {
                arrayList.add(str);
            }
        }
        this.permissions = (String[]) arrayList.toArray(new String[arrayList.size()]);
        this.specialPermissions = (SpecialPermission[]) arrayList2.toArray(new SpecialPermission[arrayList2.size()]);
        if (strArr2 != null) {
            ArrayList arrayList3 = new ArrayList();
            for (String str2 : strArr2) {
                // Required names are kept only if they are runtime permissions; special ones are
                // never required.
                if (arrayList.contains(str2)) {
                    arrayList3.add(str2);
                }
            }
            this.requiredPermissions = (String[]) arrayList3.toArray(new String[arrayList3.size()]);
            return;
        }
        // Null here means that no permission is required.
        this.requiredPermissions = null;
    }

    public static void deliverResult(PermissionRequest permissionRequest) {
        // Reports only after both halves are done, and only to a caller that gave a callback.
        if (permissionRequest.callback != null && !permissionRequest.awaitingPermissions && !permissionRequest.awaitingActivityResult) {
            String[] strArr2 = new String[(permissionRequest.permissions.length + permissionRequest.specialPermissions.length)];
            int[] iArr = new int[strArr2.length];
            int index = 0;
            for (String str : permissionRequest.permissions) {
                strArr2[index] = str;
                // Rechecks current state instead of trusting the system result; 0 marks granted
                // and -1 denied.
                iArr[index] = permissionRequest.reportController.hasEntry(str) ? 0 : -1;
                index++;
            }
            for (SpecialPermission specialPermission : permissionRequest.specialPermissions) {
                strArr2[index] = specialPermission.getPermission();
                iArr[index] = specialPermission.isGranted(permissionRequest.permissionRequester.getActivity()) ? 0 : -1;
                index++;
            }
            // The request code passed on is always -1.
            permissionRequest.callback.onRequestPermissionsResult(-1, strArr2, iArr);
        }
    }

    public final boolean allPermissionsGranted(String[] strArr) {
        // A null list counts as not granted, which turns the rationale flag off.
        if (strArr == null) {
            return false;
        }
        for (String str : strArr) {
            // Special permissions always pass; runtime ones pass only when a rationale can be
            // shown.
            if (!(this.reportController.getEntry(str) != null) && !this.reportController.isReported(str)) {
                return false;
            }
        }
        return true;
    }
}
