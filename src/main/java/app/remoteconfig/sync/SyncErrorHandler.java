/*
 * Error side of a setting's sync subscription: turns any failure into a reported exception.
 */
package app.remoteconfig.sync;

import io.reactivex.functions.Consumer;

public final class SyncErrorHandler<T> implements Consumer {
    public final RemoteConfigSetting setting;

    public SyncErrorHandler(RemoteConfigSetting remoteConfigSetting) {
        this.setting = remoteConfigSetting;
    }

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        // The wrapper names the failing preference key and keeps the original throwable as its
        // cause.
        this.setting.errorReporter.reportException(new Exception("Remote config syncing for setting '" + this.setting.settingFeatureKey + "' was not successful", error));
    }
}
