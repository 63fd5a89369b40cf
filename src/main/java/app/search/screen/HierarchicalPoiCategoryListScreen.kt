/*
 * Shows one level of a POI category hierarchy as a list and reacts to taps on it. A tap on a row
 * first logs an analytics selection event. A browse row, or a category that has no children, then
 * opens a POI candidate list. A category that has children instead forwards an intent for this
 * same list type, carrying that category. The keyboard directive in the button bar opens a
 * full-text candidate search for the current category. `onViewCreated` must run before taps and
 * resumes behave normally: it applies `pendingSelection` once and sets it to -1, and both tap
 * handling and `onResume2` check for that -1.
 */
package app.search.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.poi.detail.PoiCategory
import android.widget.AbsListView
import app.text.ListViewBinder
import app.text.ScrollListener
import app.search.analytics.SearchEvent
import app.search.adapter.SearchAdapter.ResultItem
import app.search.controller.BaseSearchViewModel
import app.search.controller.SearchMasterController
import app.search.view.BaseSearchView
import app.search.view.HiddenSearchView
import app.navigation.guidance.SearchSubScreenType
import app.text.ClickListener
import app.text.FocusChangeListener
import app.text.IntValueListener
import app.screens.AppContext
import app.screens.ButtonBarDataAdapter
import d.a.a.a.search.SearchDirectives
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.SearchScreen
import com.obsatro.navui.appkit.subscreen.HierarchicalPoiSearchCategoryListSubScreen
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.viewkit.NavBaseSearchView
import com.obsatro.navui.viewkit.NavButtonBarView
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchCategoryListView

