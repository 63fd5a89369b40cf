/*
 * Adds a boolean key event dispatch to the TrackingController and ShortcutHost contracts.
 */
package d.a.a.g.u1.keys;

import android.view.KeyEvent;

import app.reporting.TrackingController;
import app.ui.shortcut.ShortcutHost;

public interface KeyEventDispatcher extends TrackingController, ShortcutHost {
    boolean dispatchKeyEvent(KeyEvent keyEvent);
}
