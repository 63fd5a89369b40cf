/*
 * Releasable that detaches one listener from one state holder when executed, undoing an earlier
 * listeners.add on that holder.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;
import app.util.Releasable;

public final class ListenerRemover implements Releasable {
    @NonNull
    public final StateHolder<?> source;
    @NonNull
    public final StateHolder.StateListener listener;

    public ListenerRemover(@NonNull final StateHolder<?> source, @NonNull final StateHolder.StateListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // Removal matches the stored listener object, so it must be the same instance that was
        // added.
        source.listeners.remove(listener);
    }
}
