package app.feature.settings;

import app.context.AppContext;
import app.screens2.AppUtilsKt;

/**
 * Boolean feature setting with a product-level key and a user key; the in-product stream comes from
 * AppUtilsKt.observeGpsEnabled.
 */
public class NavigateToPhotoFeature extends BooleanFeatureSetting {
    public NavigateToPhotoFeature(AppContext appContext) {
        super(appContext, "com.obsatro.mobile.settings.NAVIGATE_TO_PHOTO_ENABLED_IN_PRODUCT", "com.obsatro.mobile.settings.NAVIGATE_TO_PHOTO_ENABLED", AppUtilsKt.observeGpsEnabled(appContext));
    }
}
