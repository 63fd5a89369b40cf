/*
 * Shows or hides the coordinate search view's detailed search hint on each model change, based on
 * the selection mode stored in the model.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigCoordinateSearchView;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.model.ModelReader;
import kotlin.jvm.internal.Intrinsics;

public final class CoordinateHintVisibilityListener implements Model.Listener {
    public final SigCoordinateSearchView searchView;

    public final ModelReader state;

    public CoordinateHintVisibilityListener(final SigCoordinateSearchView view, final ModelReader state) {
        this.searchView = view;
        this.state = state;
    }

    @Override
    public final void onChanged() {
        // A null mode changes nothing, so the hint keeps whatever visibility it had last.
        NavBaseSearchView.SearchSelectionMode mode = (NavBaseSearchView.SearchSelectionMode) state.getEnum(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE);
        if (mode != null) {
            // The hint is only shown for the selection mode with ordinal 3
            if (mode.ordinal() != 3) {
                View view = this.searchView.detailedSearchHint.getView();
                Intrinsics.checkNotNullExpressionValue(view, "hintView.view");
                view.setVisibility(View.GONE);
            } else {
                View view = this.searchView.detailedSearchHint.getView();
                Intrinsics.checkNotNullExpressionValue(view, "hintView.view");
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
