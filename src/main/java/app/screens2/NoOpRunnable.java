/*
 * Shared stateless RxJava Action whose run does nothing, for callers that require an Action.
 */
package app.screens2;

import io.reactivex.functions.Action;

public final class NoOpRunnable implements Action {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
