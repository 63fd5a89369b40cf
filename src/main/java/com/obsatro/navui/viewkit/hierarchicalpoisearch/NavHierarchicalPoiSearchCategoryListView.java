/*
 * Extends the search view with setting a selected position and reading the first and last visible
 * positions.
 */
package com.obsatro.navui.viewkit.hierarchicalpoisearch;

import com.obsatro.navui.viewkit.NavBaseSearchView;

public interface NavHierarchicalPoiSearchCategoryListView extends NavBaseSearchView {
    void setItemSelection(int position);

    int getFirstVisiblePosition();
    int getLastVisiblePosition();
}
