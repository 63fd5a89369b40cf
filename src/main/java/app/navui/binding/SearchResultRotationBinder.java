/*
 * Model listener that rotates the search result's relative direction image by the angle from the
 * model, in degrees.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView;

public final class SearchResultRotationBinder implements Model.Listener {
    public final SigSearchResultView view;

    public SearchResultRotationBinder(SigSearchResultView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        Integer rotation = view.model.getInt(NavSearchResultView.SearchResultProperty.RELATIVE_DIRECTION_IMAGE_ROTATION);
        // With no rotation in the model, the image keeps its last rotation.
        if (rotation != null) {
            view.getRelativeDirectionImage().getView().setRotation(rotation.intValue());
        }
    }
}
