/*
 * Consumer that ignores the Disposable and only asserts that it runs on the main thread.
 * StateTransformer uses it as its subscribe hook.
 */
package app.core;

import app.util.Preconditions;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class EventCloserB implements Consumer<Disposable> {

    public static final EventCloserB INSTANCE = new EventCloserB();

    @Override
    public final void accept(Disposable event) {
        Preconditions.assertMainThread();
    }
}
