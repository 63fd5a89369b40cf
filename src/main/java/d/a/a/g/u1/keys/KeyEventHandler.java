/*
 * Answers back-navigation queries from view models fetched through a NavigationHost, and never
 * consumes key events.
 */
package d.a.a.g.u1.keys;

import android.view.KeyEvent;

import app.settings.NavigationHost;
import app.ui.dialog.DialogHost;
import app.navigation.fragments.FragmentNavigator;

public class KeyEventHandler implements KeyEventDispatcher {
    public final NavigationHost navigationHost;
    /**
     * destroy and stop swap in a fresh no-op instead of null, so isRunning can still call
     * onStopped afterwards.
     */
    public StopCallback callback = new NoOpStopCallback();

    public KeyEventHandler(NavigationHost navigationHost) {
        this.navigationHost = navigationHost;
    }

    @Override
    public void destroy() {
        this.callback = new NoOpStopCallback();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean isRunning() {
        // A dialog that handles the back press settles the answer, and the fragment navigator is
        // not consulted.
        if (this.navigationHost.getViewModel(DialogHost.class).handleBackPressed()) {
            return true;
        }
        FragmentNavigator fragmentNavigator = this.navigationHost.getViewModel(FragmentNavigator.class);
        // onStopped is asked only when the navigator can go back; a false answer, as the no-op
        // gives, falls through to isActive.
        return (fragmentNavigator.canGoBack() && this.callback.onStopped()) || fragmentNavigator.isActive();
    }

    @Override
    public void setCallback(StopCallback stopCallback) {
        this.callback = stopCallback;
    }

    @Override
    public void stop() {
        this.callback = new NoOpStopCallback();
    }

    public static final class NoOpStopCallback implements StopCallback {
        NoOpStopCallback() {
        }

        @Override
        public boolean onStopped() {
            return false;
        }
    }
}
