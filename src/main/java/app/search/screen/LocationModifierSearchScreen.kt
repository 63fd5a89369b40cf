/*
 * Drives the location-modifier search sub-screen: it builds a list of search-area modifiers from
 * the controller's filter, publishes it to the screen model, and acts on taps in that list. When
 * the view is created, it registers a listener so that every LOCATION_MODIFIERS change rebuilds
 * the list adapter. It also sets a category hint for POI input and passes the current result's
 * road number to the controller as a label override. The same rebuild runs on resume and pause. A
 * tapped row is matched back to a SearchArea by its label text, then applied to the current search
 * or forwarded as an intent to another sub-screen.
 */
package app.search.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import app.context.SearchOptions
import app.navigation.guidance.SearchSubScreenType
import app.screen.util.ScreenUtilKt
import app.screens.SearchLocationModifierAdapter
import app.context.ModelHolder
import app.screens.AppContext
import app.search.analytics.SearchEvent
import app.search.controller.BaseSearchViewModel
import app.search.controller.SearchMasterController
import app.search.controller.LocationModifierSearchController2
import app.text.ListViewBinder
import app.text.ScrollListener
import app.ui.descriptor.string.ResourceStringDescriptor
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.SearchScreen
import com.obsatro.navui.appkit.subscreen.LocationModifierSearchSubScreen
import com.obsatro.navui.controlport.NavListItem
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavBaseSearchView
import com.obsatro.navui.viewkit.NavLocationModifierSearchView

/**
 * View and logic controls for Location Modifiers Search generation
 */
