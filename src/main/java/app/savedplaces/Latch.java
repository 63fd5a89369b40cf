package app.savedplaces;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Latch to notify when all operations are complete.
 */
public abstract class Latch {

    public final AtomicInteger remaining;

    /**
     * Only zero is rejected; a negative count is accepted and starts the counter below zero.
     */
    public Latch(int count) {
        if (count == 0) {
            throw new IllegalArgumentException("Cannot create latch that cannot decrease.");
        }
        this.remaining = new AtomicInteger(count);
    }

    /**
     * Called when all operations are complete.
     */
    public abstract void onComplete();
}
