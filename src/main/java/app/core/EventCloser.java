/*
 * Consumer that ignores the Disposable and only asserts that it runs on the main thread.
 * TaskTransformer uses it as its subscribe hook.
 */
package app.core;

import app.util.Preconditions;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class EventCloser implements Consumer<Disposable> {

    public static final EventCloser INSTANCE = new EventCloser();

    @Override
    public final void accept(Disposable event) {
        Preconditions.assertMainThread();
    }
}
