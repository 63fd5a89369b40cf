/*
 * Search screen that shows point-of-interest categories as a grid instead of running a text
 * search. attach builds a category manager and its repository, turns each category into a
 * clickable grid item and hands the grid adapter to the view model. The manager and repository are
 * tracked and released together in releaseView. Result, status and lifecycle callbacks of a
 * location search are not expected here and throw IllegalStateException. When places for a tapped
 * category arrive through showPoiCategories, the best-ranked place and the grid position are
 * stored as the selected category.
 */
package app.search.controller

import android.content.Context
import app.context.AppContext
import app.core.Place2
import app.core.Place2.PlaceCategory
import app.core.result.PlaceResult
import app.core.result.RouteRequest
import app.poi.category.PoiCategoryGridView
import app.poi.detail.PoiCategory
import app.poi.category.PoiCategoryManager
import app.poi.category.PoiCategoryRepository
import app.screen.NavUtils
import app.screen.util.ScreenUtilKt
import d.a.a.a.search.ResultsCollector
import app.search.view.DefaultSearchView
import app.util.CompositeReleasable
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.taskkit.search.LocationSearchTask
import com.obsatro.navui.viewkit.NavBaseSearchView
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty
import com.obsatro.navui.viewkit.NavGridItemView
import com.obsatro.navui.viewkit.NavGridItemView.GridItemAttribute

public class HierarchicalPoiSearchGridController(masterController: SearchMasterController, appContext: AppContext, itemCallback: SearchNavigationHost, searchProviderManager: ResultsCollector) : HierarchicalPoiSearchBaseController(masterController, appContext, itemCallback, searchProviderManager) {

    /**
     * Holds the category manager and repository created in attach until releaseView releases them.
     */
    private val subscriptions = CompositeReleasable()

    override fun onMatch(searchQuery: RouteRequest, informationType: LocationSearchTask.MatchResult, informationData: String?, searchResult: PlaceResult?) {
        // Throws because no location search runs from this controller. The other search callbacks
        // below follow the same rule.
        throw IllegalStateException("onSearchInformation invoked in HierarchicalPoiSearchGridController")
    }

    override fun onBatchResults(searchQuery: RouteRequest, results: List<PlaceResult>) {
        throw IllegalStateException("onNewResults invoked in HierarchicalPoiSearchGridController")
    }

    override fun onStatus(searchQuery: RouteRequest, size: Int, code: LocationSearchTask.SearchStatus) {
        throw IllegalStateException("onSearchComplete invoked in HierarchicalPoiSearchGridController")
    }

    override fun onError(searchQuery: RouteRequest, searchError: LocationSearchTask.SearchError) {
        throw IllegalStateException("onSearchError invoked in HierarchicalPoiSearchGridController")
    }

    override fun getCurrentController(): PlaceResult? {
        // No search result is ever current on this screen.
        return null
    }

    public override fun onSearchPrepared() {
        throw IllegalStateException("didStartSearch invoked in HierarchicalPoiSearchGridController")
    }

    public override fun onReset() {
        throw IllegalStateException("willStartSearch invoked in HierarchicalPoiSearchGridController")
    }

    override fun getNextScreenType(): SearchMasterController.SearchType? {
        return SearchMasterController.SearchType.HIERARCHICAL_POI_GRID
    }

    override fun attach(context: Context?, controller: BaseSearchViewModel) {
        super.attach(context, controller)
        val manager = PoiCategoryManager(this.context, appServices.storage, appServices.systemPort.globalSettings, appServices.systemPort.getSettings("com.obsatro.navui.settings"), PoiCategoryManager.PoiMode.Search)
        // Each resource is tracked as soon as it is created, so releaseView frees both the manager
        // and the repository.
        subscriptions.track(manager)
        val repository = manager.observeCategories()
        subscriptions.track(repository)
        val gridView = PoiCategoryGridView(this.context, 0)
        // The adapter goes into the view model while still empty. notifyDataSetChanged after the
        // loop refreshes it once all items have been added.
        controller.viewModel.putObject(NavBaseSearchView.BaseSearchProperty.POI_CATEGORIES_FULL_LIST_ADAPTER, gridView)
        val categories = (repository as PoiCategoryRepository).getAll()
        val resources = this.context.resources
        // A value of -1 is treated as the theme giving no category background, and the optional
        // drawable is then skipped.
        val optionalBackgroundResource = NavUtils.resolveAttrResourceId(this.context, R.attr.navui_poi_category_background)
        // The loop index, which is also the item's order in the grid, is handed to each click
        // handler.
        for (i in categories.indices) {
            val category = categories[i]
            val itemView = appServices.trafficPort.createWidget(NavGridItemView::class.java, this.context, null)
            val itemModel = itemView.model
            // Places are looked up for the category on click, not when the grid is built.
            ScreenUtilKt.addModelOnClickListener(itemModel, GridItemAttribute.CLICK_LISTENER, LocationSearchLambda(category, i, this, resources, i, gridView) as Function0<Unit>)
            itemModel.putObject(GridItemAttribute.ICON_DRAWABLE, resources.getDrawable(category.iconId))
            itemModel.putInt(GridItemAttribute.BACKGROUND_COLOR, category.backgroundColor)
            itemModel.putString(GridItemAttribute.LABEL, category.label)
            itemModel.putInt(GridItemAttribute.PRIORITY, 1)
            if (optionalBackgroundResource != -1) {
                // mutate() gives each item its own drawable state, so changing one item's
                // background does not alter the others.
                itemModel.putObject(GridItemAttribute.BACKGROUND_DRAWABLE, resources.getDrawable(optionalBackgroundResource).mutate())
            }
            gridView.add(itemView)
        }
        gridView.notifyDataSetChanged()
    }

    /**
     * Typed text has no effect on the category grid, so this hook does nothing.
     */
    public override fun onSearchStringChanged(searchString: String?) {
    }

    override fun releaseView() {
        super.releaseView()
        // Releases the manager and repository tracked in attach, after the base class has released
        // the view.
        subscriptions.execute()
    }

    private fun storeSelectedCategory(category: PlaceCategory?, places: MutableList<Place2>?, pos: Int) {
        // A null or empty list leaves the stored selection unchanged.
        if (places != null && !places.isEmpty()) {
            if (places.size > 1) {
                // Sorting is needed only for more than one place. Afterwards the first element is
                // the best-ranked one, so of three places, the one RankComparator orders first is
                // stored with the tapped position.
                places.sortWith(RankComparator.INSTANCE as Comparator<Place2>)
            }

            (view as DefaultSearchView).viewModel.putObject(BaseSearchProperty.SELECTED_POI_CATEGORY, NavBaseSearchView.PoiCategoryInfo(places[0] as PoiCategory, pos))
        }
    }

    companion object {
        /**
         * Stores the places found for the category tapped at the given grid position.
         */
        @JvmStatic
        fun showPoiCategories(controller: HierarchicalPoiSearchGridController, category: PlaceCategory?, places: MutableList<Place2>?, pos: Int) {
            // The static entry point lets code outside the class reach the private store method.
            controller.storeSelectedCategory(category, places, pos)
        }
    }
}
