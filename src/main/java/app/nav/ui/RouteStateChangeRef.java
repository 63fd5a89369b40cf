package app.nav.ui;

/**
 * Bound reference to ReorderWaypointsController.onRouteStateChange, invoked as a no-argument
 * function returning o0.o.a.
 */
public final class RouteStateChangeRef extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0
{
    public RouteStateChangeRef( final ReorderWaypointsController controller )
    {
        super( 0, controller, ReorderWaypointsController.class, "onRouteStateChange", "onRouteStateChange()V", 0 );
    }

    @Override
    public kotlin.Unit invoke()
    {
        // The receiver passed to the super constructor is read back and cast to the controller type.
        ( ( ReorderWaypointsController ) this.receiver ).onRouteStateChange();
        return kotlin.Unit.INSTANCE;
    }
}
