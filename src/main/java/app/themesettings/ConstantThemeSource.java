/*
 * Session source that reports one fixed status id as enabled, once, when the session is created.
 */
package app.themesettings;

import app.context.AppContext;
import app.data.ValueConsumer;
import app.sdl.routing.AppStatus;
import app.sdl.routing.SessionFactory;
import app.util.Action;

/**
 * Sends an always on state.
 */
public final class ConstantThemeSource implements SessionFactory {
    public final int stateId;

    public ConstantThemeSource(int stateId)
    {
        this.stateId = stateId;
    }

    @Override
    public final Action createSession(AppContext appContext, ValueConsumer callback) {
        // The callback runs synchronously inside createSession. No later updates follow, so the
        // returned disposal action does nothing.
        AppStatus state = new AppStatus(this.stateId, true);
        callback.accept(state);
        return NoOpDisposable.INSTANCE;
    }
}
