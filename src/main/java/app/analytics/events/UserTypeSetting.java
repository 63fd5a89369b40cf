package app.analytics.events;

import app.analytics.feature.SettingReportingFeature;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.UserType;

public final class UserTypeSetting extends SettingReportingFeature {

    public UserTypeSetting(PreferenceStore systemSettings) {
        super(systemSettings, "com.obsatro.mobile.USER_TYPE", "User type");
    }

    @Override
    public String settingValue(PreferenceStore settings) {
        // An unset or unknown value gives null here, and then no label is reported.
        UserType setting = NavUtils.getEnumSettingOrNull(settings, settingKey, UserType.class);
        String label = setting == null ? null : setting.label;
        return label;
    }
}
