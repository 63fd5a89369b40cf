/*
 * Records, once per settings store, whether the MY_DRIVE_SSO_SERVICE_ENABLED setting was on when
 * this tracker first started. onCreate writes the migration flag only while it is absent. The
 * other lifecycle callbacks just delegate to LifecycleHelper.
 */
package d.a.a.garlaro.conditions;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.PreferenceStore;

import app.support.generated.outline.OutlineSupport;

import kotlin.jvm.internal.Intrinsics;

public final class MyDriveMigrationCondition implements Lifecycle {

    public final PreferenceStore systemSettings;

    public MyDriveMigrationCondition(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.systemSettings = OutlineSupport.getSystemSettings(appContext, "appContext.systemPort", "appContext.systemPort.settings");
    }

    @Override
    public void onCreate() {
        // The migration flag is recorded only once
        if (!this.systemSettings.containsKey("com.obsatro.mobile.setting.MOBILE_USER_HAD_MY_DRIVE_ENABLED_DURING_MIGRATION")) {
            // A missing service setting reads as false, so the flag is stored as false rather than
            // left absent. Once the key exists, later changes to the service setting never update
            // it.
            boolean myDriveEnabled = this.systemSettings.getBoolean("com.obsatro.mobile.setting.MY_DRIVE_SSO_SERVICE_ENABLED", false);
            this.systemSettings.putBoolean("com.obsatro.mobile.setting.MOBILE_USER_HAD_MY_DRIVE_ENABLED_DURING_MIGRATION", myDriveEnabled);
        }
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onDestroy() {
        LifecycleHelper.onStop(this);
    }
}
