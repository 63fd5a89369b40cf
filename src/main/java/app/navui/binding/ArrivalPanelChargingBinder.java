/*
 * On each model change, reads the charging information visibility from the model reader and
 * applies it to the large arrival panel's charging views. When the value is VISIBLE it also zeroes
 * the location view's margins and rewrites the panel's ConstraintLayout constraints, so the
 * favourite button and header image attach to the charging stop views.
 */
package app.navui.binding;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.ModelReader;
import app.navview.Visibility2;
import app.screen.NavUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

import androidx.constraintlayout.widget.ConstraintSet;

public final class ArrivalPanelChargingBinder
        implements Model.Listener
{
    public final SigLargeSizeArrivalPanelView view;
    public final ModelReader model;

    public ArrivalPanelChargingBinder(SigLargeSizeArrivalPanelView view, ModelReader model) {
        super();
        this.view = view;
        this.model = model;
    }

    @Override
    public void onChanged() {
        final SigLargeSizeArrivalPanelView view = this.view;
        final ModelReader model = this.model;
        // The property is read as an enum and cast, so it must hold a Visibility2 or be absent.
        final Visibility2 visibility = (Visibility2) model.getEnum(
                NavArrivalPanelView.ArrivalPanelProperty.CHARGING_INFORMATION_VISIBILITY);
        // A null value leaves every view and constraint untouched.
        if (visibility != null) {
            visibility.applyTo(view.chargingStopName);
            visibility.applyTo(view.chargingStopNumber);
            visibility.applyTo(view.chargingAmountLabel);
            visibility.applyTo(view.chargingCategoryIcon);
            // The separator gets the raw view visibility through setVisibilityIfChanged instead of
            // applyTo.
            NavUtils.setVisibilityIfChanged(view.chargingInfoSeparator, visibility.value);
            visibility.applyTo(view.chargingTimeLabel);
            // Only VISIBLE re-anchors the layout; other values change visibility only.
            if (visibility.equals(Visibility2.VISIBLE)) {
                ((ViewGroup.MarginLayoutParams) view.formattedLocation.getView().getLayoutParams()).setMargins(0, 0, 0, 0);
                // anchor the header views to the charging stop views
                final ConstraintLayout layout = (ConstraintLayout) view.getView();
                final ConstraintSet constraintSet = new ConstraintSet();
                // Cloning copies the layout's current constraints, so only the edits below differ
                // when the set is applied.
                constraintSet.clone(layout);
                // The category grid loses its top constraint, the favourite button's top aligns
                // with the stop name's top, and the header image's bottom meets the stop number's
                // top.
                constraintSet.clear(R.id.navui_poiCategoryGridView, ConstraintSet.TOP);
                constraintSet.connect(R.id.navui_arrivalPanelFavoriteButton, ConstraintSet.TOP, R.id.navui_chargingStopName, ConstraintSet.TOP);
                constraintSet.connect(R.id.navui_arrivalPanelHeaderImage, ConstraintSet.BOTTOM, R.id.navui_chargingStopNumber, ConstraintSet.TOP);
                // applyTo writes the edited constraints into the children's layout params.
                constraintSet.applyTo(layout);
                // Clearing the stored constraint set keeps a previously set one from overriding
                // the params just written.
                layout.setConstraintSet(null);
            }
        }
    }
}
