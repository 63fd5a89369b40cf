/*
 * Binds updateViewVisibility of one JoinTrackRouteChoiceController as a Function0, suitable for
 * InvokeOnChangeListener; each invoke re-evaluates the join choice view and returns Unit.
 */
package app.home.views;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateJoinRouteChoiceVisibilityRef extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public UpdateJoinRouteChoiceVisibilityRef(JoinTrackRouteChoiceController joinTrackRouteChoiceController) {
        super(0, joinTrackRouteChoiceController, JoinTrackRouteChoiceController.class, "updateViewVisibility", "updateViewVisibility()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        ((JoinTrackRouteChoiceController) this.receiver).updateViewVisibility();
        return kotlin.Unit.INSTANCE;
    }
}
