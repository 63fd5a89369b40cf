/*
 * Search sub-screen that lists POI categories. The constructor wires the screen model: result
 * clicks go to CategoryResultClickListener, button-bar clicks go to KeyboardDirectiveListener, and
 * a filtered view of the model feeds the button bar. The directives are built lazily from an XML
 * definition and the screen arguments, applied on start, and told the resume state on each resume
 * and pause. The input-method listener is registered with the ScreenActions component when the
 * view is created and removed in execute(). Choosing a category records an analytics event,
 * navigates back and forwards an intent to the full-text sub-screen carrying that category as a
 * filter.
 */
package app.search.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.subscreen.PoiCategoriesSearchSubScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavPoiCategoriesSearchView;

import app.search.analytics.SearchEvent;
import app.search.analytics.SearchTracker;
import app.model.ViewManipulator;
import app.text.IntValueListener;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.search.adapter.SearchAdapter.ResultItem;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.search.controller.ModelSearchController;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.SearchMasterController;
import d.a.a.a.search.SearchDirectives;
import app.navigation.guidance.CurrentRouteLookup;
import app.navigation.guidance.SearchSubScreenType;
import app.context.EventListener;
import app.context.RouteBehavior;
import app.reporting.ScreenActions;
import app.reporting.Destroyable;
import app.core.Place2;
import app.util.SettingsStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PoiCategoriesSearchScreen extends SearchScreenBase
        implements PoiCategoriesSearchSubScreen {
    /**
     * Built over the screen model and returned by getSearchModel as this screen's search model.
     */
    public final ModelSearchController searchInputAdapter;
    public final SearchMasterController.SearchType listType;
    public final SearchEvent.SearchSubScreen screenType;
    /**
     * Kotlin's lazy builds the directives once, on the first getValue, and returns that same
     * instance afterwards.
     */
    public final Lazy directivesLazy;
    public final IntValueListener buttonBarListener;

    /**
     * Looked up once at construction; a component of another type throws ClassCastException in the
     * constructor.
     */
    public final ScreenActions searchComponent;

    public final ViewManipulator.ModeListener inputMethodListener;
    public final ScrollListener resultsListCallback;
    public final EventListener buttonBarFilter;

    public PoiCategoriesSearchScreen(AppContext appContext) {
        super(appContext, NavPoiCategoriesSearchView.class);
        this.searchInputAdapter = new ModelSearchController(this.screenModel);
        this.listType = SearchMasterController.SearchType.POI_CATEGORIES_LIST;
        this.screenType = SearchEvent.SearchSubScreen.POI_CATEGORIES;
        // Deferred because DirectivesFactory reads buttonBarFilter, which is assigned only at the
        // end of this constructor; building the directives here would hand them a null filter.
        this.directivesLazy = kotlin.LazyKt.lazy(new DirectivesFactory(appContext));
        this.buttonBarListener = new KeyboardDirectiveListener();
        Destroyable component = appContext.getSystemPort().getComponent(ScreenActions.class);
        this.searchComponent = (ScreenActions) component;
        this.inputMethodListener = new InputMethodModeListener();
        this.resultsListCallback = new CategoryResultClickListener(appContext);
        Model<NavBaseSearchView.BaseSearchProperty> model = this.screenModel;
        // Both callbacks go on the same screen model that the button-bar filter below reads from.
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this.resultsListCallback);
        NavBaseSearchView.BaseSearchProperty baseSearchProperty = NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER;
        model.addModelCallback(baseSearchProperty, this.buttonBarListener);
        // The filter exposes screenModel through ButtonBarProperty keys. CLICK_LISTENER is tied to
        // BUTTON_BAR_CLICK_LISTENER, where KeyboardDirectiveListener is registered, and
        // FILTERED_DIRECTIVE_LIST is tied to BUTTON_BAR_DIRECTIVE_LIST.
        this.buttonBarFilter = new ButtonBarDataAdapter(new FilterModel(this.screenModel, NavButtonBarView.ButtonBarProperty.class).addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, baseSearchProperty).addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_DIRECTIVE_LIST));
    }

    @Override
    public SearchEvent.SearchSubScreen getScreenTypeForAnalytics() {
        return this.screenType;
    }

    @Override
    public BaseSearchViewModel getSearchModel() {
        return this.searchInputAdapter;
    }

    /**
     * The first call creates the directives through DirectivesFactory; the cast relies on the lazy
     * yielding a SearchDirectives.
     */
    public final SearchDirectives getDirectives() {
        return (SearchDirectives) this.directivesLazy.getValue();
    }

    @Override
    public void onViewCreated(Context context, NavBaseSearchView navBaseSearchView) {
        // Any other view type throws ClassCastException before the base setup runs.
        NavPoiCategoriesSearchView poiCategoriesView = (NavPoiCategoriesSearchView) navBaseSearchView;
        super.onViewCreated(context, poiCategoriesView);
        // Paired with the removal in execute(), so the component stops writing INPUT_METHOD_ACTIVE
        // into this model once the screen is torn down.
        this.searchComponent.addListener(this.inputMethodListener);
    }

    @Override
    public void execute() {
        super.execute();
        // Removal comes after the base execute, which keeps the same pairing as registration after
        // super.onViewCreated.
        this.searchComponent.removeListener(this.inputMethodListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the directives here, so they are built no later than the first start.
        getDirectives().applyDirectives();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // The resumed flag follows the resume and pause hooks, set only after the base hook has
        // run.
        getDirectives().setResumed(true);
    }

    @Override
    public void onPauseHook() {
        super.onPauseHook();
        getDirectives().setResumed(false);
    }

    @Override
    public SearchMasterController.SearchType getSearchType() {
        return this.listType;
    }

    /** Creates the directives of this screen on first use. */
    final class DirectivesFactory extends Lambda<SearchDirectives> implements Function0<SearchDirectives> {
        /**
         * Kept so that invoke can pass the same context the screen was built with.
         */
        private final AppContext appContext;

        DirectivesFactory(AppContext appContext) {
            super(0);
            this.appContext = appContext;
        }

        @Override
        public SearchDirectives invoke() {
            AppContext appContext = this.appContext;
            Bundle bundle = getScreenArguments();
            return new SearchDirectives(appContext, R.xml.poi_categories_search_sub_screen_directives_definition, bundle, buttonBarFilter, null, 16);
        }
    }

    /**
     * Registered on BUTTON_BAR_CLICK_LISTENER; receives the id of the clicked button-bar entry.
     */
    final class KeyboardDirectiveListener implements IntValueListener {
        @Override
        public final void onIntValue(int i) {
            // Only the keyboard directive id acts here; any other id is ignored by this listener.
            // When no view is present, nothing happens.
            if (i == R.id.navui_directive_keyboard_id) {
                getViewOrError().ifPresent(CloseInputCallback.INSTANCE);
            }
        }
    }

    /**
     * Mirrors the input-method state reported by the ScreenActions component into the model, true
     * while active and false otherwise.
     */
    final class InputMethodModeListener implements ViewManipulator.ModeListener {
        @Override
        public final void onChanged(boolean z) {
            PoiCategoriesSearchScreen.this.screenModel.putBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, z);
        }
    }

    final class CategoryResultClickListener implements ScrollListener {
        private final AppContext appContext;

        CategoryResultClickListener(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void onItemClicked(View view, Object obj, int i) {
            ResultItem resultItem = (ResultItem) obj;
            if (resultItem != null) {
                SettingsStore item = resultItem.getItem();
                if (item != null) {
                    Object objectOrDefault = item.getObjectOrDefault("com.obsatro.navui.appkit.search.CATEGORY", null);
                    if (objectOrDefault != null) {
                        Place2 category = (Place2) objectOrDefault;
                        SearchTracker searchTracker = PoiCategoriesSearchScreen.this.searchContext;
                        SearchEvent.ElementType elementType = SearchEvent.ElementType.POI_CATEGORIES_ITEM;
                        // The clicked list position is recorded as the analytics index.
                        SearchEvent.SearchFilter.Index index = new SearchEvent.SearchFilter.Index(i);
                        Place2.PlaceCategory categoryType = category.getCategory();
                        searchTracker.track(new SearchEvent.ElementSelected(elementType, null, index, new SearchEvent.SearchFilter.Category2(categoryType), null, 18));
                        // The screen navigates back before forwarding, so the full-text screen is
                        // opened in place of this one.
                        PoiCategoriesSearchScreen.this.navigateBack();
                        PoiCategoriesSearchScreen poiCategoriesSearchScreen = PoiCategoriesSearchScreen.this;
                        Bundle bundle = new Bundle();
                        // The current route handle, a false POI filter mode, the category and the
                        // POI-grid behavior are all handed to the full-text screen.
                        bundle.putLong("navui-search-screen-route-handle", CurrentRouteLookup.getCurrentRouteValue(this.appContext));
                        bundle.putBoolean("navui-search-screen-poi-filter-mode", false);
                        bundle.putSerializable("navui-search-screen-search-poi-category-filter", category);
                        bundle.putSerializable("navui-full-text-search-behavior", RouteBehavior.BEHAVIOR_FROM_POI_GRID);
                        String action = SearchSubScreenType.FULL_TEXT.simpleName;
                        Intent intent = new Intent(action);
                        intent.putExtras(bundle);
                        // Standard Android flags: SINGLE_TOP reuses an instance already at the
                        // top, and FORWARD_RESULT passes the result target on to the new screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        poiCategoriesSearchScreen.forwardIntent(intent);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, ScrollListener.ListScrollState listScrollState) {
            // Scroll-state handling is delegated to ListViewBinder; this listener adds none of its
            // own.
            ListViewBinder.bind(this, absListView, listScrollState);
        }
    }
}
