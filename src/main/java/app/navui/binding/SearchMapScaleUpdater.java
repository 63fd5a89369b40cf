/*
 * Zero-argument Kotlin lambda that sets the map scale visibility of a search view. It reads screen
 * mode and map scale visibility from the model reader, keeps the model's value in split screen,
 * may force GONE in the regular layout, and writes the result into the map scale view's own model.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigSearchView;
import com.obsatro.navui.viewkit.NavMapScaleView;
import com.obsatro.navui.viewkit.NavSearchView;

import app.model.ModelReader;
import app.navview.ListMode;
import app.navview.Visibility2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchMapScaleUpdater extends Lambda<Unit> implements Function0<Unit> {

    public final SigSearchView searchView;

    public final ModelReader model;

    public SearchMapScaleUpdater(SigSearchView searchView, ModelReader model) {
        super(0);
        this.searchView = searchView;
        this.model = model;
    }

    @Override
    public Unit invoke() {
        updateMapScale();
        return Unit.INSTANCE;
    }

    public final void updateMapScale() {
        final ListMode screenMode =
                (ListMode) model.getEnum(NavSearchView.SearchViewProperty.ITEM_SCREEN_MODE);
        Visibility2 visibility = (Visibility2) model.getEnum(
                NavSearchView.SearchViewProperty.MAP_SCALE_VIEW_VISIBILITY);
        // If either property is null, the map scale model is not written.
        if (visibility != null && screenMode != null) {
            final SigSearchView searchView = this.searchView;
            PanelVisibility subScreenLayout = searchView.subScreenLayout;
            // Split screen keeps the model's visibility as is.
            if (subScreenLayout instanceof PanelVisibility.SplitScreenPanelVisibility) {
                // keeps the visibility from the model
            } else if (subScreenLayout instanceof PanelVisibility.RegularPanelVisibility) {
                // Depends on ListMode declaration order: ordinals 0 and 2 force GONE, 1 keeps the
                // model value; e.g. VISIBLE with ordinal 2 writes GONE. Reordering ListMode
                // constants changes this mapping.
                switch (screenMode.ordinal()) {
                    case 0:
                        visibility = Visibility2.GONE;
                        break;
                    case 1:
                        break;
                    case 2:
                        visibility = Visibility2.GONE;
                        break;
                    default:
                        // Any ordinal above 2 throws.
                        throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                // A null subScreenLayout, or one of another type, fails both instanceof checks and
                // throws.
                throw new kotlin.NoWhenBranchMatchedException();
            }
            // Written to the map scale view's model, not back to the search model.
            searchView.mapScaleView.getModel().putEnum(NavMapScaleView.MapScaleViewKey.VISIBILITY, visibility);
        }
    }
}
