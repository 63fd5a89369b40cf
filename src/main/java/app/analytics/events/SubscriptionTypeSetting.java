/*
 * Reports the subscription plan through SettingReportingFeature, under the stored setting key and
 * the name "Subscription type". settingValue reads that key as a SubscriptionPlan enum and returns
 * the plan's label.
 */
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
        // An unset or unknown value gives null here, and then no label is reported.
        SubscriptionPlan setting = NavUtils.getEnumSettingOrNull(settings, settingKey, SubscriptionPlan.class);
        String label = setting == null ? null : setting.label;
        return label;
    }
}
