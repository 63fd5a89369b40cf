package app.voice.retry;

// Pairs every error with the number of attempts made so far.
public final class RetryCounter implements io.reactivex.functions.BiFunction<RetryWithDelay.Attempt, Throwable, RetryWithDelay.Attempt> {

    public static final RetryCounter INSTANCE = new RetryCounter();

    @Override
    public final RetryWithDelay.Attempt apply(RetryWithDelay.Attempt attempt, Throwable error) {
        // Counts up from the seed's count, so the first real error yields count 1 and keeps that
        // error.
        return new RetryWithDelay.Attempt(attempt.count + 1, error);
    }
}
