/*
 * On each route toggle, stores whether the route is active on the presenter, then recomputes its
 * visual state; that call must follow the assignment to see the new flag. When measuring is on, a
 * KPI timestamp is taken only on activation.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.screen.NavUtils;
import app.util.DebugFlags;

public final class RouteToggleListener implements CurrentRouteTask.ToggleListener
{
    public final NextInstructionPresenter presenter;

    public RouteToggleListener( final NextInstructionPresenter ncv )
    {
        this.presenter = ncv;
    }

    @Override
    public final void onToggle( final boolean active )
    {
        final NextInstructionPresenter self = this.presenter;

        if ( DebugFlags.DEBUG_MSC )
        {
            self.routeTask.getMscTagName();
        }

        self.onRoute = active;

        self.updateVisualState();

        if ( NavUtils.doMeasure && active )
        {
            NavUtils.timeStamp( "NextInstructionBasicController", "KPI:niController:routeUpdate" );
        }
    }
}
