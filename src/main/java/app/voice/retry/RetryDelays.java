/*
 * Retry schedule in milliseconds: 30 s, 60 s, 90 s, 2 min and 5 min, in ascending order.
 */
package app.voice.retry;

import java.util.concurrent.TimeUnit;

public final class RetryDelays {

    public static final long delays[] = {
            TimeUnit.SECONDS.toMillis(30),
            TimeUnit.SECONDS.toMillis(60),
            TimeUnit.SECONDS.toMillis(90),
            TimeUnit.MINUTES.toMillis(2),
            TimeUnit.MINUTES.toMillis(5),
    };
}
