/*
 * Declares a grid view that adds no members to NavBaseSearchView.
 */
package com.obsatro.navui.viewkit.hierarchicalpoisearch;

import com.obsatro.navui.viewkit.NavBaseSearchView;

public interface NavHierarchicalPoiSearchGridView extends NavBaseSearchView {

}
