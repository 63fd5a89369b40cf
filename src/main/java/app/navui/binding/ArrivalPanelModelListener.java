package app.navui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

import app.model.ModelReader;
import app.navview.Visibility2;
import androidx.constraintlayout.widget.ConstraintSet;

public final class ArrivalPanelModelListener implements Model.Listener {
    public final SigLargeSizeArrivalPanelView arrivalPanel;

    public final ModelReader state;

    public ArrivalPanelModelListener(SigLargeSizeArrivalPanelView arrivalPanel, ModelReader state) {
        this.arrivalPanel = arrivalPanel;
        this.state = state;
    }

    /**
     * Only acts when the trail mode button is VISIBLE. In any other state the constraints are left
     * as they are, so an earlier re-anchoring is not undone here.
     */
    @Override
    public final void onChanged() {
        if (Visibility2.VISIBLE.equals(state.getEnum(NavArrivalPanelView.ArrivalPanelProperty.ENGAGE_TRAIL_MODE_BUTTON_VISIBILITY))) {
            // Re-anchor the parking and category views around the trail mode button
            ConstraintLayout view = (ConstraintLayout) arrivalPanel.getView();
            // Copies the current layout's constraints, then links the parking view's bottom to the
            // button's top and the category grid's top to the button's bottom. It then applies
            // them and clears the stored constraint set.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(view);
            constraintSet.connect(R.id.navui_onStreetParkingView, ConstraintSet.BOTTOM, R.id.navui_engageTrailModeButton, ConstraintSet.TOP);
            constraintSet.connect(R.id.navui_poiCategoryGridView, ConstraintSet.TOP, R.id.navui_engageTrailModeButton, ConstraintSet.BOTTOM);
            constraintSet.applyTo(view);
            view.setConstraintSet(null);
        }
    }
}
