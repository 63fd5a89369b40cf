package app.ui.shortcut;

import app.reporting.Destroyable;

/**
 * Base interface of the view host extensions.
 */
public interface ShortcutHost extends Destroyable {
}
