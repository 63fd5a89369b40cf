package app.feature.settings;

import app.context.AppContext;
import app.screens2.AppUtilsKt;

/**
 * Boolean feature setting for requesting permissions, with its in-product stream from
 * AppUtilsKt.observeGpsEnabled.
 */
public class RequestingPermissionsFeature extends BooleanFeatureSetting {
    public RequestingPermissionsFeature(AppContext appContext) {
        super(appContext, "com.obsatro.mobile.settings.feature.REQUESTING_PERMISSIONS_ENABLED_IN_PRODUCT", "com.obsatro.mobile.settings.REQUESTING_PERMISSIONS_ENABLED", AppUtilsKt.observeGpsEnabled(appContext));
    }
}
