/*
 * Configures BooleanFeatureSetting with the ShowCurrentSpeed in-product and feature keys and the
 * GPS-enabled observable from observeGpsEnabled.
 */
package app.feature.settings;

import app.context.AppContext;
import app.screens2.AppUtilsKt;

public class ShowCurrentSpeedSettingController extends BooleanFeatureSetting {

    public ShowCurrentSpeedSettingController(AppContext appContext) {
        super(appContext, "com.obsatro.navui.setting.feature.ShowCurrentSpeed_IN_PRODUCT",
                "com.obsatro.navui.setting.feature.ShowCurrentSpeed", AppUtilsKt.observeGpsEnabled(appContext));
    }
}
