package app.feature.settings;

import app.nav.core.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screen.NavUtils;
import app.settings.PreferenceStore;

/**
 * Base for boolean feature toggles: the stored in-product flag and the provider stream are
 * combined and pushed to FeatureStateConsumer.
 */
public abstract class BooleanFeatureSetting implements Lifecycle {

    public final PreferenceStore settingsStore;

    public final m0.a.q<Boolean> featureEnabled;
    public final String settingKey;
    public final m0.a.q<Boolean> inProductEnabled;
    public final m0.a.e0.a lifecycleDisposables = new m0.a.e0.a();

    @Override
    public void onCreate() {
        // Subscription lives from onCreate to onDestroy; the combine emits only after both sources
        // have emitted at least once.
        lifecycleDisposables.b(
                m0.a.q.f(featureEnabled, inProductEnabled, BooleanAndCombiner.INSTANCE).F(
                        new FeatureStateConsumer(this),
                        m0.a.h0.b.a.e,
                        m0.a.h0.b.a.c,
                        m0.a.h0.b.a.d_4));
    }

    @Override
    public void onDestroy() {
        lifecycleDisposables.d();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    public BooleanFeatureSetting(
            @org.jetbrains.annotations.NotNull AppContext appContext,
            @org.jetbrains.annotations.NotNull String inProductSettingsKey,
            @org.jetbrains.annotations.NotNull String userDefinedSettingKey,
            @org.jetbrains.annotations.NotNull m0.a.q<Boolean> inProductProvider) {
        settingsStore = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        // A missing in-product key reads as false, which keeps the combined result false.
        featureEnabled = NavUtils.observeBoolean(settingsStore, inProductSettingsKey, false);
        // The user-defined key is only stored here; it is not part of the combined stream.
        settingKey = userDefinedSettingKey;
        inProductEnabled = inProductProvider;

    }
}
