package app.ui.diagnostic;

import android.view.ViewGroup;

import app.reporting.ReporterProvider;
import app.ui.shortcut.ShortcutHost;

/**
 * Host extension that shows diagnostic texts in a view container.
 */
public interface DiagnosticHost extends ReporterProvider, ShortcutHost {
    /**
     * Replaces the previous container after clearing the view shown in it.
     */
    void attachContainer(ViewGroup container);
}
