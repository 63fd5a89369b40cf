package app.remoteconfig.sync;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.ProfileStore;
import app.settings.ReportSink;

import m0.a.h0.e.e.h;
import m0.a.q;
import m0.a.r;
import m0.a.s;

import o0.v.c.DefaultConstructorMarker;
import o0.v.c.Intrinsics;

/**
 * Maps one remote-config key onto one local setting. syncSource reads the value lazily on each
 * subscription, and applyValue persists it.
 */
public abstract class RemoteConfigSetting<T> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public final String settingFeatureKey;
    public final m0.a.e0.a disposables;
    public final q<T> syncSource;
    public final PreferenceStore systemSettings;
    public final FeatureConfig remoteConfigPort;
    public final ReportSink errorReporter;

    public RemoteConfigSetting(AppContext appContext, String settingFeatureKey, FeatureConfig remoteConfigPort) {
        Intrinsics.e(appContext, "appContext");
        Intrinsics.e(settingFeatureKey, "settingFeatureKey");
        Intrinsics.e(remoteConfigPort, "remoteConfigPort");
        this.settingFeatureKey = settingFeatureKey;
        this.remoteConfigPort = remoteConfigPort;
        NavigationHost settingsHost = appContext.getSystemPort();
        Intrinsics.d(settingsHost, "appContext.systemPort");
        PreferenceStore settings = settingsHost.getSettings();
        Intrinsics.d(settings, "appContext.systemPort.settings");
        this.systemSettings = settings;
        NavigationHost systemContext = appContext.getSystemPort();
        Intrinsics.d(systemContext, "appContext.systemPort");
        ProfileStore profileStore = systemContext.getApplication();
        Intrinsics.d(profileStore, "appContext.systemPort.application");
        ReportSink reportSink = profileStore.getErrorReporter();
        Intrinsics.d(reportSink, "appContext.systemPort.application.errorReporter");
        this.errorReporter = reportSink;
        // Cleared by RemoteConfigManager.shutdown. It holds the syncSource subscriptions created
        // in onSuccess.
        this.disposables = new m0.a.e0.a();
        // Emits the current remote value, if there is one, and then completes.
        h<T> source = new h<>(new s() {
            @Override
            public final void a(r it) {
                Intrinsics.e(it, "it");
                // Runs on every subscription, so it reads whatever remoteConfigPort holds at that
                // moment.
                T value = fetchValue();
                // A null value emits nothing and just completes, so the stored setting stays
                // untouched. Only non-null values reach applyValue.
                if (value != null) {
                    ((h.a) it).n(value);
                }
                ((h.a) it).d();
            }
        });
        Intrinsics.d(source, "Observable.create<T> {\n …    it.onComplete()\n    }");
        this.syncSource = source;
    }

    /**
     * Called only with non-null values taken from syncSource.
     */
    public abstract void applyValue(PreferenceStore systemSettings, String settingsFeatureKey, T value);

    public abstract T fetchValue();

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
