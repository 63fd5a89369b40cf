/*
 * Declares a candidate list view that adds no members to NavBaseSearchView.
 */
package com.obsatro.navui.viewkit.hierarchicalpoisearch;

import com.obsatro.navui.viewkit.NavBaseSearchView;

public interface NavHierarchicalPoiSearchCandidateListView extends NavBaseSearchView {
}
