package app.navui.binding;

import android.graphics.Rect;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchView;
import com.obsatro.navui.viewkit.NavSearchView.SearchViewProperty;

import app.model.ModelReader;
import app.navview.Visibility2;

/**
 * Applies one search view property to the view; the kind tells which property this listener was
 * added for: 0 item screen mode, 1 sub-screen safe rect, 2 street view thumbnail visibility,
 * 3 safe rect drawing.
 */
public final class SearchViewChangeListener implements Model.Listener {
    public final int kind;
    public final ModelReader<SearchViewProperty> model;
    public final SigSearchView view;
    public final SearchMapScaleUpdater mapScaleUpdater;

    public SearchViewChangeListener(int kind, ModelReader<SearchViewProperty> model, SigSearchView view,
            SearchMapScaleUpdater mapScaleUpdater) {
        this.kind = kind;
        this.model = model;
        this.view = view;
        this.mapScaleUpdater = mapScaleUpdater;
    }

    @Override
    public void onChanged() {
        switch (kind) {
            case 0:
                // The map scale visibility depends on the item screen mode.
                mapScaleUpdater.updateMapScale();
                break;
            case 1:
                view.subScreenSafeRect = (Rect) model.getObject(SearchViewProperty.SUB_VIEW_WINDOW_SAFE_RECT);
                // Recomputed after the current layout pass, so the view's screen position is final.
                view.post(new SearchRefreshTask(view));
                break;
            case 2:
                view.streetViewThumbnailContainer.setVisibility(
                        (Visibility2) model.getEnum(SearchViewProperty.STREET_VIEW_THUMBNAIL_VISIBILITY));
                break;
            case 3:
                // onDraw fills the safe rect; a view that will not draw skips it.
                view.setWillNotDraw(!model.getBoolean(SearchViewProperty.SHOW_SAFE_RECT, false));
                view.invalidate();
                break;
            default:
                throw new IllegalArgumentException("Unsupported kind: " + kind);
        }
    }
}
