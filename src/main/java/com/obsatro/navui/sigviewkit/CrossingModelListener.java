/*
 * Reacts to search model changes for SigCrossingSearchView, one instance per watched property,
 * with kind choosing the branch in onChanged. Kind 1 reads ITEM_SCREEN_MODE and toggles the
 * results panel and the header background between list and map layouts. Kind 0 reads
 * INPUT_METHOD_ACTIVE and, for list-like screen modes only, posts a
 * CrossingButtonBarVisibilityTask to the button bar's view so the update runs later on the UI
 * thread.
 */
package com.obsatro.navui.sigviewkit;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty;

import app.model.ModelReader;
import app.navui.binding.CrossingButtonBarVisibilityTask;
import app.navview.ListMode;
import app.screen.NavUtils;

public final class CrossingModelListener implements Model.Listener {
    // 0 reacts to INPUT_METHOD_ACTIVE, 1 to ITEM_SCREEN_MODE.
    public final int kind;
    /**
     * Held as Object and cast to SigCrossingSearchView in onChanged, so any other type fails with
     * a ClassCastException on the first change.
     */
    public final Object view;
    public final Object modelReader;

    public CrossingModelListener(int kind, Object view, Object modelReader) {
        this.kind = kind;
        this.view = view;
        this.modelReader = modelReader;
    }

    @Override
    public final void onChanged() {
        ListMode itemsAsList = ListMode.ITEMS_AS_LIST;
        int kind = this.kind;
        int visible = 0;
        if (kind != 0) {
            Drawable noBackground = null;
            int showsList = 1;
            // Any kind other than 0 or 1 reaches the throw below, which raises a
            // NullPointerException.
            if (kind != 1) {
                throw null;
            }
            SigCrossingSearchView searchView = (SigCrossingSearchView) this.view;
            ModelReader reader = (ModelReader) this.modelReader;
            int flags = SigCrossingSearchView.DEFAULT_FLAGS;
            // Only an exact ITEMS_AS_LIST keeps showsList at 1. A null or different mode clears
            // it.
            if ((ListMode) reader.getEnum(BaseSearchProperty.ITEM_SCREEN_MODE) != itemsAsList) {
                showsList = 0;
            }
            View resultsView = searchView.resultsView.getView();
            // Outside list mode the results view becomes INVISIBLE (4), keeping its layout space.
            // In list mode it becomes VISIBLE (0).
            resultsView.setVisibility(showsList == 0 ? 4 : visible);
            View headerView = searchView.headerView.getView();
            // The map title background is looked up from the theme on every change rather than
            // cached, unlike the coordinate view. List mode clears the background.
            headerView.setBackground(showsList == 0 ? NavUtils.getThemeDrawable(searchView.getContext(), R.attr.navui_mapTitleBackground) : noBackground);
            return;
        }
        SigCrossingSearchView searchView = (SigCrossingSearchView) this.view;
        ModelReader reader = (ModelReader) this.modelReader;
        int flags = SigCrossingSearchView.DEFAULT_FLAGS;
        boolean inputMethodActive = reader.getBoolean(BaseSearchProperty.INPUT_METHOD_ACTIVE, false);
        ListMode screenMode = (ListMode) reader.getEnum(BaseSearchProperty.ITEM_SCREEN_MODE);
        // Only POI_CATEGORIES_THEN_ITEMS_ON_MAP and ITEMS_AS_LIST schedule the task. Other modes,
        // including null, do nothing here.
        if (screenMode == ListMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP || screenMode == itemsAsList) {
            searchView.buttonBar.getView().post(new CrossingButtonBarVisibilityTask(searchView, inputMethodActive));
        }
    }
}
