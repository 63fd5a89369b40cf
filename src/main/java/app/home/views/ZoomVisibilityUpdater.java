package app.home.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A Function0 that calls updateHandle on the RouteBarHandle it was built with, then returns
 * Unit.
 */
public final class ZoomVisibilityUpdater extends FunctionReferenceImpl implements Function0 {


    @Override
    public Unit invoke() {
        ((RouteBarHandle) receiver).updateHandle();
        return Unit.INSTANCE;
    }

    public ZoomVisibilityUpdater(RouteBarHandle routeBarHandle) {
        super(0, routeBarHandle, RouteBarHandle.class, "updateHandle", "updateHandle()V", 0);
    }
}
