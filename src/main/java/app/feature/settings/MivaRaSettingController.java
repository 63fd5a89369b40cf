/*
 * Configures BooleanFeatureSetting with the safety_lock_in_product and safety_lock keys and an
 * observable created from SettingsRxSource.
 */
package app.feature.settings;

import app.context.AppContext;

public class MivaRaSettingController extends BooleanFeatureSetting {
    public MivaRaSettingController(AppContext appContext) {
        super(appContext, "com.obsatro.navui.setting.feature.safety_lock_in_product", "com.obsatro.navui.setting.feature.safety_lock", new io.reactivex.internal.operators.observable.ObservableCreate<>(new SettingsRxSource(appContext)));
    }
}
