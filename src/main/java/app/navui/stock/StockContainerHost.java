/*
 * Combines playback observer, progress listener and shortcut host roles without adding members.
 */
package app.navui.stock;

import app.reporting.PlaybackObserver;
import app.reporting.ProgressController;
import app.ui.shortcut.ShortcutHost;

public interface StockContainerHost extends PlaybackObserver, ProgressController.ProgressListener, ShortcutHost {
}
