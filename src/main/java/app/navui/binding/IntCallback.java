/*
 * Callback with a single method that takes one int. It can be the target of a lambda.
 */
package app.navui.binding;

@FunctionalInterface
public interface IntCallback {
    void invoke(int v);
}
