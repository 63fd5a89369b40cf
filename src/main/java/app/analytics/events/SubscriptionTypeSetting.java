package app.analytics.events;

import app.analytics.feature.SettingReportingFeature;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SubscriptionPlan;

public final class SubscriptionTypeSetting extends SettingReportingFeature {
    public SubscriptionTypeSetting(PreferenceStore systemSettings) {
        super(systemSettings, "com.obsatro.mobile.SUBSCRIPTION_TYPE", "Subscription type");
    }

    @Override
    public String settingValue(PreferenceStore settings) {
        // An unset or unknown value gives null here, and reading label from it then throws
        // NullPointerException.
        SubscriptionPlan setting = NavUtils.getEnumSettingOrNull(settings, settingKey, SubscriptionPlan.class);
        String label = setting.label;
        return label;
    }
}
