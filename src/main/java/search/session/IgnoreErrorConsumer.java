package search.session;

import m0.a.g0.f;

/**
 * Error handler for the result stream; swallowing errors lets the completion action still run.
 */
enum IgnoreErrorConsumer implements f<Throwable> {
    INSTANCE;

    @Override
    public final void e(final Throwable throwable) {
        // errors are ignored
    }
}
