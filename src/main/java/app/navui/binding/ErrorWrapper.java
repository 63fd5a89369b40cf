/*
 * Maps a throwable to a failed result whose RuntimeException carries the fixed message and keeps
 * the throwable as its cause.
 */
package app.navui.binding;

import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class ErrorWrapper implements Mapper, Serializable {
    public final String message;

    public ErrorWrapper(final String message) {
        this.message = message;
    }

    @Override
    public Object apply(final Object value) {
        // The input must be a Throwable or null, or the cast throws.
        return Result2.failure(new RuntimeException(message, (Throwable) value));
    }
}
