package app.icon.cache;

import app.util.Releasable;

/**
 * A interface implementation for {@link Releasable}.
 */
public final class NoOpReleasable implements Releasable {

    /**
     * This shared handle is returned when there is nothing left to stop, so callers can always
     * call execute.
     */
    public static final NoOpReleasable INSTANCE = new NoOpReleasable();

    @Override
    public void execute() {/* empty */}
}
