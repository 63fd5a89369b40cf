package app.voice.retry;

import java.util.Objects;

import m0.a.h0.e.b.m;
import m0.a.h0.e.b.q;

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
        // Seed count is 0; its placeholder exception is replaced by the first real error.
        Attempt seed = new Attempt(0, new IllegalStateException());
        RetryCounter counter = RetryCounter.INSTANCE;
        Objects.requireNonNull(errors);
        io.reactivex.internal.functions.Functions.h seedSupplier = new io.reactivex.internal.functions.Functions.h<>(seed);
        m attempts = new m<>(errors, seedSupplier, counter);
        // Skips the emitted seed so only real errors reach the delay function.
        return new q<>(attempts, 1L)
                .b(new RetryDelayFunction(this));
    }
}
