package app.feature.settings;

import app.context.AppContext;
import app.screens2.AppUtils;

/**
 * Boolean feature setting for requesting permissions, with its default from
 * AppUtils.getFeatureDefault.
 */
public class RequestingPermissionsFeature extends BooleanFeatureSetting {
    public RequestingPermissionsFeature(AppContext appContext) {
        super(appContext, "com.obsatro.mobile.settings.feature.REQUESTING_PERMISSIONS_ENABLED_IN_PRODUCT", "com.obsatro.mobile.settings.REQUESTING_PERMISSIONS_ENABLED", AppUtils.getFeatureDefault(appContext));
    }
}
