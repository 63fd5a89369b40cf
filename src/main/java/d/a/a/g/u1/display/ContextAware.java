/*
 * Adds a settable Context to the WindowHost and ShortcutHost contracts.
 */
package d.a.a.g.u1.display;

import android.content.Context;

import app.window.WindowHost;
import app.ui.shortcut.ShortcutHost;

public interface ContextAware extends WindowHost, ShortcutHost {
    void setContext(Context context);
}
