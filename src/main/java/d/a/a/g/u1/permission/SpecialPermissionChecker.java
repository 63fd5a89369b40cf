package d.a.a.g.u1.permission;

import android.content.Context;
import android.os.Build;

import app.permission.special.OverlayPermission;
import app.permission.special.SpecialPermission;
import app.permission.special.WriteSettingsPermission;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Routes special permissions to their own checks and all other permissions to the normal runtime
 * check.
 */
public final class SpecialPermissionChecker implements PermissionHost {
    public final Context context;
    public final Map<String, SpecialPermission> permissions;

    public SpecialPermissionChecker(Context context) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        this.context = context;
        this.permissions = new HashMap();
        // Below API 23 the map stays empty, so every permission uses the normal check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SpecialPermission overlayPermission = new OverlayPermission();
            Map<String, SpecialPermission> map = this.permissions;
            String str = "android.permission.SYSTEM_ALERT_WINDOW";
            Intrinsics.checkNotNullExpressionValue(str, "specialPermission.permission");
            map.put(str, overlayPermission);
            WriteSettingsPermission writeSettingsPermission = new WriteSettingsPermission();
            Map<String, SpecialPermission> map2 = this.permissions;
            String str2 = "android.permission.WRITE_SETTINGS";
            Intrinsics.checkNotNullExpressionValue(str2, "specialPermission.permission");
            map2.put(str2, writeSettingsPermission);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isReady() {
        // True exactly when the special permissions were registered.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public SpecialPermission getValue(String str) {
        Intrinsics.checkNotNullParameter(str, "permission");
        // Returns null for any permission that is not special.
        return this.permissions.get(str);
    }

    @Override
    public boolean contains(String str) {
        Intrinsics.checkNotNullParameter(str, "permission");
        Intrinsics.checkNotNullParameter(str, "permission");
        SpecialPermission specialPermission = this.permissions.get(str);
        if (specialPermission != null) {
            return specialPermission.isGranted(this.context);
        }
        // A result of 0 means granted.
        return this.context.checkCallingOrSelfPermission(str) == 0;
    }
}
