/*
 * Saves a boolean consent setting and, when it is switched on, reports a matching analytics event.
 * execute takes exactly two toggle parameters: the setting key and its new value. It rejects keys
 * absent from the static ANALYTICS_EVENTS table and writes the value to the settings store. Only
 * for a true value does it hand the mapped event to a ConfigApplier, and only when an
 * EventListener is available.
 */
package app.nav.eta;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ToggleBooleanSettingAction;

import app.action2.ActionHost;
import app.event.EventListener;
import app.screens.AppContext;
import app.action.ActionHandlerBase;
import app.settings.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsSettingAction extends ActionHandlerBase implements ActionHost {

    public String settingKey;
    public boolean enabled;

    /**
     * Static lookup from setting key to category and message; it also acts as an allow-list, since
     * execute throws for any key not in it, and three keys are registered when the class loads.
     */
    public static final Map<String, AnalyticsEvent> ANALYTICS_EVENTS = new HashMap<>();

    static {
        ANALYTICS_EVENTS.put("com.obsatro.navui.setting.DataUsageConsent",
                new AnalyticsEvent("Information Sharing", "Settings: Send location turned on"));
        ANALYTICS_EVENTS.put("com.obsatro.navui.setting.AppActivityUsageConsent",
                new AnalyticsEvent("Information Sharing", "Settings: Help us improve turned on"));
        ANALYTICS_EVENTS.put("com.obsatro.mobile.setting.MOBILE_SURVEYS_USER_ENABLED",
                new AnalyticsEvent("Information Sharing", "Setting: Show surveys turned on"));
    }

    public AnalyticsSettingAction(final AppContext appContext, final Uri actionUri) {
        super(appContext, actionUri);
    }

    @Override
    public boolean execute() {
        // A wrong parameter count throws instead of returning false.
        if (parameters.size() != 2) {
            throw new IllegalArgumentException("Action requires 2 parameters.");
        }
        settingKey = ToggleBooleanSettingAction.settingsKey.resolve(parameters).orNull();
        // The value is unboxed into a primitive, so a missing value throws NullPointerException
        // here.
        enabled = ToggleBooleanSettingAction.settingsValueKey.resolve(parameters).orNull();
        // Checked before anything is written, so an unmapped key leaves the settings untouched.
        if (!ANALYTICS_EVENTS.containsKey(settingKey)) {
            throw new IllegalArgumentException("Setting key not mapped for Analytics events: " + settingKey);
        }

        PreferenceStore settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        settings.putBoolean(settingKey, enabled);
        // Switching a setting off still writes false, but no event is sent.
        if (enabled) {
            final AnalyticsEvent event = ANALYTICS_EVENTS.get(settingKey);
            // The event reaches ConfigApplier only when the EventListener holder has a value;
            // otherwise nothing is reported.
            appContext.getTheme().getKitAsync(EventListener.class)
                    .ifPresent(new ConfigApplier(event));
        }
        return true;
    }

    public static class AnalyticsEvent {
        public final String category;
        public final String message;

        public AnalyticsEvent(final String category, final String message) {
            this.category = category;
            this.message = message;
        }
    }
}
