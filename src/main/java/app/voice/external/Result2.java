/*
 * Models the outcome of an external content request as a closed set of subclasses: Success carries
 * a value, and Failure is the abstract base for error outcomes, with InvalidMessageFailure for a
 * reply that could not be parsed.
 */
package app.voice.external;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result2<T>
{
    /**
     * The marker argument is ignored, and every subclass shown passes null for it.
     */
    public Result2(DefaultConstructorMarker marker)
    {

    }

    /**
     * Request was successful
     */
    public static final class Success<T> extends Result2<T>
    {
        public final T value;

        public Success(T value)
        {
            super(null);
            this.value = value;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this != obj)
            {
                // Equality depends only on the carried value, so two Success objects holding equal
                // lists are equal.
                return obj instanceof Result2.Success &&
                       Intrinsics.areEqual(value, ((Success)obj).value);
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            // A null value hashes to 0, matching equals, which treats two Success instances
            // holding null as equal.
            if (this.value != null)
            {
                return this.value.hashCode();
            }
            return 0;
        }

        @Override
        public String toString()
        {
            return "Success(value=" + value + ")";
        }
    }

    /**
     * Request was unsuccessful
     */
    public abstract static class Failure extends Result2
    {
        public Failure()
        {
            super(null);
        }

        public Failure(DefaultConstructorMarker marker)
        {
            super(null);
        }

        /**
         * Returned object could not be parsed
         *
         * @param message Message object
         */
        public static final class InvalidMessageFailure extends Failure
        {
            public InvalidMessageFailure(String message)
            {
                super(null);
                // A null message is rejected with an exception at construction.
                Intrinsics.checkNotNullParameter(message, "message");
            }
        }
    }
}
