package com.obsatro.navui.controlport;

import com.obsatro.navui.viewkit.NavEmptyView;

import app.text.Control;

/**
 * The <code>NavPageIndicator</code> represents a view which indicates the current page.
 */
public interface NavPageIndicator extends Control<NavEmptyView.EmptyViewProperty> {

    /**
     * Sets the current page.
     *
     * @param index the new current page
     */
    void setCurrentPage(int index);

    /**
     * Sets the total number of pages to be displayed.
     *
     * @param number the number of the pages, which should be displayed
     */
    void setTotalPages(int number);

}
