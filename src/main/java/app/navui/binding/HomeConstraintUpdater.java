/*
 * On each model change, rebuilds the home layout's constraints so the left edge of the floating
 * route options button is tied to the route bar container's left edge only while the wide route
 * bar flag is true.
 */
package app.navui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

import androidx.constraintlayout.widget.ConstraintSet;

public final class HomeConstraintUpdater implements Model.Listener {
    public final SigHomeView view;

    public HomeConstraintUpdater(SigHomeView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        ConstraintLayout layout = this.view.rootLayout;
        ConstraintSet set = new ConstraintSet();
        // Cloning the current layout keeps every other constraint as it is; only the button's left
        // anchor changes.
        set.clone(layout);
        // With no model, the cloned constraints are applied back unchanged.
        if (this.view.model != null) {
            if (this.view.model.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR, false)) {
                set.connect(R.id.navui_floatingRouteOptionsButton, ConstraintSet.LEFT,
                    R.id.navui_routeBarContainer, ConstraintSet.LEFT);
            } else {
                // A missing flag counts as false, so the left anchor is cleared and the button
                // keeps only its other constraints.
                set.clear(R.id.navui_floatingRouteOptionsButton, ConstraintSet.LEFT);
            }
        }
        set.applyTo(layout);
        // Dropping the stored constraint set stops the layout from applying an older set over
        // these changes on a later pass.
        layout.setConstraintSet(null);
    }
}
