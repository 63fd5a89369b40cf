/*
 * Exposes the Leanplum SDK as a FeatureConfig. The constructor builds its own LeanplumClient and
 * wraps it in a LeanplumRemoteConfig that reports errors to the given sink. start() sets up and
 * starts the SDK at most once, and fetch() only calls start(). String, integer and boolean lookups
 * and the listener list are delegated to that remote config, whose start callback is registered
 * with the SDK during start().
 */
package app.leanplum;

import android.app.Application;

import com.leanplum.Leanplum;
import com.leanplum.LeanplumActivityHelper;

import app.featureflags.ConfigListener;
import app.featureflags.FeatureConfig;
import app.leanplum.config.LeanplumRemoteConfig;
import app.leanplum.config.LeanplumRemoteConfig.LeanplumStartCallback;
import app.settings.ReportSink;

import kotlin.jvm.internal.Intrinsics;

/**
 * LeanplumManager.
 *
 * @property[application] An Android application instance.
 * @property[config] The Leanplum config.
 */
public final class LeanplumManager implements FeatureConfig {

    public final Application application;
    public final LeanplumConfig config;
    public final LeanplumClient leanplum;
    public final LeanplumRemoteConfig remoteConfig;
    /**
     * Set only after Leanplum.start returns, so a start that throws leaves it false and a later
     * call retries; nothing resets it.
     */
    public boolean started;

    public LeanplumManager(Application application,
                           LeanplumConfig config,
                           ReportSink errorReporter)
    {
        LeanplumClient leanplum = new LeanplumClient();
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(errorReporter, "errorReporter");
        LeanplumRemoteConfig remoteConfig = new LeanplumRemoteConfig(leanplum, errorReporter, null, 4);

        Intrinsics.checkNotNullParameter(leanplum, "leanplum");
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(config, "config");
        this.leanplum = leanplum;
        this.application = application;
        this.remoteConfig = remoteConfig;
        this.config = config;
    }

    public final void start() {
        if (!this.started) {
            // The application context and activity lifecycle callbacks are registered before the
            // app ID is set and before Leanplum.start runs.
            Leanplum.setApplicationContext(this.application);
            LeanplumActivityHelper.enableLifecycleCallbacks(this.application);
            // A non-empty production key selects production mode, otherwise the development key is
            // used; prodKey must not be null, since length() is called on it.
            if (this.config.prodKey.length() > 0) {
                Leanplum.setAppIdForProductionMode(this.config.appKey, this.config.prodKey);
            } else {
                Leanplum.setAppIdForDevelopmentMode(this.config.appKey, this.config.devKey);
            }
            LeanplumStartCallback callback = new LeanplumStartCallback(this.remoteConfig);
            // Registered before Leanplum.start, so the start response reaches the remote config's
            // callback.
            Leanplum.addStartResponseHandler(callback);

            Leanplum.start(this.application);
            this.started = true;
        }
    }

    @Override
    public void addListener(ConfigListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.remoteConfig.addListener(listener);
    }

    @Override
    public void fetch() {
        // Fetching means starting the SDK; once started, repeated calls do nothing.
        start();
    }

    @Override
    public String getString(String name) {
        return this.remoteConfig.getString(name);
    }

    @Override
    public Integer getInteger(String name) {
        return this.remoteConfig.getInteger(name);
    }

    @Override
    public Boolean getBoolean(String name) {
        return this.remoteConfig.getBoolean(name);
    }

    @Override
    public void removeListener(ConfigListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Removes straight from the remote config's listeners collection, while addListener goes
        // through its method.
        this.remoteConfig.listeners.remove(listener);
    }
}
