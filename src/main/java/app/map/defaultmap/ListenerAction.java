/*
 * Deferred action that, when executed, unregisters one preference listener from the session's
 * settings store, passing the name it was given.
 */
package app.map.defaultmap;

import app.settings.PreferenceStore;
import app.util.Action;

public final class ListenerAction implements Action {
    public final SigDefaultMap session;
    public final PreferenceStore.PreferenceChangeListener listener;
    public final String name;

    @Override
    public final void execute() {
        // Uses the session, listener and name captured at construction; nothing is read at
        // execution time except the session's settings field.
        this.session.settings.removeListener(listener, name);
    }

    public ListenerAction(SigDefaultMap session, PreferenceStore.PreferenceChangeListener listener, String name) {
        this.session = session;
        this.listener = listener;
        this.name = name;
    }
}
