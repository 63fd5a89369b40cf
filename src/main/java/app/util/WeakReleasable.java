package app.util;

import java.lang.ref.WeakReference;

/**
 * A releasable that wraps an other releasable only weakly. This prevents a direct strong
 * reference to the releasable.
 */
public class WeakReleasable implements Releasable {
    public final WeakReference<Releasable> ref;

    public WeakReleasable(Releasable releasable) {
        // Only a weak reference is held, so if the wrapped releasable is collected first, release
        // does nothing.
        this.ref = new WeakReference<>(releasable);
    }

    @Override
    public void execute() {
        Releasable releasable = ref.get();
        if (releasable != null) {
            releasable.release();
            // Clearing makes a later release a no-op, so the wrapped releasable is released at
            // most once through this wrapper.
            ref.clear();
        }
    }
}
