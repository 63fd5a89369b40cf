/*
 * Destroyable registry of Permission reports with SpecialPermission entries looked up by key;
 * buildReport takes key and value arrays plus a result listener and returns a PermissionMarker,
 * and updateReport and deleteReport also act on such a listener.
 */
package app.reporting;

import app.permission.OnRequestPermissionsResultListener;
import app.permission.Permission;
import app.permission.PermissionMarker;
import app.permission.special.SpecialPermission;

public interface ReportController extends Destroyable {

    void addReport(Permission report);

    void removeReport(Permission report);

    void updateReport(OnRequestPermissionsResultListener callback);

    boolean isReported(String state);

    boolean isEnabled();

    SpecialPermission getEntry(String key);

    boolean hasEntry(String key);

    PermissionMarker buildReport(String[] keys, String[] values, OnRequestPermissionsResultListener listener);

    void deleteReport(OnRequestPermissionsResultListener listener);
}
