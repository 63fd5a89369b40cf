package app.remoteconfig;

import app.featureflags.ConfigListener;
import app.remoteconfig.sync.RemoteConfigSetting;
import app.remoteconfig.sync.SettingValueConsumer;
import app.remoteconfig.sync.SyncErrorHandler;
import app.screen.NavUtils;
import app.settings.ProfileStore;

import o0.v.c.Intrinsics;

/**
 * Receives the outcome of remoteConfigPort.fetch(). On success it pushes every setting's fetched
 * value into local settings; on failure it records the message.
 */
public final class ManagerRemoteConfigListener implements ConfigListener {
    public final RemoteConfigManager remoteConfigManager;

    public ManagerRemoteConfigListener(RemoteConfigManager remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }

    @Override
    public void onSuccess() {
        // Each onSuccess adds a new subscription to the setting's own disposables. Those are
        // cleared only by shutdown, so repeated fetches add up until then.
        for (RemoteConfigSetting<?> setting : remoteConfigManager.remoteConfigSettings) {
            m0.a.e0.a disposables = setting.disposables;
            m0.a.e0.b subscription = setting.syncSource.F(new
                    SettingValueConsumer<>(setting), new SyncErrorHandler<>(setting), m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);
            Intrinsics.d(subscription, "getSyncSource()\n        …          }\n            )");
            NavUtils.addDisposable(disposables, subscription);
        }
    }

    @Override
    public void onError(String errorMessage) {
        Intrinsics.e(errorMessage, "errorMessage");
        ProfileStore application = remoteConfigManager.systemContext.getApplication();
        Intrinsics.d(application, "systemContext.application");
        // The error is recorded as a user property rather than a reported exception. Local
        // settings keep their previous values.
        application.getErrorReporter().setUserProperty("Remote configs were not fetched: " + errorMessage);
    }
}
