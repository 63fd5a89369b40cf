/*
 * Lifecycle contract for a visual cue presenter: register a container, start, stop, then
 * unregister it.
 */
package ui.brightness;

import android.view.ViewGroup;

import app.transition.TransitionTarget;
import app.ui.shortcut.ShortcutHost;

public interface VisualCueView extends TransitionTarget, ShortcutHost {
    void registerContainer(ViewGroup viewGroup);

    void start();

    void stop();

    void unregisterContainer(ViewGroup viewGroup);
}
