/*
 * Copies the onboarding-completed setting into the onboarding object's reportingPaused flag each
 * time that setting changes; other keys are ignored.
 */
package app.analytics.events;

import app.settings.PreferenceStore;

import java.util.Objects;

public final class OnboardingSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final MapDownloadOnboarding onboarding;

    public OnboardingSettingListener(MapDownloadOnboarding mapDownloadOnboarding) {
        this.onboarding = mapDownloadOnboarding;
    }

    @Override // app.settings.PreferenceStore.PreferenceChangeListener
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        MapDownloadOnboarding mapDownloadOnboarding = this.onboarding;
        // A null onboarding object throws here on every change, before the key is checked; a
        // missing setting reads as false.
        Objects.requireNonNull(mapDownloadOnboarding);
        if (key.equals("com.obsatro.navui.setting.MOBILE_ONBOARDING_FLOW_COMPLETED")) {
            mapDownloadOnboarding.reportingPaused = preferenceStore.getBoolean("com.obsatro.navui.setting.MOBILE_ONBOARDING_FLOW_COMPLETED", false);
        }
    }
}
