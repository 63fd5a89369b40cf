/*
 * Reads the remote string rate_reminder_trigger_point and stores it locally as a StartupScreen
 * enum preference.
 */
package app.remoteconfig.settings;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.remoteconfig.sync.RemoteConfigSetting;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.StartupScreen;

import kotlin.jvm.internal.Intrinsics;

public final class GarlaRoTriggerPointSetting extends RemoteConfigSetting<String> {
    public GarlaRoTriggerPointSetting(AppContext appContext, FeatureConfig remoteConfigPort) {
        super(appContext, "com.obsatro.mobile.setting.MOBILE_RATE_REMINDER_TRIGGER_POINT", remoteConfigPort);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
    }

    @Override
    public String fetchValue() {
        // A null result ends the sync without calling applyValue.
        return this.remoteConfigPort.getString("rate_reminder_trigger_point");
    }

    @Override
    public void applyValue(PreferenceStore systemSettings, String settingsFeatureKey, String value) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        Intrinsics.checkNotNullParameter(settingsFeatureKey, "settingsFeatureKey");
        Intrinsics.checkNotNullParameter(value, "value");
        // valueOf needs the exact constant name; any other string throws IllegalArgumentException,
        // which RxJava passes to SyncErrorHandler, and nothing is stored.
        NavUtils.putEnumSetting(systemSettings, settingsFeatureKey, StartupScreen.valueOf(value), StartupScreen.class);
    }
}