class HierarchicalPoiCategoryListScreen(appContext: AppContext)
    : AbstractSearchScreen<NavHierarchicalPoiSearchCategoryListView> (
        appContext,
        NavHierarchicalPoiSearchCategoryListView::class.java), HierarchicalPoiSearchCategoryListSubScreen {

    /**
     * One object serves as both the search model and the search presenter. Its `viewModel` gets
     * the search-input click and focus listeners in `onViewCreated`.
     */
    private val searchModelBinder = HiddenSearchView(screenModel)
    /**
     * Maps the button bar's click-listener and filtered-directive-list properties onto the
     * matching base-search properties of the screen model. The adapter is then handed to
     * `SearchDirectives`.
     */
    private val filterAdapter = ButtonBarDataAdapter(
            FilterModel.create(screenModel, NavButtonBarView.ButtonBarProperty::class.java)
                    .addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER,
                            NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER)
                    .addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST,
                            NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_DIRECTIVE_LIST))
    private val buttonBarClickListener = object : IntValueListener {
        override fun onIntValue(intValue: Int) {
            // Only the keyboard directive is handled; taps on any other button-bar id do nothing
            // here.
            if (intValue == R.id.navui_directive_keyboard_id) {
                openPoiCandidateListFts(screenArgs.poiCategory)
            }
        }
    }
    private val resultsListCallback = object : ScrollListener {
        override fun onItemClicked(view: View?, item: Any?, position: Int) {
            // Runs only after `onViewCreated` has applied the restored selection and set the field
            // to -1. Before that, the tapped position is not passed on.
            if (pendingSelection == -1) {
                viewOrError.ifPresent(CategoryScrollListener<Any>(this@HierarchicalPoiCategoryListScreen, position))
            }
            val resultItem = item as ResultItem?
            val valueMap = resultItem?.item

            val parentScreen = this@HierarchicalPoiCategoryListScreen
            with(parentScreen) {
                val elementType = SearchEvent.ElementType.HIERARCHICAL_POI_SEARCH_CATEGORY_LIST_ITEM
                // The row kind comes from the item's value map. A null item, or any kind other
                // than the two below, skips both tracking and navigation.
                when (valueMap?.getObject("com.obsatro.navui.appkit.search.LOCATION_TYPE_KEY")) {
                    SearchScreen.SearchResultType.BROWSE_POI -> {
                        // The last argument is the mask of defaulted arguments (brand, category and
                        // input source).
                        searchContext.track(
                                SearchEvent.ElementSelected(
                                        elementType, null,
                                        SearchEvent.SearchFilter.Index(position), null, null, 26))
                        // A browse row does not carry a category of its own, so it uses the
                        // category this screen was opened with.
                        openPoiCandidateList(screenArgs.poiCategory!!)
                    }
                    SearchScreen.SearchResultType.POI_CATEGORY -> {
                        // The selected child category is stored in the row's value map and is
                        // reported to analytics below.
                        val category = valueMap!!.getObjectOrDefault("com.obsatro.navui.appkit.search.CATEGORY", null) as PoiCategory
                        // The last argument is the mask of defaulted arguments (brand and input
                        // source).
                        searchContext.track(
                                SearchEvent.ElementSelected(
                                        elementType, null,
                                        SearchEvent.SearchFilter.Index(position),
                                        SearchEvent.SearchFilter.Category2(category.category), null, 18))
                        // An open category has a further level, so the same list screen type is
                        // requested again with that category as its filter. For example, tapping a
                        // parent category pushes a new list showing that category's children.
                        if (category.isOpen) {
                            val extras = Bundle().apply {
                                putSerializable("navui-search-screen-search-poi-category-filter", category)
                            }
                            val intent = Intent(SearchSubScreenType.HIERARCHICAL_POI_CATEGORY_LIST.simpleName).apply {
                                putExtras(extras)
                                // `SINGLE_TOP` lets an existing top instance take the intent.
                                // `FORWARD_RESULT` passes the result target on to the new screen.
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                            }
                            forwardIntent(intent)
                        } else {
                            // A category that is not open is a leaf, so its candidates are listed
                            // directly.
                            openPoiCandidateList(category)
                        }
                    }
                }
            }
        }

        override fun onScrollStateChanged(absListView: AbsListView, scrollState: ScrollListener.ListScrollState) {
            // Scroll-state changes are handed to `ListViewBinder` together with the list view.
            ListViewBinder.bind(this, absListView, scrollState)
        }
    }

    /**
     * `super` runs first, then the saved position is applied, then the callbacks are registered,
     * so the restore happens before any tap can arrive.
     */
    override fun onViewCreated(displayContext: Context, navView: NavHierarchicalPoiSearchCategoryListView) {
        super.onViewCreated(displayContext, navView)
        navView.setItemSelection(pendingSelection)
        // Marks the restored position as used. Later taps and resumes take the -1 path and pass
        // their own position on instead.
        pendingSelection = -1
        with(screenModel) {
            addModelCallback(NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER, buttonBarClickListener)
            addModelCallback(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, resultsListCallback)
        }
        with(searchModelBinder.viewModel) {
            addModelCallback(
                    NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER,
                    locationClickListener)
            addModelCallback(
                    NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FOCUS_LISTENER,
                    focusListener)
        }
    }

    override fun getScreenTypeForAnalytics(): SearchEvent.SearchSubScreen {
        return SearchEvent.SearchSubScreen.HIERARCHICAL_POI_SEARCH_CATEGORY_LIST
    }

    override fun onResume2() {
        super.onResume2()
        // Passes -1 as the position, but only once the view has applied the saved selection.
        if (pendingSelection == -1) {
            viewOrError.ifPresent(CategoryScrollListener<Any>(this, -1))
        }
    }

    // List position to restore when the view is created; -1 once it has been applied
    @JvmField
    var pendingSelection = 0
    override fun getSearchType() = SearchMasterController.SearchType.HIERARCHICAL_POI_CATEGORY_LIST
    /**
     * Built lazily on the first controller request, reading `screenArguments` and the directives
     * XML only then.
     */
    private val searchDirectives by lazy { SearchDirectives(appContext, R.xml.hierarchical_poi_search_sub_screen_directives_definition, screenArguments, filterAdapter) }
    override fun getSearchScreenController(): SearchDirectives = searchDirectives
    override fun getSearchModel(): BaseSearchViewModel = searchModelBinder
    override fun getSearchPresenter(): BaseSearchView = searchModelBinder
}
