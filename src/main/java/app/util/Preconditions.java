package app.util;

import android.os.Looper;

/**
 * Provides idiomatic methods for validation of function input. The argument checks throw
 * {@link IllegalArgumentException} to communicate that the input arguments are incorrectly
 * parametrized.
 */
public final class Preconditions
{
    /**
     * Throws the given message if the argument is false.
     */
    public static void checkArgument( boolean condition,  String errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Casts the given argument to the given type. Throws an {@link IllegalArgumentException} if
     * the cast was not possible.
     * @param clazz A class literal of the desired type.
     */
    public static <T> T castTo( Object argument,  Class<T> clazz) {
        // A null argument always fails this check, so castTo never returns null.
        if (!clazz.isInstance(argument)) {
            throw new IllegalArgumentException("Expected type: " +
                    clazz.toString() +
                    " Actual: " + (argument == null ? "null" : argument.getClass()));
        }
        return clazz.cast(argument);
    }

    /**
     * @return The given non null argument.
     */
    public static <T> T requireNonNull( T argument) {
        // Throws IllegalArgumentException rather than the NullPointerException thrown by
        // Objects.requireNonNull, to match this class's contract.
        if(argument == null) {
            throw new IllegalArgumentException();
        }
        return argument;
    }

    /**
     * @return The given non null argument
     * @throws An {@link IllegalArgumentException} using the given message if argument is null.
     */
    public static <T> T requireNonNullWithMessage( T argument,  String message) {
        if(argument == null) {
            throw new IllegalArgumentException(message);
        }
        return argument;
    }

    /**
     * @return the given null argument
     * @throws An {@link IllegalArgumentException} using the given message if argument is not null.
     */
    public static <T> T requireNull( T argument,  String message) {
        if(argument != null) {
            throw new IllegalArgumentException(message);
        }
        // Always returns null; the generic return type only lets it be used in an assignment.
        return null;
    }

    /**
     * Throws an {@link IllegalStateException} when not called on the main thread.
     */
    public static void assertMainThread() {
        // The message is built before the check, so the thread name is recorded even on success.
        String message = "Must be called from the main thread. Was: " + Thread.currentThread();
        // Compares loopers by identity; a background thread without a looper also fails.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
