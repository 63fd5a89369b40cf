/*
 * Receives a ConstraintSet as a plain Object and rewrites the left-edge connections of the safe
 * rect and speed bubble in it, without applying the set to a layout.
 */
package app.navui.binding;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigHomeView;

import app.guidance.instruction2.LabelWidth;
import app.data.ValueConsumer;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Anchors the safe rect and the speed bubble either to the docked next instruction panel or to their
 * default anchors.
 */
public final class HomeSafeRectConstraintApplier implements ValueConsumer {
    public final SigHomeView view;
    public final boolean docked;

    public HomeSafeRectConstraintApplier(SigHomeView view, boolean docked) {
        this.view = view;
        this.docked = docked;
    }

    @Override
    public final void accept(final Object input) {
        ConstraintSet cs = (ConstraintSet) input;
        // The docked flag alone is not enough; the view must also be in DOCKED layout mode.
        if (docked && view.nipLayoutMode == LabelWidth.DOCKED) {
            // Left edge to left edge, so both views sit inset from the panel's left side by
            // dockedNipMargin.
            cs.connect(R.id.navui_safeRect, ConstraintSet.LEFT, view.nipContainer.getView().getId(), ConstraintSet.LEFT, view.dockedNipMargin);
            cs.connect(R.id.navui_speedBubbleRoot, ConstraintSet.LEFT, view.nipContainer.getView().getId(), ConstraintSet.LEFT, view.dockedNipMargin);
        } else {
            // Otherwise each view starts to the right of its default anchor with no margin.
            cs.connect(R.id.navui_safeRect, ConstraintSet.LEFT, R.id.navui_safeRectLeftBarrier, ConstraintSet.RIGHT, 0);
            cs.connect(R.id.navui_speedBubbleRoot, ConstraintSet.LEFT, R.id.navui_EndRouteMainMenuContainer, ConstraintSet.RIGHT, 0);
        }
    }
}
