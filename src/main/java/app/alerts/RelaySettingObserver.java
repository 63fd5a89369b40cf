/*
 * Reloads the plate rules on every notification it receives, whatever the key or store.
 */
package app.alerts;

import app.settings.PreferenceStore;

public final class RelaySettingObserver implements PreferenceStore.PreferenceChangeListener {
    public final PlateRules rules;

    public RelaySettingObserver(PlateRules plateRules) {
        this.rules = plateRules;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String str) {
        this.rules.reload();
    }
}
