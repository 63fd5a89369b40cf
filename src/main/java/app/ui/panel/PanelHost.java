package app.ui.panel;

import app.reporting.ReportView;
import app.ui.shortcut.ShortcutHost;
import app.util.Action;

import androidx.lifecycle.LifecycleOwner;

public interface PanelHost extends ReportView, ShortcutHost {

    /**
     * Creates the panel bound to the given lifecycle owner.
     *
     * @param lifecycleOwner Owner of the lifecycle the panel will be bound to.
     * @param listener Listener that will be notified of panel showing and hiding.
     */
    Action createPanel(LifecycleOwner lifecycleOwner, PanelListener listener);

    /**
     * Listener notified when the panel is shown and hidden.
     */
    interface PanelListener {

        /**
         * Called each time the panel becomes visible.
         */
        void onShown();

        /**
         * Called each time the panel stops being visible.
         */
        void onHidden();
    }
}
