/*
 * A TimeoutException subtype carrying a message, used to report task timeouts.
 */
package app.timeout;

import java.util.concurrent.TimeoutException;

public final class HookTimeoutException extends TimeoutException {

    public HookTimeoutException(String message) {
        super(message);
    }
}
