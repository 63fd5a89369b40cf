package com.obsatro.navui.viewkit;

import app.navview.ViewWrapper;

/**
 * View interface used to display the POI suggestion bar.
 * The attributes of this interface are defined by {@link com.obsatro.navui.viewkit.SuggestionBarView}
 */
public interface NavPoiSuggestionBarView extends ViewWrapper<SuggestionBarView.SuggestionBarProperty>, SuggestionBarView {

}
