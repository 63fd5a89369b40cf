/*
 * Single-method callback; DEFAULT_VALUE is initialised from defaultValue(), which returns 0.
 */
package app.util;

@FunctionalInterface
public interface Action {
    public static final int DEFAULT_VALUE = defaultValue();

    void execute();

    static int defaultValue() {
        return 0;
    }
}
