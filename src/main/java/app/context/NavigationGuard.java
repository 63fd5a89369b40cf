/*
 * Four boolean queries about navigation state, with no defaults.
 */
package app.context;

public interface NavigationGuard {

    boolean isEnabled();

    boolean canCancel();

    boolean isVisible2();

    boolean isReady();
}
