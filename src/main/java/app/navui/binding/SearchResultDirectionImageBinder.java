/*
 * Model listener that loads the relative direction image from the search result model, sets it on
 * the view's image, and shows the image only when a drawable exists.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.screen.NavUtils;

public final class SearchResultDirectionImageBinder implements Model.Listener {
    public final SigSearchResultView view;

    public SearchResultDirectionImageBinder(SigSearchResultView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        Drawable drawable = view.model.getDrawable(NavSearchResultView.SearchResultProperty.RELATIVE_DIRECTION_IMAGE,
                view.context);
        // The drawable is set even when null, which clears any previous image before the view is
        // hidden.
        view.getRelativeDirectionImage().setImageDrawable(drawable);
        if (drawable != null) {
            NavUtils.setVisibilityIfChanged(view.getRelativeDirectionImage().getView(), View.VISIBLE);
        } else {
            NavUtils.setVisibilityIfChanged(view.getRelativeDirectionImage().getView(), View.GONE);
        }
    }
}
