/*
 * Reacts to search model changes for SigCoordinateSearchView, one instance per watched property,
 * with kind choosing the branch in onChanged. Kind 1 reads ITEM_SCREEN_MODE and switches the list
 * container and header background between the list layout and the map layout. Kind 0 reads
 * INPUT_METHOD_ACTIVE and, only for the two list-like screen modes, posts a runnable to the button
 * bar's view so the visibility update runs later on the UI thread.
 */
package com.obsatro.navui.sigviewkit;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty;

import app.model.ModelReader;
import app.navui.binding.CoordinateSearchVisibilityRunnable;
import app.navview.ListMode;

public final class CoordinateModelListener implements Model.Listener {
    // 0 reacts to INPUT_METHOD_ACTIVE, 1 to ITEM_SCREEN_MODE.
    public final int kind;
    /**
     * Held as Object and cast to SigCoordinateSearchView in onChanged, so any other type fails
     * with a ClassCastException on the first change.
     */
    public final Object view;
    /**
     * Cast to ModelReader in onChanged and read there each time, so every change sees the current
     * property values.
     */
    public final Object modelReader;

    public CoordinateModelListener(int kind, Object view, Object modelReader) {
        this.kind = kind;
        this.view = view;
        this.modelReader = modelReader;
    }

    @Override
    public final void onChanged() {
        ListMode itemsAsList = ListMode.ITEMS_AS_LIST;
        int kind = this.kind;
        int visible = 0;
        // Any kind other than 0 or 1 reaches the throw below, which raises a NullPointerException.
        if (kind != 0) {
            Drawable noBackground = null;
            int showsList = 1;
            if (kind != 1) {
                throw null;
            }
            SigCoordinateSearchView searchView = (SigCoordinateSearchView) this.view;
            ModelReader reader = (ModelReader) this.modelReader;
            int flags = SigCoordinateSearchView.DEFAULT_FLAGS;
            // showsList stays 1 only when the mode is exactly ITEMS_AS_LIST. A null mode or any
            // other value sets it to 0.
            if ((ListMode) reader.getEnum(BaseSearchProperty.ITEM_SCREEN_MODE) != itemsAsList) {
                showsList = 0;
            }
            // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so outside list mode the
            // container keeps its space but is not drawn. The header then gets the cached theme
            // background, and in list mode it gets no background.
            searchView.listContainer.setVisibility(showsList == 0 ? 4 : visible);
            View headerView = searchView.headerView.getView();
            headerView.setBackground(showsList == 0 ? searchView.headerBackground : noBackground);
            return;
        }
        SigCoordinateSearchView searchView = (SigCoordinateSearchView) this.view;
        ModelReader reader = (ModelReader) this.modelReader;
        int flags = SigCoordinateSearchView.DEFAULT_FLAGS;
        boolean inputMethodActive = reader.getBoolean(BaseSearchProperty.INPUT_METHOD_ACTIVE, false);
        ListMode screenMode = (ListMode) reader.getEnum(BaseSearchProperty.ITEM_SCREEN_MODE);
        // Only these two modes schedule the runnable. Any other mode, including null, leaves the
        // button bar alone when the keyboard state changes.
        if (screenMode == ListMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP || screenMode == itemsAsList) {
            searchView.buttonBar.getView().post(new CoordinateSearchVisibilityRunnable(searchView, inputMethodActive));
        }
    }
}
