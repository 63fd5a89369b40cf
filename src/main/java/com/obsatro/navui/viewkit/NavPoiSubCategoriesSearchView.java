/*
 * Marks a POI subcategory search view, adding nothing to NavBaseSearchView.
 */
package com.obsatro.navui.viewkit;

public interface NavPoiSubCategoriesSearchView extends NavBaseSearchView {

}
