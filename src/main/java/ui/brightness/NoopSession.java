/*
 * Shared Action that does nothing, returned while brightness changes are disabled.
 */
package ui.brightness;

import app.util.Action;

public final class NoopSession implements Action {
    public static final NoopSession INSTANCE = new NoopSession();

    @Override
    public final void execute() {
    }
}
