/*
 * Forwards any change of the watched preference to RemainingRangeSetting.refresh, ignoring which
 * store and key fired, so that range visibility is recomputed.
 */
package app.alerts;

import app.settings.PreferenceStore;

public final class RemainingRangeSettingListener implements PreferenceStore.PreferenceChangeListener {

    public final RemainingRangeSetting rangeSetting;

    public RemainingRangeSettingListener(RemainingRangeSetting rangeSetting) {
        this.rangeSetting = rangeSetting;
    }

    @Override   // app.settings.PreferenceStore.PreferenceChangeListener
    public final void onSettingChanged(PreferenceStore store, String str) {
        rangeSetting.refresh();
    }
}
