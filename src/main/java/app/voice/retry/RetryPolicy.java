/*
 * Holds which error codes get retried and the delay for each attempt. Builder defaults to a single
 * 60-second delay and to INTERNAL_ERROR only.
 */
package app.voice.retry;

import app.request.error.ErrorCode;

import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

public class RetryPolicy implements RetryConfig {

    public static class Builder {

        public long[] delaysMillis = new long[] {TimeUnit.SECONDS.toMillis(60)};

        public EnumSet<ErrorCode> retryOn = EnumSet.of(ErrorCode.INTERNAL_ERROR);

    }

    public final long[] delaysMillis;

    public final EnumSet<ErrorCode> retryOn;

    /**
     * Keeps the builder's array and set by reference, so later changes to the builder show
     * through.
     */
    public RetryPolicy(Builder builder) {
        this.delaysMillis = builder.delaysMillis;
        this.retryOn = builder.retryOn;
    }
}
