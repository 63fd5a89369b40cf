/*
 * Runnable that calls applyTransition(false) on the given ScreenNavigator when it runs.
 */
package app.navigation.fragments;

public final class DisableRunnable implements Runnable {

    public final ScreenNavigator host;

    public DisableRunnable(ScreenNavigator host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.applyTransition(false);
    }
}
