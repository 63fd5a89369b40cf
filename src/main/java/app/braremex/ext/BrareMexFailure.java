/*
 * Abstract unchecked failure base with two field-less nested subclasses, one for timeouts and one
 * for cancellation. Each subclass reaches the only base constructor by passing null as the marker
 * argument.
 */
package app.braremex.ext;

public abstract class BrareMexFailure
        extends RuntimeException {

    // Only called by the nested subclasses
    public BrareMexFailure(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    public static class BrareMexTimeoutException
        extends BrareMexFailure {

        public BrareMexTimeoutException() {
            super(null);
        }
    }

    public static class BrareMexCancelledException
            extends BrareMexFailure {

        public BrareMexCancelledException() {
            super(null);
        }
    }
}
