/*
 * Numbers each incoming error and maps it to a retry delay. apply receives a Flowable of errors,
 * counts them with scan and RetryCounter, and hands each Attempt to RetryDelayFunction, whose
 * timer decides when to retry or whose rethrow stops retrying.
 */
package app.voice.retry;

import java.util.Objects;


public class RetryWithDelay implements io.reactivex.functions.Function {

    public static class Attempt {

        public final int count;
        public final Throwable error;

        public Attempt(int count, Throwable error) {
            this.count = count;
            this.error = error;
        }
    }

    public final RetryConfig config;

    public RetryWithDelay(RetryConfig config) {
        this.config = config;
    }

    @Override
    public Object apply(Object o) {
        io.reactivex.Flowable errors = (io.reactivex.Flowable) o;
        Attempt seed = new Attempt(0, new IllegalStateException());
        RetryCounter counter = RetryCounter.INSTANCE;
        Objects.requireNonNull(errors);
        io.reactivex.Flowable attempts = errors.scan(seed, counter);
        // scan emits the seed before any error, so skip(1) drops it; the first real error then
        // arrives as Attempt(1, error), and the placeholder IllegalStateException is never seen.
        return attempts.skip(1L)
                .flatMap(new RetryDelayFunction(this));
    }
}
