package app.themesettings;

import app.util.Action;

/**
 * A no-operation implementation of the {@link Action} interface
 * Holds no state and does nothing when executed.
 */
public final class NoOpDisposable implements Action{
    /**
     * Shared instance; it holds no state, so one instance can be reused.
     */
    public static final NoOpDisposable INSTANCE = new NoOpDisposable();

    @Override
    public final void execute() {
    }
}
