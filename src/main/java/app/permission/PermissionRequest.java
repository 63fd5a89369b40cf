/*
 * Permission base that queues itself with a ReportController.
 */
package app.permission;

import app.reporting.ReportController;

public abstract class PermissionRequest implements Permission {

    public final ReportController host;

    public PermissionRequest(ReportController host) {
        this.host = host;
    }

    public void request() {
        // An existing entry for the permission name counts as already granted and throws
        // IllegalStateException, so no second report is added.
        if (host.hasEntry(getPermission())) {
            throw new IllegalStateException(getPermission() + " is already granted");
        }
        host.addReport(this);
    }
}
