/*
 * Listens only to the DataUsageConsent key, registering in onCreate and removing the listener in
 * onDestroy with the same key.
 */
package app.feature.settings;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.kit.NavAppContext;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

/**
 * Keeps the live services setting equal to the data usage consent setting.
 */
public class DataUsageConsentSync implements Lifecycle, PreferenceStore.PreferenceChangeListener {

    public final PreferenceStore settings;

    public DataUsageConsentSync(final AppContext appContext) {
        // Requires a NavAppContext; any other AppContext makes the cast throw ClassCastException.
        this.settings = ((NavAppContext) appContext).serviceLocator.getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onCreate() {
        this.settings.addListener(this, "com.obsatro.navui.setting.DataUsageConsent");
    }

    @Override
    public void onDestroy() {
        this.settings.removeListener(this, "com.obsatro.navui.setting.DataUsageConsent");
    }

    @Override
    public void onSettingChanged(final PreferenceStore settings, final String key) {
        // Both keys are read from this.settings, not from the store passed in, and a missing key
        // counts as false.
        boolean targetValue = this.settings.getBoolean("com.obsatro.navui.setting.DataUsageConsent", false);
        boolean actualValue = this.settings.getBoolean("com.obsatro.navui.setting.LiveServicesEnabled", false);
        // Writes only when the values differ, so an unchanged LiveServicesEnabled is not written
        // again; for example, consent true and live services false sets live services to true.
        if (actualValue != targetValue) {
            boolean isUiDebugging = DebugFlags.DEBUG_UI;
            this.settings.putBoolean("com.obsatro.navui.setting.LiveServicesEnabled", targetValue);
        }
    }
}
