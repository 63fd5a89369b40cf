/*
 * Reacts to any change in a store by re-running the settings call with the trigger, target and key
 * that were fixed at construction.
 */
package app.settings.dependency;

import app.model.PropertyStore;

public final class PairListener implements PropertyStore.StoreListener {
    public final SafetyFeatureDependencies settings;
    public final PropertyStore trigger;
    public final PropertyStore target;
    public final String key;

    public PairListener(final SafetyFeatureDependencies settings,
                        final PropertyStore trigger,
                        final PropertyStore target,
                        final String key) {
        this.settings = settings;
        this.trigger = trigger;
        this.target = target;
        this.key = key;
    }

    @Override
    public final void onChanged(final PropertyStore store,
                                final String changedKey) {
        // The notifying store and the changed key are ignored; every call uses the captured
        // trigger, target and key.
        this.settings.addHearingImpairedLabels(this.trigger, this.target, this.key);
    }
}
