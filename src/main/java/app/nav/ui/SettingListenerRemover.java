/*
 * An Action that, when executed, unregisters a preference change listener from the owner's
 * settings store. The stored listener and the stored string are passed to removeListener as they
 * are.
 */
package app.nav.ui;

import app.settings.PreferenceStore;
import app.util.Action;

public final class SettingListenerRemover implements Action {

    public final RouteButtonsController owner;

    public final PreferenceStore.PreferenceChangeListener key;

    public final String value;

    public SettingListenerRemover(RouteButtonsController owner, PreferenceStore.PreferenceChangeListener key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void execute() {
        this.owner.settings.removeListener(this.key, this.value);
    }
}
