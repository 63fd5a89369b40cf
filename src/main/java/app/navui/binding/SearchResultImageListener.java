/*
 * Picks the search result's image source when the model changes, preferring a drawable already in
 * the model over an image URI.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView;

public class SearchResultImageListener implements Model.Listener {

    public final SigSearchResultView searchResultView;

    public SearchResultImageListener(final SigSearchResultView searchResultView) {
        super();
        this.searchResultView = searchResultView;
    }

    @Override
    public void onChanged() {
        final Drawable imageDrawable = (Drawable) searchResultView.model.getObject(NavSearchResultView.SearchResultProperty.IMAGE_DRAWABLE);
        if (imageDrawable == null) {
            final String uri = searchResultView.model.getString(NavSearchResultView.SearchResultProperty.IMAGE_URI);
            // A URI starts a load through loadIcon with a new ResultImageCallback bound to this
            // view; with neither a drawable nor a URI, showResultImage gets null.
            if (uri != null) {
                searchResultView.loadIcon(uri, searchResultView.new ResultImageCallback());
            } else {
                searchResultView.showResultImage(null);
            }
        } else {
            searchResultView.setImageOrHide(searchResultView.getResultImage(), imageDrawable, null, 4);
        }
    }

}
