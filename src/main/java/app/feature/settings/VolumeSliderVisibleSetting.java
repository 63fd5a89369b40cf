/*
 * Volume slider visibility setting. Its in-product flag is joined with the app's GPS-enabled
 * observable, and the plain feature key is passed on as the user-defined key.
 */
package app.feature.settings;

import app.context.AppContext;
import app.screens2.AppUtilsKt;

public class VolumeSliderVisibleSetting extends BooleanFeatureSetting {

    public VolumeSliderVisibleSetting(@org.jetbrains.annotations.NotNull AppContext appContext) {
        super(
                appContext,
                "com.obsatro.navui.setting.feature.VolumeSliderVisible_IN_PRODUCT",
                "com.obsatro.navui.setting.feature.VolumeSliderVisible",
                AppUtilsKt.observeGpsEnabled(appContext));
    }
}
