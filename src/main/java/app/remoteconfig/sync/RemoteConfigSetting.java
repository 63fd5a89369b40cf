/*
 * Base for one locally stored setting that mirrors a remote config value. A subclass supplies
 * fetchValue, which reads from FeatureConfig, and applyValue, which writes into the default
 * PreferenceStore under settingFeatureKey. The constructor wires the two into syncSource.
 * SettingValueConsumer and SyncErrorHandler consume it when ManagerRemoteConfigListener
 * subscribes. Failures go to errorReporter, and the subscriptions stay in disposables until
 * RemoteConfigManager.shutdown clears them.
 */
package app.remoteconfig.sync;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.ProfileStore;
import app.settings.ReportSink;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class RemoteConfigSetting<T> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Local preference key that applyValue writes and that error reports name.
     */
    public final String settingFeatureKey;
    /**
     * Filled by ManagerRemoteConfigListener.onSuccess and cleared by RemoteConfigManager.shutdown.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Cold: each subscription calls fetchValue again, so every successful fetch picks up fresh
     * values.
     */
    public final Observable<T> syncSource;
    /**
     * Default settings of the system port; SettingValueConsumer hands this store to applyValue.
     */
    public final PreferenceStore systemSettings;
    public final FeatureConfig remoteConfigPort;
    /**
     * Target of SyncErrorHandler when a sync fails.
     */
    public final ReportSink errorReporter;

    public RemoteConfigSetting(AppContext appContext, String settingFeatureKey, FeatureConfig remoteConfigPort) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(settingFeatureKey, "settingFeatureKey");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
        this.settingFeatureKey = settingFeatureKey;
        this.remoteConfigPort = remoteConfigPort;
        NavigationHost settingsHost = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(settingsHost, "appContext.systemPort");
        PreferenceStore settings = settingsHost.getDefaultSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "appContext.systemPort.settings");
        this.systemSettings = settings;
        NavigationHost systemContext = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemContext, "appContext.systemPort");
        ProfileStore profileStore = systemContext.getProfileStore();
        Intrinsics.checkNotNullExpressionValue(profileStore, "appContext.systemPort.application");
        ReportSink reportSink = profileStore.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(reportSink, "appContext.systemPort.application.errorReporter");
        this.errorReporter = reportSink;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        // Emits the current remote value, if there is one, and then completes.
        ObservableCreate<T> source = new ObservableCreate<>(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Runs on the subscribing thread; if fetchValue throws, ObservableCreate catches
                // the exception and signals onError, which reaches SyncErrorHandler instead of the
                // caller.
                T value = fetchValue();
                // A null value ends the sync with no emission, so applyValue never receives null
                // and the stored preference keeps its previous value.
                if (value != null) {
                    it.onNext(value);
                }
                it.onComplete();
            }
        });
        Intrinsics.checkNotNullExpressionValue(source, "Observable.create<T> {\n …    it.onComplete()\n    }");
        this.syncSource = source;
    }

    /**
     * SettingValueConsumer passes this setting's own systemSettings and settingFeatureKey as the
     * first two arguments.
     */
    public abstract void applyValue(PreferenceStore systemSettings, String settingsFeatureKey, T value);

    /**
     * Returning null means there is no remote value, and applyValue is skipped.
     */
    public abstract T fetchValue();

    /**
     * Holds no members; only the static Companion field refers to it.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
