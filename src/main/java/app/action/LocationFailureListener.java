/*
 * Consumes a failure to retrieve a DriveToHandler's location. It requires a non-null owner, builds
 * a debug message only when error debugging is enabled, and has no other effect.
 */
package app.action;

import java.util.Objects;

import app.data.ValueConsumer;
import app.util.DebugFlags;

/**
 * Handles a failure to retrieve the location of a {@link DriveToHandler}.
 */
public final class LocationFailureListener implements ValueConsumer<Throwable> {
    public final DriveToHandler owner;

    public LocationFailureListener(final DriveToHandler owner) {
        this.owner = owner;

    }

    @Override
    public final void accept(final Throwable t) {
        final DriveToHandler owner = this.owner;
        final Throwable th = t;
        // Throws NullPointerException when the listener was built without an owner.
        Objects.requireNonNull(owner);
        if (DebugFlags.DEBUG_ERRORS) {
            String msg = "failed to retrieve location in " + owner;
        }

    }
}
