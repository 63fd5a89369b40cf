/*
 * Keeps the analytics context in step with a usage consent setting kept in a named preference
 * store. onCreate registers SettingChangeDispatcher on the consent key. If the key already holds a
 * value, it applies a SettingToggleConsumer, built from the store and key, to the AnalyticsContext
 * kit when one is present. onDestroy unregisters the listener.
 */
package app.feature.settings;

import app.context.AppContext;
import app.analytics.core.AnalyticsContext;
import app.kit.NavAppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.PreferenceStore;

/**
 * Listens to the AppActivityUsageConsent setting and, when the setting is stored, hands it to the
 * analytics context.
 */

public class UsageConsentComponent implements Lifecycle {

    public final PreferenceStore.PreferenceChangeListener usageConsentListener;

    public final AppContext appContext;
    public final PreferenceStore settingsStore;

    public UsageConsentComponent(AppContext appContext) {
        super();
        this.appContext = appContext;
        // The dispatcher gets this component, so changes reported later can reach the same store
        // and app context.
        this.usageConsentListener = new SettingChangeDispatcher(this);
        // Reads the named "com.obsatro.navui.settings" store, which is also the store the consent
        // key is listened on.
        this.settingsStore = ((NavAppContext) appContext).systemPort.getSettings(
                        "com.obsatro.navui.settings");
    }

    @Override
    public void onCreate() {
        // The listener is registered before the initial check, so a change arriving after
        // registration is still delivered.
        settingsStore.addListener(usageConsentListener, "com.obsatro.navui.setting.AppActivityUsageConsent");

        // Without a stored value, nothing reaches analytics until the listener fires.
        if (settingsStore.containsKey("com.obsatro.navui.setting.AppActivityUsageConsent")) {
            PreferenceStore settingsStore = this.settingsStore;
            // ifPresent skips the consumer when no AnalyticsContext kit is available.
            appContext.getKitComponent().getKitAsync(
                    AnalyticsContext.class).ifPresent(new SettingToggleConsumer(settingsStore,
                    "com.obsatro.navui.setting.AppActivityUsageConsent"));
        }
    }

    @Override
    public void onDestroy() {
        settingsStore.removeListener(usageConsentListener, "com.obsatro.navui.setting.AppActivityUsageConsent");
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
