/*
 * Holds one shared Runnable whose run method does nothing.
 */
package app.util;

public final class NoOpRunnables {
    public static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {}
    };

}
