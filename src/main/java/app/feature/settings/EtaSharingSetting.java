/*
 * ETA sharing setting. The in-product ETA sharing flag is joined with the app's GPS-enabled
 * observable, and the second key is passed on as the user-defined key.
 */
package app.feature.settings;

import app.context.AppContext;
import app.screens2.AppUtilsKt;

public class EtaSharingSetting extends BooleanFeatureSetting {

    public EtaSharingSetting(@org.jetbrains.annotations.NotNull AppContext appContext) {
        super(
                appContext,
                "com.obsatro.navui.setting.feature.MOBILE_ETA_SHARING_ENABLED_IN_PRODUCT",
                "com.obsatro.navui.setting.feature.MOBILE_ETA_SHARING_ENABLED",
                AppUtilsKt.observeGpsEnabled(appContext));
    }
}
