/*
 * Coordinates permission requests for the current activity. buildReport splits the asked names
 * into a PermissionRequest, opens settings screens for special permissions and the system dialog
 * for runtime ones, and registers the request's handler in resultListeners, where
 * onPermissionsResult routes the system answer. Grant state, special entries and the helper choice
 * all come from the PreferenceStore. Both notifyGranted and onPermissionsResult re-run registered
 * Permission callbacks whose permission is now granted, and notifyGranted also wakes every
 * listener in the shared ListenerRegistry.
 */
package d.a.a.g.u1.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.reporting.PreferenceStore;
import app.permission.OnRequestPermissionsResultListener;
import app.permission.Permission;
import app.permission.PermissionMarker;
import app.permission.special.SpecialPermission;
import app.screen.ActivityHost;
import app.ui.activityresult.ActivityResultHost;
import ui.permission.ActivityPermissionHost;
import ui.permission.BasePermissionHost;
import ui.permission.PermissionHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionManager implements PermissionResultListener {
    public final ActivityHost activityHost;
    public final PreferenceStore permissionChecker;
    /**
     * Insertion-ordered and duplicate-free; each PermissionRequest adds its result handler through
     * updateReport and removes it through deleteReport once its answer arrives.
     */
    public final Set<OnRequestPermissionsResultListener> resultListeners = new LinkedHashSet();
    public final Set<Permission> permissionCallbacks = new LinkedHashSet();

    /**
     * Shared by every request built here; a request that sent the user to app settings waits in it
     * until notifyGranted calls onDone.
     */
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public PermissionManager(ActivityHost activityProvider, Context context, PreferenceStore permissionChecker) {
        this.activityHost = activityProvider;
        this.permissionChecker = permissionChecker;
    }

    public void destroy() {
    }

    public void addReport(Permission permission) {
        this.permissionCallbacks.add(permission);
    }

    public void removeReport(Permission permission) {
        this.permissionCallbacks.remove(permission);
    }

    public boolean hasEntry(String permission) {
        return this.permissionChecker.contains(permission);
    }

    public PermissionMarker buildReport(final String[] permissions, final String[] requiredPermissions, final OnRequestPermissionsResultListener onRequestPermissionsResultListener) {
        // The request gets this manager as its ReportController, so its lookups and handler
        // registration come back to the methods below; createHelper throws IllegalStateException
        // when no activity is available.
        PermissionRequest request = new PermissionRequest(this.listenerRegistry, this.activityHost.getViewModel(ActivityResultHost.class), createHelper(), this, permissions, requiredPermissions, onRequestPermissionsResultListener);
        if (request.specialPermissions.length > 0) {
            request.awaitingActivityResult = true;
            request.activityResultHost.addResultListener(request.activityResultHandler);
            // Every settings screen uses the request's single requestCode.
            Uri packageUri = Uri.fromParts("package", request.permissionRequester.getActivity().getPackageName(), null);
            for (SpecialPermission specialPermission : request.specialPermissions) {
                request.permissionRequester.getActivity().startActivityForResult(new Intent(specialPermission.getSettingsAction(), packageUri), request.requestCode);
            }
        }
        if (request.permissions.length > 0) {
            request.awaitingPermissions = true;
            // Taken before the system dialog appears: true when every required runtime permission
            // can already show a rationale, false when requiredPermissions is null.
            request.rationaleAvailable = request.allPermissionsGranted(request.requiredPermissions);
            request.reportController.updateReport(request.permissionsResultHandler);
            request.permissionRequester.requestPermissions(request.permissions, request.requestCode);
        }
        return request;
    }

    public void deleteReport(OnRequestPermissionsResultListener onRequestPermissionsResultListener) {
        this.resultListeners.remove(onRequestPermissionsResultListener);
    }

    public PermissionHost createHelper() {
        Activity activity = this.activityHost.getActivity();
        if (activity != null) {
            return isEnabled() ? new ActivityPermissionHost(activity) : new BasePermissionHost(activity);
        }
        throw new IllegalStateException("Activity isn't available");
    }

    public boolean isEnabled() {
        return this.permissionChecker.isReady();
    }

    public boolean isReported(String permission) {
        return createHelper().shouldShowRationale(permission);
    }

    public SpecialPermission getEntry(String permission) {
        return this.permissionChecker.getValue(permission);
    }

    public void notifyGranted() {
        // Iterates over copies so callbacks and listeners may change these collections while being
        // notified, as SettingsReturnHandler does by removing itself.
        for (Permission permission : new LinkedHashSet<>(this.permissionCallbacks)) {
            if (hasEntry(permission.getPermission())) {
                permission.performRequest();
            }
        }
        for (ListenerRegistry.Listener listener : new ArrayList<>(this.listenerRegistry.listeners)) {
            listener.onDone();
        }
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Copied first because a PermissionsResultHandler calls deleteReport on itself inside this
        // loop.
        Iterator it = new LinkedHashSet(this.resultListeners).iterator();
        while (it.hasNext()) {
            ((OnRequestPermissionsResultListener) it.next()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // A callback runs when its name appears with PERMISSION_GRANTED anywhere in the answer,
        // e.g. names {CAMERA, RECORD_AUDIO} with results {DENIED, GRANTED} run only a RECORD_AUDIO
        // callback, and only once since the scan stops at the first match.
        for (Permission permission : new LinkedHashSet<>(this.permissionCallbacks)) {
            boolean granted = false;
            int index = 0;
            while (true) {
                if (index >= permissions.length) {
                    break;
                } else if (grantResults[index] == PackageManager.PERMISSION_GRANTED && permission.getPermission().equals(permissions[index])) {
                    granted = true;
                    break;
                } else {
                    index++;
                }
            }
            if (granted) {
                permission.performRequest();
            }
        }
    }

    public void updateReport(OnRequestPermissionsResultListener onRequestPermissionsResultListener) {
        this.resultListeners.add(onRequestPermissionsResultListener);
    }
}
