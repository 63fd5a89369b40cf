/*
 * Edits a ConstraintSet for the home screen according to how the ETA panel is laid out. In
 * condensed mode the top views hang below the ETA panel, and the next-instruction container ends
 * either at the root's right edge (docked) or at a barrier meant for layouts without the ETA
 * panel. In any other mode the top views attach to the parent's top and the container uses the
 * regular end barrier. The method only edits the set it is given and does not apply it.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavEtaPanelView;

import app.data.ValueConsumer;
import app.guidance.instruction2.LabelWidth;

import androidx.constraintlayout.widget.ConstraintSet;

public final class EtaPanelConstraintsApplier implements ValueConsumer {
    @Override
    public final void accept(Object value) {
        SigHomeView sigHomeView = this.view;
        ConstraintSet constraintSet = (ConstraintSet) value;
        NavEtaPanelView.LayoutMode2 etaPanelMode = sigHomeView.etaPanelMode;
        NavEtaPanelView.LayoutMode2 condensedMode = NavEtaPanelView.LayoutMode2.CONDENSED;
        int i = 0;
        int i2;
        // In condensed mode each id in TOP_VIEW_IDS has its top tied to the ETA panel's bottom, so
        // those views sit beneath the panel.
        if (etaPanelMode == condensedMode) {
            int[] an = SigHomeView.TOP_VIEW_IDS;
            i2 = an.length;
            for (int i3 = 0; i3 < i2; i3++) {
                constraintSet.connect(an[i3], ConstraintSet.TOP, R.id.navui_etaPanel, ConstraintSet.BOTTOM);
            }
            // A docked container ends flush with the root's right edge, with zero margin. It
            // returns early, so no barrier constraint is added.
            if (sigHomeView.nipLayoutMode == LabelWidth.DOCKED) {
                i2 = sigHomeView.nipContainer.getView().getId();
                View view = sigHomeView.rootLayout;
                int i4 = 0;
                constraintSet.connect(i2, ConstraintSet.RIGHT, view.getId(), ConstraintSet.RIGHT, i4);
                return;
            }
            // An undocked container keeps its right edge sideMargin away from the barrier for
            // layouts without the ETA panel.
            constraintSet.connect(sigHomeView.nipContainer.getView().getId(), ConstraintSet.RIGHT, R.id.navui_nipEndBarrierWithoutEtaPanel, ConstraintSet.LEFT, sigHomeView.sideMargin);
            return;
        }
        // Every mode other than CONDENSED pins the top views to the parent's top and uses the
        // standard end barrier with sideMargin.
        int[] an2 = SigHomeView.TOP_VIEW_IDS;
        i2 = an2.length;
        while (i < i2) {
            constraintSet.connect(an2[i], ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            i++;
        }
        constraintSet.connect(sigHomeView.nipContainer.getView().getId(), ConstraintSet.RIGHT, R.id.navui_nipEndBarrier, ConstraintSet.LEFT, sigHomeView.sideMargin);
    }

    public EtaPanelConstraintsApplier(SigHomeView view) {
        this.view = view;
    }

    public final SigHomeView view;
}
