/*
 * Handles location results for a screen that edits a search item. When a URI location arrives and
 * the arguments hold a search item, it resolves the UpdateSearchItem action and runs it instead of
 * the default handling. The action is given the location, the item, a ResultsCollector that is
 * built lazily, and either an existing address to update or a verb to add a new address. When the
 * action completes, the listener hands the updated item to the screen's result action URI, if one
 * was given, and refreshes the screen.
 */
package app.screens2

import android.net.Uri
import android.os.Bundle
import app.action2.ActionHost
import app.map.cache.MapCacheStore
import app.map.cache.MapIconCache
import app.screen.NavUtils
import app.screens.AppContext
import app.screens.SearchParams
import app.screens.SearchScreenImpl
import d.a.a.a.search.LocationForwarder
import d.a.a.a.search.ResultsCollector
import com.obsatro.navui.appkit.action.ObservableAction
import com.obsatro.navui.appkit.action.ShowSearchItemAction
import com.obsatro.navui.appkit.action.UpdateSearchItemAction

class SearchItemScreen(context: AppContext) : SearchScreenImpl(context) {

    /**
     * Built through NavUtils.lazyNone and read through value only when an update action is being
     * prepared.
     */
    private val lazyStore = NavUtils.lazyNone {
        ResultsCollector(context, javaClass)
    }

    override fun onDirectiveLocationResult(result: LocationForwarder.LocationAction) {
        if (result is LocationForwarder.LocationAction.UriLocationAction) {
            val coordinate = result.location
            val args = arguments
            val address = args?.getSerializable("navui-search-screen-search-address") as MapCacheStore?
            val searchItem = arguments?.getSerializable("navui-search-screen-search-item") as MapIconCache?
            if (searchItem != null) {
                val updateSearchItemAction = host.resolveItem(Uri.parse("action://UpdateSearchItem")) as ObservableAction
                updateSearchItemAction.setListener(updateSearchItemListener)
                updateSearchItemAction.setValue(UpdateSearchItemAction.locationKey, coordinate)
                updateSearchItemAction.setValue(UpdateSearchItemAction.searchItemKey, searchItem)
                updateSearchItemAction.setValue(UpdateSearchItemAction.providerManagerKey, lazyStore.value)
                // An address in the arguments means an existing address is edited; without one,
                // the location is added as a new address.
                if(address != null) {
                    updateSearchItemAction.setValue(UpdateSearchItemAction.updateAddressKey, address)
                    updateSearchItemAction.setValue(UpdateSearchItemAction.updateVerbKey, UpdateSearchItemAction.UpdateVerb.UPDATE_EXISTING_ADDRESS)
                } else {
                    updateSearchItemAction.setValue(UpdateSearchItemAction.updateVerbKey, UpdateSearchItemAction.UpdateVerb.ADD_NEW_ADDRESS)
                }
                updateSearchItemAction.execute()
                // Returning here skips the superclass handler, which therefore only sees non-URI
                // results or results that arrive without a search item.
                return
            }
        }
        super.onDirectiveLocationResult(result)
    }

    private val updateSearchItemListener = object : ObservableAction.Listener {
        override fun onComplete(observable: ActionHost?) {
            val updateSearchItemAction = observable as UpdateSearchItemAction
            val resultAction = arguments?.getParcelable<Uri>("navui-appscreen-action")
            if (resultAction != null) {
                val params = SearchParams()
                // The result carries the search item read back from the completed action, not the
                // one taken from the arguments.
                params.params.put(ShowSearchItemAction.searchItemKey, updateSearchItemAction.searchItem)
                this@SearchItemScreen.setResultAction(resultAction, params)
            }
            // The screen is refreshed whether or not a result action URI was supplied.
            this@SearchItemScreen.refresh()
        }
    }
}
