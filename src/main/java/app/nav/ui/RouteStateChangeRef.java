package app.nav.ui;

/**
 * Bound reference to ReorderWaypointsController.onRouteStateChange, invoked as a no-argument
 * function returning o0.o.a.
 */
public final class RouteStateChangeRef extends o0.v.c.j implements o0.v.b.a< o0.o >
{
    public RouteStateChangeRef( final ReorderWaypointsController controller )
    {
        super( 0, controller, ReorderWaypointsController.class, "onRouteStateChange", "onRouteStateChange()V", 0 );
    }

    @Override
    public o0.o m()
    {
        // The receiver passed to the super constructor is read back from t_2 and cast to the
        // controller type.
        ReorderWaypointsController.onRouteStateChange2( ( ReorderWaypointsController ) this.t_2 );
        return o0.o.a;
    }
}
