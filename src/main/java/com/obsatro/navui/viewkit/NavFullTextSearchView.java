package com.obsatro.navui.viewkit;

/**
 * Search view whose list may carry header views that offset positions.
 */
public interface NavFullTextSearchView extends NavBaseSearchView {
    /**
     * Returns the number of header views in the list.
     * 
     * @return number of header views.
     */
    int getHeaderViewsCount();
}
