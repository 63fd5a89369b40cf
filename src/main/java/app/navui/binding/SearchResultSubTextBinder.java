/*
 * On each search result model change, shows the sub-text quantity view when either the sub-text
 * value or unit is set and hides it when both are empty. It then requests a new layout of the
 * result's root view.
 */
package app.navui.binding;

import android.text.TextUtils;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.screen.NavUtils;

/**
 * Listener to update search result's sub-text when the value is provided.
 */
public final class SearchResultSubTextBinder implements Model.Listener {
    public final SigSearchResultView view;

    public SearchResultSubTextBinder(final SigSearchResultView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        final String subTextValue = view.model.getString(NavSearchResultView.SearchResultProperty.SUB_TEXT_VALUE);
        final String subTextUnit = view.model.getString(NavSearchResultView.SearchResultProperty.SUB_TEXT_UNIT);

        // TextUtils.isEmpty treats null and "" alike. A unit alone, for example a null value with
        // unit "km", still shows the view.
        if (TextUtils.isEmpty(subTextValue) && TextUtils.isEmpty(subTextUnit)) {
            NavUtils.setVisibilityIfChanged(view.subTextQuantity.getView(), View.GONE);
        } else {
            NavUtils.setVisibilityIfChanged(view.subTextQuantity.getView(), View.VISIBLE);
        }

        // A layout is requested on every change, not only when the visibility flips.
        view.rootView.requestLayout();
    }
}
