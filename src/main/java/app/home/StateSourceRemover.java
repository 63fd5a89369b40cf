/*
 * Releasable that removes one listener from one state holder. WaypointRecentreController tracks
 * one of these for each listener it adds in setStateSource, so execute there detaches them.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;
import app.util.Releasable;

public final class StateSourceRemover implements Releasable {
    @NonNull
    public final StateHolder<?> source;
    @NonNull
    public final StateHolder.StateListener listener;

    public StateSourceRemover(@NonNull final StateHolder<?> source, @NonNull final StateHolder.StateListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        source.listeners.remove(listener);
    }
}
