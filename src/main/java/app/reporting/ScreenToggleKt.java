/*
 * Helper that turns off a ScreenHost's interaction by calling setInteractive with false.
 */
package app.reporting;

public final class ScreenToggleKt {

    @SuppressWarnings("WeakerAccess")
    public static void disable(final ScreenHost screenHost) {
        screenHost.setInteractive(false);
    }
}
