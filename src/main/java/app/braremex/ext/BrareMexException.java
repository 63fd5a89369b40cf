/*
 * Abstract unchecked exception base with two field-less nested subclasses, one for state errors
 * and one for request errors. Each subclass reaches the only base constructor by passing null as
 * the marker argument.
 */
package app.braremex.ext;

public abstract class BrareMexException
    extends RuntimeException {

    // Only called by the nested subclasses
    public BrareMexException(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    public static class BrareMexStateException
            extends BrareMexException {

        public BrareMexStateException() {
            super(null);
        }
    }

    public static class BrareMexRequestException
            extends BrareMexException {

        public BrareMexRequestException() {
            super(null);
        }
    }
}
