/*
 * Deferred action that, when executed, removes one setting listener under its name from the
 * session's pubSub store.
 */
package app.map.defaultmap;

import app.settings.SettingsStore;
import app.util.Action;

public final class ProgressAction implements Action {
    public final SigDefaultMap session;

    /**
     * Holds the listener passed to the constructor; execute removes it together with name.
     */
    public final SettingsStore.SettingChangeListener type;
    public final String name;

    @Override
    public final void execute() {
        this.session.pubSub.removeListener(type, name);
    }

    public ProgressAction(SigDefaultMap session, SettingsStore.SettingChangeListener listener, String name) {
        this.session = session;
        this.type = listener;
        this.name = name;
    }
}
