/*
 * Mirrors the outcome of a view-state callback onto one search result item: success enables it and
 * failure disables it, in both the item's enabled field and its model's ENABLED property.
 */
package app.search.myplaces

import app.ui.callbacks.ViewStateListener.ViewStateHandler
import app.search.provider.SearchResultItem
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavSearchResultView

class SearchResultEnabler(
    private val owner: MyPlacesShortcuts,
    private val state: SearchResultItem
) :
    ViewStateHandler {

    override fun onSuccess() {
        // The field and the model are set together so they stay in step.
        state.enabled = true
        (state.model as Model<NavSearchResultView.SearchResultProperty>).putBoolean(NavSearchResultView.SearchResultProperty.ENABLED, true)
    }

    override fun onFailure() {
        state.enabled = false
        (state.model as Model<NavSearchResultView.SearchResultProperty>).putBoolean(NavSearchResultView.SearchResultProperty.ENABLED, false)
    }
}
