/*
 * Forwards every long click on the ETA panel to the route bar controller as the action URI shown;
 * the view argument is not used.
 */
package app.nav.ui;

import android.view.View;

import app.text.LongClickListener;
import app.nav.ui.screens.routebar.RouteBarController;

public final class EtaPanelLongClickListener implements LongClickListener
{
    public final RouteBarController controller;

    public EtaPanelLongClickListener( final RouteBarController con )
    {
        this.controller = con;
    }

    @Override
    public final void onLongClick( final View view )
    {
        this.controller.handleUri( "action://PerformETAPanelLongClick" );
    }
}
