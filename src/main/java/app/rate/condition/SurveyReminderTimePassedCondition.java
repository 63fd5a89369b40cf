/*
 * Time-passed check fixed to the survey last-reminder timestamp key, so callers give only the
 * store and a delay in hours.
 */
package app.rate.condition;

import app.settings.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyReminderTimePassedCondition extends TimePassedCondition {
    public SurveyReminderTimePassedCondition(PreferenceStore systemSettings, long delayHours) {
        super(systemSettings, "com.obsatro.mobile.settings.MOBILE_SURVEY_LAST_REMINDER_TIMESTAMP", delayHours);
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
    }
}
