package app.home.views;

import o0.v.c.j;

/**
 * Function reference bound to a JoinTrackRouteChoiceController. Calling it re-runs
 * updateViewVisibility.
 */
public final class UpdateJoinRouteChoiceVisibilityRef extends j implements o0.v.b.a<o0.o> {
    public UpdateJoinRouteChoiceVisibilityRef(JoinTrackRouteChoiceController joinTrackRouteChoiceController) {
        super(0, joinTrackRouteChoiceController, JoinTrackRouteChoiceController.class, "updateViewVisibility", "updateViewVisibility()V", 0);
    }

    @Override
    public Object m() {
        ((JoinTrackRouteChoiceController) this.t_2).updateViewVisibility();
        return o0.o.a;
    }
}
