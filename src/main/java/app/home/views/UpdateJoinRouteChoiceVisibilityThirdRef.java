package app.home.views;

import o0.v.c.j;

/**
 * A third reference with the same target. It calls updateViewVisibility on the bound controller.
 */
public final class UpdateJoinRouteChoiceVisibilityThirdRef extends j implements o0.v.b.a<o0.o> {
    public UpdateJoinRouteChoiceVisibilityThirdRef(JoinTrackRouteChoiceController joinTrackRouteChoiceController) {
        super(0, joinTrackRouteChoiceController, JoinTrackRouteChoiceController.class, "updateViewVisibility", "updateViewVisibility()V", 0);
    }

    @Override
    public Object m() {
        ((JoinTrackRouteChoiceController) this.t_2).updateViewVisibility();
        return o0.o.a;
    }
}
