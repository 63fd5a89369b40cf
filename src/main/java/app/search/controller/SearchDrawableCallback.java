/*
 * Once a marker drawable is ready, sets the search header selection from 0 to the end of a
 * read-only filter string.
 */
package app.search.controller;

import android.graphics.drawable.Drawable;

import app.navview.MarkerStyles.DrawableCallback;

import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class SearchDrawableCallback implements DrawableCallback {
    public final SearchPresenter owner;

    public SearchDrawableCallback(SearchPresenter searchPresenter) {
        this.owner = searchPresenter;
    }

    @Override
    public final void onDrawableReady(Drawable drawable) {
        String searchString = this.owner.getSearchString();
        int i;
        // areEqual treats a null property value as false, which gives position 0.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Boolean.TRUE, this.owner.searchController.viewModel.getBoolean(NavBaseSearchView.BaseSearchProperty.READ_ONLY_FILTER_STRING)) && searchString != null) {
            // Example: with filter "Fuel", a non-null drawable gives 5, because one extra
            // character is counted for the icon, and a null drawable gives 4.
            i = drawable != null ? searchString.length() + 1 : searchString.length();
        } else {
            i = 0;
        }
        this.owner.searchHeaderView.setSearchCursorPosition(0, i);
    }
}
