/*
 * Rx error consumer that discards every throwable, so failed streams end silently.
 */
package search.session;

import io.reactivex.functions.Consumer;

enum IgnoreErrorConsumer implements Consumer<Throwable> {
    INSTANCE;

    @Override
    public final void accept(final Throwable throwable) {
        // errors are ignored
    }
}
