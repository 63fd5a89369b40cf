/*
 * Model listener that applies one search-view property, chosen by id, to a SigSearchView. Id 0
 * maps the item screen mode to panel, zoom bar and back button visibility, then updates the map
 * scale. Id 1 stores the sub-view safe rectangle, id 2 sets the street view thumbnail visibility,
 * and id 3 toggles drawing with the show-safe-rect flag. Ids 0 and 1 defer a SearchRefreshTask to
 * the view's next pre-draw.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchView;
import com.obsatro.navui.viewkit.NavSearchView;

import app.model.ModelReader;
import app.navui.binding.PanelVisibility;
import app.navui.binding.SearchMapScaleUpdater;
import app.navui.binding.SearchRefreshTask;
import app.ui.nip.OneShotPreDrawListener;
import app.navview.ListMode;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewStateUpdater implements Model.Listener {
    public final int id;
    public final Object model;
    public final Object searchView;
    public final Object scaleUpdater;

    public SearchViewStateUpdater(int id, Object model, Object searchView, Object scaleUpdater) {
        this.id = id;
        this.model = model;
        this.searchView = searchView;
        this.scaleUpdater = scaleUpdater;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        int i = this.id;
        if (i == 0) {
            ListMode listMode = (ListMode) ((ModelReader) this.model).getEnum(NavSearchView.SearchViewProperty.ITEM_SCREEN_MODE);
            // With no screen mode set, every visibility change is skipped, but the map scale below
            // is still updated.
            if (listMode != null) {
                SigSearchView sigSearchView = (SigSearchView) this.searchView;
                PanelVisibility panelVisibility = sigSearchView.subScreenLayout;
                // Panel visibility changes only for the split-screen layout, and other layouts
                // keep their own.
                if (panelVisibility instanceof PanelVisibility.SplitScreenPanelVisibility) {
                    int ordinal = listMode.ordinal();
                    int panelState;
                    // Ordinals 0 and 2 give panel state 0 and ordinal 1 gives 8. A mode with any
                    // further ordinal throws NoWhenBranchMatchedException.
                    if (ordinal == 0) {
                        panelState = 0;
                    } else if (ordinal == 1) {
                        panelState = 8;
                    } else if (ordinal == 2) {
                        panelState = 0;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    panelVisibility.setVisibility(panelState);
                    // Attaches a one-shot pre-draw listener, so the refresh runs once on the next
                    // draw pass.
                    OneShotPreDrawListener.attachOneShot(sigSearchView, new SearchRefreshTask(sigSearchView));
                }
                View view = sigSearchView.zoomView.getView();
                Intrinsics.checkNotNullExpressionValue(view, "zoomBar.view");
                int zoomOrdinal = listMode.ordinal();
                int zoomVisibility;
                // The zoom bar is the inverse of the panel. For ordinal 1 it becomes VISIBLE (0)
                // while the panel gets 8. For ordinals 0 and 2 it is INVISIBLE (4), which hides it
                // but keeps its space in the layout.
                if (zoomOrdinal == 0) {
                    zoomVisibility = 4;
                } else if (zoomOrdinal == 1) {
                    zoomVisibility = 0;
                } else if (zoomOrdinal == 2) {
                    zoomVisibility = 4;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                view.setVisibility(zoomVisibility);
                ViewWrapper viewWrapper = sigSearchView.mapBackButton;
                // The back button is optional, and a missing wrapper or view leaves it untouched.
                if (viewWrapper != null) {
                    View backButtonView = viewWrapper.getView();
                    if (backButtonView != null) {
                        int backOrdinal = listMode.ordinal();
                        int backButtonVisibility;
                        // The back button is INVISIBLE only for ordinal 0 and VISIBLE for ordinals
                        // 1 and 2.
                        if (backOrdinal == 0) {
                            backButtonVisibility = 4;
                        } else if (backOrdinal == 1 || backOrdinal == 2) {
                            backButtonVisibility = 0;
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                        backButtonView.setVisibility(backButtonVisibility);
                    }
                }
            }
            ((SearchMapScaleUpdater) this.scaleUpdater).updateMapScale();
        } else if (i == 1) {
            SigSearchView sigSearchView = (SigSearchView) this.searchView;
            // The model value is cast to Rect and stored as is, so a missing value leaves
            // subScreenSafeRect null.
            sigSearchView.subScreenSafeRect = (Rect) ((ModelReader) this.model).getObject(NavSearchView.SearchViewProperty.SUB_VIEW_WINDOW_SAFE_RECT);
            OneShotPreDrawListener.attachOneShot(sigSearchView, new SearchRefreshTask(sigSearchView));
        } else if (i == 2) {
            SigSearchView sigSearchView = (SigSearchView) this.searchView;
            sigSearchView.streetViewThumbnailContainer.setVisibility((Visibility2) ((ModelReader) this.model).getEnum(NavSearchView.SearchViewProperty.STREET_VIEW_THUMBNAIL_VISIBILITY));
        } else if (i == 3) {
            // The flag defaults to false, which passes true to setWillNotDraw, so the view skips
            // its own onDraw.
            boolean showSafeRect = ((ModelReader) this.model).getBoolean(NavSearchView.SearchViewProperty.SHOW_SAFE_RECT, false);
            SigSearchView sigSearchView = (SigSearchView) this.searchView;
            sigSearchView.setWillNotDraw(!showSafeRect);
        } else {
            // Ids above 3 throw a NullPointerException.
            throw null;
        }
    }
}
