package app.home.views;

import o0.v.c.j;

/**
 * Another reference with the same target as UpdateJoinRouteChoiceVisibilityRef. It calls
 * updateViewVisibility on the bound controller.
 */
public final class UpdateJoinRouteChoiceVisibilityAltRef extends j implements o0.v.b.a<o0.o> {
    public UpdateJoinRouteChoiceVisibilityAltRef(JoinTrackRouteChoiceController joinTrackRouteChoiceController) {
        super(0, joinTrackRouteChoiceController, JoinTrackRouteChoiceController.class, "updateViewVisibility", "updateViewVisibility()V", 0);
    }

    @Override
    public Object m() {
        ((JoinTrackRouteChoiceController) this.t_2).updateViewVisibility();
        return o0.o.a;
    }
}
