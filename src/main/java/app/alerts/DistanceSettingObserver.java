/*
 * Refreshes the low range assist observer when the distance setting changes; notifications for any
 * other key are ignored.
 */
package app.alerts;

import app.settings.PreferenceStore;

public final class DistanceSettingObserver implements PreferenceStore.PreferenceChangeListener {
    public final LowRangeAssistObserver observer;

    public DistanceSettingObserver(LowRangeAssistObserver lowRangeAssistObserver) {
        this.observer = lowRangeAssistObserver;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String str) {
        LowRangeAssistObserver lowRangeAssistObserver = this.observer;
        if ("com.obsatro.navui.setting.Distance".equals(str)) {
            lowRangeAssistObserver.refresh();
        }
    }
}
