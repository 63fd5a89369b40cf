/*
 * Shows the secondary direction container of a road shields view only while a secondary shield
 * direction, shield text and a visible shield label all exist, then refreshes the shield binding.
 */
package app.navui.binding;

import android.text.TextUtils;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadShieldsView;
import com.obsatro.navui.viewkit.NavRoadSectionView;

import app.screen.NavUtils;

public final class RoadShieldsUpdater2 implements Model.Listener {
    public final SigMohawkRoadShieldsView roadShieldsView;

    public RoadShieldsUpdater2(SigMohawkRoadShieldsView sigMohawkRoadShieldsView) {
        this.roadShieldsView = sigMohawkRoadShieldsView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigMohawkRoadShieldsView sigMohawkRoadShieldsView = this.roadShieldsView;
        // GONE is the default; it becomes VISIBLE only when every condition holds.
        int visibility = View.GONE;
        // The checks short-circuit: a null or empty direction skips the text and label checks.
        boolean secondaryShieldShown = !TextUtils.isEmpty(sigMohawkRoadShieldsView.model.getString(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION)) && sigMohawkRoadShieldsView.secondaryShieldBinding.hasText() && NavUtils.isVisible(sigMohawkRoadShieldsView.secondaryShieldBinding.label.getView());
        if (secondaryShieldShown) {
            visibility = View.VISIBLE;
        }
        // Children are laid out again only when the container's visibility actually changed, so a
        // plain model update causes no relayout.
        if (NavUtils.setVisibilityIfChanged(this.roadShieldsView.secondaryDirectionContainer.getView(), visibility)) {
            this.roadShieldsView.relayoutChildren();
        }
        // The binding is refreshed on every change, whether or not the visibility changed.
        this.roadShieldsView.secondaryShieldBinding.refresh();
    }
}
