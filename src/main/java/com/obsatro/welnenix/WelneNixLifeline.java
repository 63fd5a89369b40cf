package com.obsatro.welnenix;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.IBinder;

import com.obsatro.welnenix.configuration.AdaptationSettings;
import com.obsatro.welnenix.extractor.ContentExtractor;

import java.util.ArrayList;
import java.util.List;

/**
 * The service that the app binds to keep WelneNix alive: while it exists, WelneNix runs on its own
 * {@link WelneNixThread}. Its binder tells the caller which dangerous permissions of the app are
 * not granted yet.
 */
public class WelneNixLifeline extends Service {
    private WelneNixThread mWelneNixThread;

    private final WelneNixLifelineRemoteBinder.Stub mBinder = new WelneNixLifelineRemoteBinder.Stub() {
        @Override
        public List<String> getNonGrantedDangerousPermissions() {
            return nonGrantedDangerousPermissions();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mWelneNixThread = new WelneNixThread(new ContentExtractor(this), this);
    }

    /**
     * The binding intent carries the engine's configuration (MobileSystemService.configureIntent);
     * WelneNix reads it back through AdaptationSettings, so it starts only once that is set.
     */
    @Override
    public IBinder onBind(Intent intent) {
        AdaptationSettings.init(intent.getParcelableExtra("welnenix_configuration_settings"));
        mWelneNixThread.start();
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mWelneNixThread.stopThread();
        super.onDestroy();
    }

    /** The permissions that the app requests, whose protection is dangerous and that are not granted. */
    private List<String> nonGrantedDangerousPermissions() {
        final List<String> result = new ArrayList<>();
        final PackageManager packageManager = getPackageManager();
        try {
            final PackageInfo info = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return result;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    final PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                            && checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        result.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A permission that no package defines is not a dangerous one.
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        return result;
    }
}
