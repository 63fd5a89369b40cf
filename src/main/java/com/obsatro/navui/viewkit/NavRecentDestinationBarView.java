/*
 * Adds no members; joins SuggestionBarView, its property-keyed wrapper and FocusProvider.
 */
package com.obsatro.navui.viewkit;

import app.navview.FocusProvider;
import app.navview.ViewWrapper;

public interface NavRecentDestinationBarView extends ViewWrapper<SuggestionBarView.SuggestionBarProperty>, SuggestionBarView,FocusProvider
{
}
