/*
 * Voice recognition search setting. Like the other BooleanFeatureSetting subclasses, it joins its
 * in-product flag with the GPS-enabled observable, and it passes the navui key on as the
 * user-defined key.
 */
package app.feature.settings;

import app.context.AppContext;
import app.screens2.AppUtilsKt;

public final class VoiceRecognitionSearchSetting extends BooleanFeatureSetting {
    public VoiceRecognitionSearchSetting(AppContext appContext) {
        super(
                appContext,
                "com.obsatro.mobile.MOBILE_VOICE_RECOGNITION_SEARCH_IN_PRODUCT",
                "com.obsatro.navui.setting.feature.NAVUI_VOICE_RECOGNITION_SEARCH",
                AppUtilsKt.observeGpsEnabled(appContext));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
    }
}
