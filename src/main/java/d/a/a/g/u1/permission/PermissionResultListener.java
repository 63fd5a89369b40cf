/*
 * Extends ReportController and ShortcutHost with the grant notification and the system permission
 * answer that PermissionManager handles.
 */
package d.a.a.g.u1.permission;

import app.reporting.ReportController;
import app.ui.shortcut.ShortcutHost;

public interface PermissionResultListener extends ReportController, ShortcutHost {
    void notifyGranted();

    void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
