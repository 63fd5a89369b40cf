/*
 * Deferred action that, when executed, detaches the stored preference listener from the given
 * collection of keys in the map's settings; nothing changes until execute runs.
 */
package app.map.defaultmap;

import app.settings.PreferenceStore;
import app.util.Action;

import java.util.Collection;

public final class SettingsWriteTask implements Action {
    /**
     * The collection of keys whose registrations for the listener are removed on execute.
     */
    public final Collection key;
    public final SigDefaultMap controller;
    public final PreferenceStore.PreferenceChangeListener listener;

    public SettingsWriteTask(SigDefaultMap sigDefaultMap, PreferenceStore.PreferenceChangeListener preferenceChangeListener, Collection collection) {
        this.controller = sigDefaultMap;
        this.listener = preferenceChangeListener;
        this.key = collection;
    }

    @Override // app.util.Action
    public final void execute() {
        SigDefaultMap sigDefaultMap = this.controller;
        PreferenceStore.PreferenceChangeListener preferenceChangeListener = this.listener;
        Collection collection = this.key;
        sigDefaultMap.settings.removeListeners(preferenceChangeListener, collection);
    }
}
