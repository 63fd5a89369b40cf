/*
 * Base for boolean feature settings that depend on two observable sources. The first is an
 * in-product flag read from the navui settings store, with false as its default. The second is an
 * observable supplied by the subclass. onCreate joins the latest value of each through
 * BooleanAndCombiner and passes every result to a BooleanSettingConsumer built around this
 * instance. onDestroy disposes that subscription. Subclasses only pass their keys and the second
 * source to the constructor.
 */
package app.feature.settings;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screen.NavUtils;
import app.settings.PreferenceStore;

public abstract class BooleanFeatureSetting implements Lifecycle {

    public final PreferenceStore settingsStore;

    public final io.reactivex.Observable<Boolean> featureEnabled;
    public final String settingKey;
    public final io.reactivex.Observable<Boolean> inProductEnabled;
    public final io.reactivex.disposables.CompositeDisposable lifecycleDisposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate() {
        // combineLatest emits nothing until both sources have emitted at least once. After that,
        // each new value from either side sends the latest pair through BooleanAndCombiner to the
        // consumer.
        lifecycleDisposables.add(
                io.reactivex.Observable.combineLatest(featureEnabled, inProductEnabled, BooleanAndCombiner.INSTANCE).subscribe(
                        new BooleanSettingConsumer(this),
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                        io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    @Override
    public void onDestroy() {
        // clear disposes the subscription but leaves the composite usable, so a later onCreate can
        // subscribe again.
        lifecycleDisposables.clear();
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
            @org.jetbrains.annotations.NotNull io.reactivex.Observable<Boolean> inProductProvider) {
        // Every subclass reads its in-product flag from this same named settings store.
        settingsStore = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        featureEnabled = NavUtils.observeBoolean(settingsStore, inProductSettingsKey, false);
        settingKey = userDefinedSettingKey;
        inProductEnabled = inProductProvider;

    }
}
