package app.home.views;

import o0.Unit;
import o0.v.b.Function0;
import o0.v.c.FunctionReferenceImpl;

/**
 * A Function0 that calls updateVisibility on the RouteBarHandle it was built with, then returns
 * Unit.
 */
public final class ZoomVisibilityCallback extends FunctionReferenceImpl implements Function0<Unit> {


    @Override
    public Unit invoke() {
        ((RouteBarHandle) receiver).updateVisibility();
        return Unit.INSTANCE;
    }

    public ZoomVisibilityCallback(RouteBarHandle routeBarHandle) {
        super(0, routeBarHandle, RouteBarHandle.class, "updateVisibility", "updateVisibility()V", 0);
    }
}
