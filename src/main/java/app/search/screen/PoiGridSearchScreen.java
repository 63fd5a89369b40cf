/*
 * Search sub-screen that shows the POI category grid. Its search type is FULL_SEARCH, and a
 * NoOpSearchController serves as its search model. The constructor registers the input-field and
 * browse-categories click handlers and hides the modifiers button. The category-selection handler
 * is added to the controller's PoiCategoryPanel when tasks attach and removed when they detach.
 * Grid clicks forward to the full-text sub-screen with the chosen category, the browse button
 * forwards to the POI-categories sub-screen, and an input-field click navigates back and then
 * either opens full-text search or activates the input method, depending on the screen mode.
 */
package app.search.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.subscreen.PoiGridSearchSubScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavPoiGridSearchView;

import app.screen.util.ScreenUtilKt;
import app.search.analytics.SearchEvent;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.text.ClickListener;
import app.screens.AppContext;
import app.search.controller.NoOpSearchController;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.SearchMasterController;
import app.poi.category.PoiCategoryPanel;
import app.navigation.guidance.CurrentRouteLookup;
import app.navigation.guidance.SearchSubScreenType;
import app.context.RouteBehavior;
import app.core.Place2;
import app.core.TaskContext;
import app.util.DebugFlags;
import app.util.VisibilityState;
import app.navview.MapLabelMode;
import app.ui.search.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PoiGridSearchScreen extends SearchScreenBase<NavPoiGridSearchView>
        implements PoiGridSearchSubScreen {
    public final SearchMasterController.SearchType searchType;
    public final SearchEvent.SearchSubScreen screenType;
    public final NoOpSearchController inputAdapter;
    /**
     * One instance is kept in a field, so attachTasks and detachTasks add and remove the same
     * object.
     */
    public final CategorySelectionHandler categoryListener;

    final class CategorySelectionHandler implements PoiCategoryPanel.PoiCategorySelectionListener {

        @Override
        public void onCategoryClick(Place2.PlaceCategory placeCategory, int i) {
            // The grid position i becomes the analytics index, and the category is wrapped as the
            // analytics filter.
            PoiGridSearchScreen w = PoiGridSearchScreen.this;
            w.searchContext.track(new SearchEvent.ElementSelected(SearchEvent.ElementType.POI_GRID_ITEM, null,
                    new SearchEvent.SearchFilter.Index(i), new SearchEvent.SearchFilter.Category2(placeCategory), null, 18));
            Bundle bundle = new Bundle();
            AppContext appContext = w.appContext;
            bundle.putLong("navui-search-screen-route-handle", CurrentRouteLookup.getCurrentRouteValue(appContext));
            // The category travels by enum name as a String, unlike the categories list screen,
            // which passes a serialized Place2.
            bundle.putString("navui-search-screen-search-poi-category", placeCategory.name());
            // Switches the target to ITEMS_ON_MAP only when mode changes are allowed and the
            // current mode is POI_CATEGORIES_THEN_ITEMS_ON_MAP. For example, if changes are
            // allowed and that is the mode, the bundle gets "ITEMS_ON_MAP"; if changes are
            // disabled, the key is left out and the full-text screen gets no mode from here.
            if (!w.getScreenArgs().screenModeChangingDisabled && w.getScreenArgs().screenMode == SearchScreen.ResultsViewMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP) {
                bundle.putString("navui-search-screen-screen-mode", SearchScreen.ResultsViewMode.ITEMS_ON_MAP.name());
            }
            bundle.putSerializable("navui-full-text-search-behavior", RouteBehavior.BEHAVIOR_FROM_POI_GRID);
            SearchSubScreenType subScreenType = SearchSubScreenType.FULL_TEXT;
            Intent intent = new Intent(subScreenType.simpleName);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            // Unlike the input-field click, this path does not navigate back first.
            w.forwardIntent(intent);
        }

        @Override
        public void onSpecialClick() {
        }
    }

    public PoiGridSearchScreen(AppContext appContext) {
        super(appContext, NavPoiGridSearchView.class);
        this.searchType = SearchMasterController.SearchType.FULL_SEARCH;
        this.screenType = SearchEvent.SearchSubScreen.POI_GRID;
        this.inputAdapter = new NoOpSearchController(this.screenModel);
        this.categoryListener = new CategorySelectionHandler();
        boolean verbose = DebugFlags.TRACE_ENABLED;
        Model<NavBaseSearchView.BaseSearchProperty> model = this.screenModel;
        // The click goes through a function reference bound to this screen, which calls
        // InputFieldClickReference.invoke.
        ScreenUtilKt.addModelOnClickListener(model, NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER, new InputFieldClickReference(this));
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.BROWSE_POI_CATEGORIES_BUTTON_CLICK_LISTENER, new BrowseCategoriesClickListener());
        // The modifiers button starts invisible on this screen.
        model.putEnum(NavBaseSearchView.BaseSearchProperty.MODIFIERS_BUTTON_MODE, VisibilityState.INVISIBLE);
    }

    @Override
    public SearchEvent.SearchSubScreen getScreenTypeForAnalytics() {
        return this.screenType;
    }

    @Override
    public BaseSearchViewModel getSearchModel() {
        return this.inputAdapter;
    }

    @Override
    public void onViewCreated(Context context, NavPoiGridSearchView navPoiGridSearchView) {
        super.onViewCreated(context, navPoiGridSearchView);
        // The button text is set after the base view setup, so that setup does not overwrite it.
        this.screenModel.putStringDescriptor(NavBaseSearchView.BaseSearchProperty.BROWSE_POI_CATEGORIES_BUTTON_TEXT, new ResourceStringDescriptor(R.string.navui_search_browse_categories));
    }

    @Override
    public void attachTasks(TaskContext taskContext) {
        super.attachTasks(taskContext);
        // When the controller has no panel, no listener is added and grid clicks never reach this
        // screen.
        PoiCategoryPanel panel = getController().locationModel;
        if (panel != null) {
            panel.selectionListeners.add(this.categoryListener);
        }
    }

    @Override
    public void detachTasks(TaskContext taskContext) {
        // The base detach runs first; the same handler instance is then taken off the panel if one
        // exists.
        super.detachTasks(taskContext);
        PoiCategoryPanel panel = getController().locationModel;
        if (panel != null) {
            panel.selectionListeners.remove(this.categoryListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the base start, passing false to onMapActivationRequested on
        // the screen model.
        ScreenUtilKt.onMapActivationRequested(getScreenModel(), false);
    }

    @Override
    public SearchMasterController.SearchType getSearchType() {
        return this.searchType;
    }

    @Override
    public MapLabelMode getLabelMode() {
        // This screen always uses FULL map labels.
        return MapLabelMode.FULL;
    }

    /**
     * Kotlin-style function reference whose receiver is the screen; the name and signature strings
     * are metadata for Kotlin reflection, while invoke does the work directly.
     */
    static final class InputFieldClickReference extends FunctionReferenceImpl implements Function0 {
        InputFieldClickReference(PoiGridSearchScreen poiGridSearchScreen) {
            super(0, poiGridSearchScreen, PoiGridSearchScreen.class, "onInputFieldClickListener", "onInputFieldClickListener()V", 0);
        }

        @Override
        public Unit invoke() {
            PoiGridSearchScreen screen = (PoiGridSearchScreen) this.receiver;
            // Navigation back happens first on both branches.
            screen.navigateBack();
            // Only the screen mode is checked here, not screenModeChangingDisabled.
            // POI_CATEGORIES_THEN_ITEMS_ON_MAP opens full-text search with empty extras and
            // NO_HISTORY; any other mode keeps the user here and activates the input method.
            if (screen.getScreenArgs().screenMode == SearchScreen.ResultsViewMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP) {
                SearchSubScreenType subScreenType = SearchSubScreenType.FULL_TEXT;
                Intent intent = new Intent(subScreenType.simpleName);
                intent.putExtras(new Bundle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                screen.forwardIntent(intent);
            } else {
                screen.getSearchModel().activateInputMethod();
            }
            return Unit.INSTANCE;
        }
    }

    final class BrowseCategoriesClickListener implements ClickListener {
        @Override
        public final void onClick(View view) {
            PoiGridSearchScreen poiGridSearchScreen = PoiGridSearchScreen.this;
            SearchSubScreenType subScreenType = SearchSubScreenType.POI_CATEGORIES;
            // The POI-categories sub-screen is opened with empty extras, so it falls back to its
            // own defaults.
            Intent intent = new Intent(subScreenType.simpleName);
            intent.putExtras(new Bundle());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            poiGridSearchScreen.forwardIntent(intent);
        }
    }
}
