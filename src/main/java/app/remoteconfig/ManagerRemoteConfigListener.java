/*
 * Reacts to the outcome of a remote config fetch for its RemoteConfigManager. On success it
 * subscribes to every setting's syncSource, so each setting reads its remote value and writes it
 * into local preferences. On failure it records the message on the profile store's configuration.
 */
package app.remoteconfig;

import app.featureflags.ConfigListener;
import app.remoteconfig.sync.RemoteConfigSetting;
import app.remoteconfig.sync.SettingValueConsumer;
import app.remoteconfig.sync.SyncErrorHandler;
import app.screen.NavUtils;
import app.settings.ProfileStore;

import kotlin.jvm.internal.Intrinsics;

public final class ManagerRemoteConfigListener implements ConfigListener {
    public final RemoteConfigManager remoteConfigManager;

    public ManagerRemoteConfigListener(RemoteConfigManager remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }

    @Override
    public void onSuccess() {
        // Runs on every success, so each call re-reads and re-applies all settings; syncSource has
        // no scheduler here, so each value is written during the subscribe call.
        for (RemoteConfigSetting<?> setting : remoteConfigManager.remoteConfigSettings) {
            io.reactivex.disposables.CompositeDisposable disposables = setting.disposables;
            io.reactivex.disposables.Disposable subscription = setting.syncSource.subscribe(new
                    SettingValueConsumer<>(setting), new SyncErrorHandler<>(setting), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
            Intrinsics.checkNotNullExpressionValue(subscription, "getSyncSource()\n        …          }\n            )");
            // Keeping the subscription in the setting's own disposables lets
            // RemoteConfigManager.shutdown clear it.
            NavUtils.addDisposable(disposables, subscription);
        }
    }

    @Override
    public void onError(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        ProfileStore application = remoteConfigManager.systemContext.getProfileStore();
        Intrinsics.checkNotNullExpressionValue(application, "systemContext.application");
        // The error text is prefixed so the stored property states that the fetch failed.
        application.getConfiguration().setUserProperty("Remote configs were not fetched: " + errorMessage);
    }
}
