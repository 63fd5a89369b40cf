/*
 * Holds the Runtime object obtained once at construction.
 */
package app.util;

public class RuntimeHolder {
    public final Runtime runtime;

    public RuntimeHolder() {
        runtime = Runtime.getRuntime();
    }
}