class LocationModifierSearchScreen(appContext: AppContext) : SearchScreenBase<NavLocationModifierSearchView>
    (appContext, NavLocationModifierSearchView::class.java),
    LocationModifierSearchSubScreen {

    override fun getSearchType(): SearchMasterController.SearchType = SearchMasterController.SearchType.FULL_SEARCH

    /**
     * Controller built on the shared screenModel; it is returned as the search model and supplies
     * the modifier filter, mode and row labels used below.
     */
    private val filterState = LocationModifierSearchController2(screenModel)
    override fun getSearchModel(): BaseSearchViewModel = filterState

    override fun onViewCreated(displayContext: Context, navView: NavLocationModifierSearchView) {
        super.onViewCreated(displayContext, navView)
        // Rebuilds the adapter each time LOCATION_MODIFIERS changes in the model, using the
        // context of the view being created.
        screenModel.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIERS) {
            applyMivaRaToLocationModifiers(displayContext)
        }
        val screenType = screenArgs.inputType
        if (screenType != null && screenType == SearchScreen.SearchInputType.POI) {
            screenModel.putObject(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_HINT,
                    ResourceStringDescriptor(R.string.navui_filter_categories_hint))
        }

        // take the label override from the current search result
        val currentSearchResult = ScreenUtilKt.getCurrentCitySearchResult(uuidModel)
        // Any missing link in the safe-call chain yields null, and that null is passed to the
        // controller unchanged.
        val roadNumber = currentSearchResult?.positionSource?.addressFields?.roadNumber
        filterState.setLocationModifierLabelOverride(roadNumber)
    }

    private fun applyMivaRaToLocationModifiers(context: Context) {
        val safetyLckFlag = SearchOptions.SearchFlag.SAFETY_LOCK_ENABLED
        val filter = filterState.getLocationModifiers()
        // With no filter from the controller, the list adapter is left as it was.
        if (filter != null) {
            val modifierAdapter = when {
                // The filter's flag set is changed in place: SAFETY_LOCK_ENABLED is added when
                // dataSource is present and active, and removed otherwise, including when
                // dataSource is empty.
                dataSource.map { it.isActive }.orElse(false) -> {
                    filter.flags.add(safetyLckFlag)
                    SearchLocationModifierAdapter(filter.flags, filter.searchAreas, appContext, context)
                }
                else ->
                    SearchLocationModifierAdapter(filter.flags.apply { remove(safetyLckFlag) },
                            filter.searchAreas, appContext, context)
            }
            val modifiers = filterState.getCurrentLocationModifierMode()
            // The adapter is published to LIST_ADAPTER only when a mode exists, so a null mode
            // keeps the previously shown list.
            if (modifiers != null) {
                modifierAdapter.refreshModifiers(modifiers)
                screenModel.putObject(NavBaseSearchView.BaseSearchProperty.LIST_ADAPTER,
                        modifierAdapter.modifierAdapters)
            }

        }
    }

    override fun onResumeHook() {
        super.onResumeHook()
        // Runs only when a view is currently available, and passes that view's context to the
        // rebuild.
        viewOrError.map { it.view.context }.ifPresent(
                ConsumerAdapter { this.applyMivaRaToLocationModifiers(it as Context) }
        )
    }

    override fun onPauseHook() {
        super.onPauseHook()
        viewOrError.map { it.view.context }.ifPresent(
                ConsumerAdapter { this.applyMivaRaToLocationModifiers(it as Context) }
        )
    }

    override fun getScreenTypeForAnalytics(): SearchEvent.SearchSubScreen = SearchEvent.SearchSubScreen.LOCATION_MODIFIER

    private val listCallback = object : ScrollListener {
        override fun onItemClicked(view: View, modelItem: Any, position: Int) {
            val item = (modelItem as ModelHolder<NavListItem.Attribute>).model

            // Disabled rows ignore taps.
            if (item.getEnum(NavListItem.Attribute.STATE) == NavListItem.State.DISABLED) {
                return
            }

            // A row without primary text cannot be matched to a SearchArea, so the tap is dropped.
            val clickedText = item.getString(NavListItem.Attribute.PRIMARY_TEXT, view.context) ?: return

            // get item that matches data
            val context = view.context
            // Pairs every SearchArea with its label and takes the first whose label equals the
            // tapped text. If two areas share a label, the one earlier in values() order wins.
            // With no filter, all labels are null and nothing matches.
            SearchOptions.SearchArea.values()
                    .zip(SearchOptions.SearchArea.values()
                            .map { filterState.getLocationModifiers()?.getSearchLabel(it, context) }
                    ).firstOrNull { it.second == clickedText }
                    ?.first?.let { modifier ->

                // modifiers are told apart by their position in SearchArea
                when (modifier.ordinal) {
                    0, 1, 4, 5, 6 ->
                        // apply the chosen modifier to the current search
                        ScreenUtilKt.onLocationModifierChanged(uuidModel, modifier, null)
                }
                // Runs for every matched modifier, after the update for ordinals 0, 1, 4, 5 and 6
                // and before any forwarding. Other ordinals do nothing beyond going back.
                navigateBack()

                when (modifier.ordinal) {
                    2 -> {
                        // The action is the sub-screen type's simpleName, sent with an empty
                        // bundle and the SINGLE_TOP and FORWARD_RESULT flags.
                        Intent(SearchSubScreenType.CITY_SELECTION.simpleName).apply {
                            putExtras(Bundle())
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                            forwardIntent(this)
                        }
                    }

                    11, 12 -> {
                        Intent(SearchSubScreenType.COORDINATE.simpleName).apply {
                            putExtras(Bundle())
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                            forwardIntent(this)
                        }
                    }
                }
            }
        }

        override fun onScrollStateChanged(absListView: AbsListView, scrollState: ScrollListener.ListScrollState) {
            // Scroll-state handling is delegated to ListViewBinder together with this listener.
            ListViewBinder.bind(this, absListView, scrollState)
        }
    }

    /**
     * This init block must stay below the listCallback declaration, because property initializers
     * and init blocks run in source order. Moving it above would register a null callback.
     */
    init {
        screenModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER,
            primaryClickListener)
        screenModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.LIST_CALLBACK, listCallback)
    }
}
