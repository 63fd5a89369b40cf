package app.nav.ui;

import android.view.View;

import app.text.ClickListener;
import app.nav.ui.screens.routebar.RouteBarController;

/**
 * The Class EtaPanelClickListener.
 */
public final class EtaPanelClickListener implements ClickListener {

    public final RouteBarController etaPanel;

    /**
     * Instantiates a new eta panel click listener.
     *
     * @param etaPanel the eta panel
     */
    public EtaPanelClickListener(RouteBarController etaPanel) {
        this.etaPanel = etaPanel;
    }

    /**
     * On click.
     *
     * @param view the view
     */
    @Override
    public final void onClick(View view) {
        // The click is routed as an action URI through the route bar controller.
        etaPanel.handleUri("action://PerformETAPanelClick");
    }
}
