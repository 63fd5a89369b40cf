/*
 * Keeps the special permissions checked outside the runtime dialog, keyed by manifest name, and
 * answers grant queries for any permission name. On API 23 and later the map holds
 * SYSTEM_ALERT_WINDOW and WRITE_SETTINGS entries; below that it stays empty, so getValue returns
 * null and every name goes through the ordinary permission check.
 */
package d.a.a.g.u1.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.permission.special.OverlayPermission;
import app.permission.special.SpecialPermission;
import app.permission.special.WriteSettingsPermission;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SpecialPermissionChecker implements PermissionHost {
    public final Context context;
    public final Map<String, SpecialPermission> permissions;

    public SpecialPermissionChecker(Context context) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        this.context = context;
        this.permissions = new HashMap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SpecialPermission overlayPermission = new OverlayPermission();
            Map<String, SpecialPermission> map = this.permissions;
            String overlayPermissionName = Manifest.permission.SYSTEM_ALERT_WINDOW;
            Intrinsics.checkNotNullExpressionValue(overlayPermissionName, "specialPermission.permission");
            map.put(overlayPermissionName, overlayPermission);
            WriteSettingsPermission writeSettingsPermission = new WriteSettingsPermission();
            Map<String, SpecialPermission> map2 = this.permissions;
            String writeSettingsPermissionName = Manifest.permission.WRITE_SETTINGS;
            Intrinsics.checkNotNullExpressionValue(writeSettingsPermissionName, "specialPermission.permission");
            map2.put(writeSettingsPermissionName, writeSettingsPermission);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isReady() {
        // When this checker is PermissionManager's store, its isEnabled returns this value to pick
        // the helper type.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public SpecialPermission getValue(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        // A null result tells PermissionRequest to treat the name as a runtime permission.
        return this.permissions.get(permission);
    }

    @Override
    public boolean contains(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(permission, "permission");
        SpecialPermission specialPermission = this.permissions.get(permission);
        // Special entries decide their own grant state, e.g. SYSTEM_ALERT_WINDOW on API 23+ asks
        // OverlayPermission instead of the package manager.
        if (specialPermission != null) {
            return specialPermission.isGranted(this.context);
        }
        // Other names pass only if the calling process or this one holds them.
        return this.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
