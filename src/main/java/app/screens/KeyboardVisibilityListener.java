/*
 * Singleton mode listener: on a keyboard-shown change it logs a timestamped Menu2Search trace
 * point, then switches that tag off in TraceLog's shared enabled-tags map; hidden changes do
 * nothing.
 */
package app.screens;

import java.util.HashMap;

import app.model.ViewManipulator;
import app.util.TraceLog;

public final class KeyboardVisibilityListener implements ViewManipulator.ModeListener {
    public static final KeyboardVisibilityListener instance = new KeyboardVisibilityListener();

    @Override
    public final void onChanged(boolean visible) {
        if (visible) {
            TraceLog.logAt("Menu2Search", "Keyboard shown", System.nanoTime());
            // the search trace ends once the keyboard has been shown
            HashMap<String, Boolean> activeTraces = TraceLog.enabledTags;
            // A missing or already false entry is left untouched.
            if (activeTraces.containsKey("Menu2Search") && activeTraces.get("Menu2Search").booleanValue()) {
                activeTraces.put("Menu2Search", Boolean.FALSE);
            }
        }

    }
}
