/*
 * Turns each numbered retry attempt into either a delay or a failure. For an error whose unwrapped
 * code is in the policy's retryOn set, it returns a one-shot timer on the Android main-thread
 * scheduler, so the next try fires after that delay. Any other error is rethrown unchanged, which
 * ends the retry stream.
 */
package app.voice.retry;

import app.request.error.ErrorCode;
import app.screen.util.ScreenUtilKt;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

public final class RetryDelayFunction implements io.reactivex.functions.Function {

    public final RetryWithDelay policy;

    public RetryDelayFunction(RetryWithDelay policy) {
        this.policy = policy;
    }

    @Override
    public final Object apply(Object o) {
        RetryWithDelay.Attempt attempts = (RetryWithDelay.Attempt) o;
        final ErrorCode errorCode = ScreenUtilKt.unwrapError(attempts.error);
        if (errorCode != null) {
            // The config must be a RetryPolicy, or this cast fails.
            RetryPolicy config = (RetryPolicy) policy.config;
            // count is 1 for the first error, so attempt is a zero-based index into delaysMillis.
            int attempt = attempts.count - 1;
            long delay;
            if (config.retryOn.contains(errorCode)) {
                // Clamped to the last entry: with delays {30000, 60000}, the third error gives
                // attempt 2, index min(2, 1) = 1, so 60000 ms, and every later error reuses it.
                int delayIndex = Math.min(attempt, config.delaysMillis.length - 1);
                delay = config.delaysMillis[delayIndex];
            } else {
                // -1 marks a code that must not be retried.
                delay = -1L;
            }
            if (delay != -1L) {
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
                Objects.requireNonNull(unit, "unit is null");
                return io.reactivex.Flowable.timer(Math.max(0L, delay), unit, scheduler);
            }
        }
        // Reached for errors with no unwrapped code or with a code outside retryOn; the throw
        // keyword only satisfies the compiler, because sneakyThrow throws first.
        throw sneakyThrow(attempts.error);
    }

    // Rethrows the given throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
