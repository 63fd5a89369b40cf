/*
 * Keeps the primary road-shield direction container in step with the model, then refreshes the
 * primary shield binding.
 */
package app.navui.binding;

import android.text.TextUtils;
import android.view.View;

import app.screen.NavUtils;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadShieldsView;
import com.obsatro.navui.viewkit.NavRoadSectionView;

public final class RoadShieldsListener implements Model.Listener {
    public final SigMohawkRoadShieldsView roadShieldsView;

    public RoadShieldsListener(final SigMohawkRoadShieldsView roadShieldsView) {
        super();
        this.roadShieldsView = roadShieldsView;
    }

    @Override
    public void onChanged() {
        {
            final int primaryDirectionVisibility;
            // The container is shown only when the direction string is non-empty and the primary
            // shield binding has text; if either is missing, it is set to GONE.
            if (TextUtils.isEmpty(roadShieldsView.model.getString(NavRoadSectionView.RoadSectionProperty
                    .PRIMARY_ROAD_SHIELD_DIRECTION)) || !roadShieldsView.primaryShieldBinding.hasText()) {
                primaryDirectionVisibility = View.GONE;
            } else {
                primaryDirectionVisibility = View.VISIBLE;
            }
            // Children are laid out again only when setVisibilityIfChanged reports a change, so an
            // unchanged visibility causes no relayout.
            if (NavUtils.setVisibilityIfChanged(roadShieldsView.primaryDirectionContainer.getView(), primaryDirectionVisibility)) {
                roadShieldsView.relayoutChildren();
            }
        }
        roadShieldsView.primaryShieldBinding.refresh();
    }
}
