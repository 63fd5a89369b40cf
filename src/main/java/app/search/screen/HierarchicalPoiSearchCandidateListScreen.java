/*
 * Drives the hierarchical POI search candidate list screen. It wraps the shared screen model in a
 * VisibleSearchView, in a button bar filter and in lazily built SearchDirectives. The constructor
 * only creates listeners. onViewCreated registers them on the model and the soft-input port, marks
 * the controller active and posts a header task. execute removes the soft-input listener and
 * deactivates the controller before the superclass teardown. A list click on a POI category opens
 * a nested candidate list, while any other result is tracked and focused on the map.
 */
package app.search.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.navui.appkit.SearchScreen.SearchResultType;
import app.core.Place2;
import com.obsatro.navui.appkit.SearchScreen.ResultsViewMode;
import com.obsatro.navui.appkit.subscreen.HierarchicalPoiSearchCandidateListSubScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty;
import com.obsatro.navui.viewkit.NavBaseSearchView.InputFocus;
import com.obsatro.navui.viewkit.NavButtonBarView.ButtonBarProperty;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchCandidateListView;

import app.context.EventListener;
import app.poi.detail.PoiCategory;
import app.core.FuelStationWaypoint;
import app.search.model2.PoiCategorySearchResult;
import app.search.model2.PoiSearchResult;
import app.core.result.PlaceResult;
import app.focus.FocusableListener;
import app.model.ViewManipulator.ModeListener;
import app.search.adapter.SearchAdapter.ResultItem;
import app.navview.RangeSelectionListener;
import app.screen.util.ScreenUtilKt;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.search.analytics.SearchTracker;
import app.search.analytics.SearchEvent.ElementType;
import app.search.analytics.SearchEvent;
import app.search.analytics.SearchEvent.SearchSubScreen;
import app.search.analytics.SearchEvent.SearchFilter;
import app.search.view.BaseSearchView;
import app.search.view.VisibleSearchView;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.SearchMasterController.SearchType;
import d.a.a.a.search.SearchDirectives;
import app.reporting.Destroyable;
import app.reporting.ScreenActions;
import app.text.FocusChangeListener2;
import app.text.IntValueListener;
import app.text.ScrollListener;
import app.text.ListViewBinder;
import app.util.SettingsStore;
import app.util.Margins2;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HierarchicalPoiSearchCandidateListScreen extends AbstractSearchScreen<NavHierarchicalPoiSearchCandidateListView> implements HierarchicalPoiSearchCandidateListSubScreen {
    /**
     * Handles button bar directive ids: the keyboard id resets the search and leaves map mode, and
     * the map toggle id sets the view mode from the toggle state.
     */
    public final IntValueListener buttonBarCallback;
    public final EventListener directivesModel;
    /**
     * Holds the SearchDirectives, built from the screen arguments on the first
     * getSearchScreenController call and reused afterwards.
     */
    public final Lazy directivesLazy;
    /**
     * When enabled by the soft-input port, it switches from map to list; a disabled signal changes
     * nothing.
     */
    public final ModeListener focusCallback;
    public final FocusChangeListener2 focusChangeListener;
    /**
     * Kept so that execute removes focusCallback from the same port that onViewCreated added it
     * to.
     */
    public final ScreenActions softInputPort;
    public final SearchType screenType = SearchType.HIERARCHICAL_POI_CANDIDATE_LIST;
    public final SearchSubScreen searchType = SearchSubScreen.HIERARCHICAL_POI_SEARCH_CANDIDATE_LIST;
    public final NavInputField.CursorListener selectionChangedListener;
    public final ScrollListener resultsListCallback;
    /**
     * Serves as both search model and search presenter, so every view mode and input focus change
     * on this screen goes through it.
     */
    public final VisibleSearchView searchModelAdapter;

    @Override
    public SearchSubScreen getScreenTypeForAnalytics() {
        return this.searchType;
    }

    @Override
    public BaseSearchViewModel getSearchModel() {
        return this.searchModelAdapter;
    }

    @Override
    public BaseSearchView getSearchPresenter() {
        return this.searchModelAdapter;
    }

    /**
     * Each call reads the lazy holder, so the first call runs DirectivesInitializer and later
     * calls return that same object.
     */
    @Override
    public SearchDirectives getSearchScreenController() {
        return (SearchDirectives) this.directivesLazy.getValue();
    }

    public HierarchicalPoiSearchCandidateListScreen(AppContext appContext) {
        super(appContext, NavHierarchicalPoiSearchCandidateListView.class);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Model<BaseSearchProperty> model = screenModel;
        Intrinsics.checkNotNullExpressionValue(model, "model");
        // The adapter and the button bar filter both wrap screenModel, so they read and write one
        // property store.
        this.searchModelAdapter = new VisibleSearchView(model);
        Model<BaseSearchProperty> model2 = screenModel;
        // Maps the button bar's click listener and filtered directive list onto the BUTTON_BAR_*
        // search properties, which is how buttonBarCallback, once registered under
        // BUTTON_BAR_CLICK_LISTENER, receives clicks.
        FilterModel addFilter = new FilterModel<>(model2, ButtonBarProperty.class).addFilter(ButtonBarProperty.CLICK_LISTENER, BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER).addFilter(ButtonBarProperty.FILTERED_DIRECTIVE_LIST, BaseSearchProperty.BUTTON_BAR_DIRECTIVE_LIST);
        this.directivesModel = new ButtonBarDataAdapter(addFilter);
        // Builds the screen directives on first use
        final class DirectivesInitializer extends Lambda<SearchDirectives> implements Function0<SearchDirectives> {
            @Override
            public SearchDirectives invoke() {
                // The screen arguments must be non-null here, or the null check throws on first
                // directive access.
                Bundle bundle = HierarchicalPoiSearchCandidateListScreen.this.getScreenArguments();
                Intrinsics.checkNotNullExpressionValue(bundle, "arguments");
                EventListener directivesModel = HierarchicalPoiSearchCandidateListScreen.this.directivesModel;
                return new SearchDirectives(appContext,
                        com.obsatro.gplay.navapp.nds.R.xml.hierarchical_poi_candidate_list_screen_directives_definition,
                        bundle, directivesModel, null, 16);
            }

            public DirectivesInitializer() {
                super(0);
            }
        }
        this.directivesLazy = kotlin.LazyKt.lazy(new DirectivesInitializer());
        this.buttonBarCallback = new IntValueListener() {
            @Override
            public final void onIntValue(int id) {
                if (id == com.obsatro.gplay.navapp.nds.R.id.navui_directive_keyboard_id) {
                    HierarchicalPoiSearchCandidateListScreen.this.getViewOrError().ifPresent(ViewResetConsumer.INSTANCE);
                    HierarchicalPoiSearchCandidateListScreen.this.switchToListIfOnMap();
                } else if (id == com.obsatro.gplay.navapp.nds.R.id.navui_directive_map_toggle_id) {
                    HierarchicalPoiSearchCandidateListScreen screen = HierarchicalPoiSearchCandidateListScreen.this;
                    // Reads the toggle after the click: checked gives ITEMS_ON_MAP and unchecked
                    // gives ITEMS_AS_LIST.
                    screen.searchModelAdapter.setScreenMode(screen.getSearchScreenController().isMapToggleChecked() ? ResultsViewMode.ITEMS_ON_MAP : ResultsViewMode.ITEMS_AS_LIST);
                }
            }
        };
        this.focusCallback = new ModeListener() {
            @Override
            public final void onChanged(boolean enabled) {
                if (enabled) {
                    HierarchicalPoiSearchCandidateListScreen.this.switchToListIfOnMap();
                }
            }
        };
        // Focus clearing on hiding the soft input is switched on once here, while the screen is
        // built, before any view is ready.
        Destroyable component = appContext.getSystemPort().getComponent(ScreenActions.class);
        ((ScreenActions) component).setLocked(true);
        Intrinsics.checkNotNullExpressionValue(component, "appContext.systemPort.ge\u2026dingSoftInput(true)\n    }");
        this.softInputPort = (ScreenActions) component;
        this.resultsListCallback = new ScrollListener() {
            @Override
            public final void onItemClicked(View view, Object item, int position) {
                ResultItem listItem = (ResultItem) item;
                Object noValue = null;
                SettingsStore resultItem;
                // A null list item leaves resultItem null, which fails both branches below, so
                // such a click only hides the keyboard.
                if (listItem != null) {
                    resultItem = listItem.getItem();
                } else {
                    resultItem = null;
                }
                HierarchicalPoiSearchCandidateListScreen screen = HierarchicalPoiSearchCandidateListScreen.this;
                ElementType element = ElementType.HIERARCHICAL_POI_SEARCH_CANDIDATE_LIST_ITEM;
                screen.searchModelAdapter.hideKeyboard();
                // Items whose location type is POI_CATEGORY open a nested candidate list for that
                // category instead of focusing a location.
                if ((resultItem != null ? resultItem.getObjectOrDefault("com.obsatro.navui.appkit.search.LOCATION_TYPE_KEY", null) : noValue)
                        == SearchResultType.POI_CATEGORY) {
                    Object result = resultItem.getObjectOrDefault("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY", null);
                    if (result != null) {
                        PoiCategorySearchResult poiCategorySearchResult = (PoiCategorySearchResult) result;
                        SearchTracker tracker = screen.searchContext;
                        // Category rows report the raw list position as their tracked index.
                        SearchFilter.Index positionParameter = new SearchFilter.Index(position);
                        Place2 category = poiCategorySearchResult.getRouteOptions();
                        Intrinsics.checkNotNullExpressionValue(category, "poiCategorySearchResult.poiCategory");
                        Place2.PlaceCategory type = category.getCategory();
                        Intrinsics.checkNotNullExpressionValue(type, "poiCategorySearchResult.poiCategory.type");
                        SearchFilter.Category2 categoryParameter = new SearchFilter.Category2(type);
                        tracker.track(new SearchEvent.ElementSelected(element, null, positionParameter, categoryParameter, null, 18));
                        PoiCategory selectedCategory = (PoiCategory) poiCategorySearchResult.getRouteOptions();
                        Intrinsics.checkNotNullExpressionValue(selectedCategory, "poiCategorySearchResult.poiCategory");
                        screen.openPoiCandidateList(selectedCategory);
                    }
                } else if (resultItem != null) {
                    // Any other item with a search result is tracked and then focused on the map;
                    // an item with no SEARCH_RESULT_KEY value skips both.
                    Object result = resultItem.getObjectOrDefault("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY", null);
                    if (result != null) {
                        SearchEvent event;
                        if (result instanceof PoiSearchResult) {
                            // Non-category rows report the position minus 2, so a click at
                            // position 5 is tracked as index 3.
                            SearchFilter.Index positionParameter = new SearchFilter.Index(position - 2);
                            // The location is cast to FuelStationWaypoint, and its getTimes result
                            // supplies the Place2 whose category type is tracked.
                            FuelStationWaypoint poiLocation = (FuelStationWaypoint) ((PoiSearchResult) result).location;
                            Intrinsics.checkNotNullExpressionValue(poiLocation, "it.poiLocation");
                            Place2 category = poiLocation.getTimes();
                            Intrinsics.checkNotNullExpressionValue(category, "it.poiLocation.category");
                            Place2.PlaceCategory type = category.getCategory();
                            Intrinsics.checkNotNullExpressionValue(type, "it.poiLocation.category.type");
                            SearchFilter.Category2 categoryParameter = new SearchFilter.Category2(type);
                            event = new SearchEvent.ElementSelected(element, null, positionParameter, categoryParameter, null, 18);
                        } else {
                            SearchFilter.Index positionParameter = new SearchFilter.Index(position - 2);
                            event = new SearchEvent.ElementSelected(element, null, positionParameter, null, null, 26);
                        }
                        screen.searchContext.track(event);
                        // Switches to map mode and then focuses the result, which must be a
                        // PlaceResult or the cast throws.
                        screen.searchModelAdapter.setScreenMode(ResultsViewMode.ITEMS_ON_MAP);
                        screen.onLocationToFocusSelected((PlaceResult) result);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState event) {
                // Scroll state handling is delegated to ListViewBinder together with this
                // listener.
                ListViewBinder.bind(this, view, event);
            }
        };
        this.focusChangeListener = new FocusChangeListener2() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                // On gaining focus, default focus becomes INPUT, and focus listeners are notified
                // only when the value actually changed, so repeated focus events don't notify
                // again.
                if (hasFocus) {
                    InputFocus currentFocus = HierarchicalPoiSearchCandidateListScreen.this.searchModelAdapter.getDefaultInputFocus();
                    InputFocus inputFocus = InputFocus.INPUT;
                    if (currentFocus != inputFocus) {
                        HierarchicalPoiSearchCandidateListScreen.this.searchModelAdapter.setDefaultInputFocus(inputFocus);
                        HierarchicalPoiSearchCandidateListScreen.this.getFocusableListener().ifPresent(FocusableListener::onChanged);
                    }
                }
            }
        };
        this.selectionChangedListener = new NavInputField.CursorListener() {
            @Override
            public final void onCursorMoved(int start, int end) {
                // A cursor at the very start never changes focus.
                if (start == 0) {
                    return;
                }
                // A cursor strictly inside the text, for example at 3 in a 5-character input, sets
                // default focus to NONE; at the end (5) nothing changes.
                if (start < HierarchicalPoiSearchCandidateListScreen.this.searchModelAdapter.getSearchInputLength()) {
                    InputFocus currentFocus = HierarchicalPoiSearchCandidateListScreen.this.searchModelAdapter.getDefaultInputFocus();
                    InputFocus noFocus = InputFocus.NONE;
                    if (currentFocus != noFocus) {
                        HierarchicalPoiSearchCandidateListScreen.this.searchModelAdapter.setDefaultInputFocus(noFocus);
                        HierarchicalPoiSearchCandidateListScreen.this.getFocusableListener().ifPresent(FocusableListener::onChanged);
                    }
                }
            }
        };
    }

    @Override
    public void onViewCreated(Context context, NavHierarchicalPoiSearchCandidateListView navHierarchicalPoiSearchCandidateListView) {
        Intrinsics.checkNotNullParameter(context, "displayContext");
        Intrinsics.checkNotNullParameter(navHierarchicalPoiSearchCandidateListView, "navView");
        super.onViewCreated(context, navHierarchicalPoiSearchCandidateListView);
        Model<BaseSearchProperty> model = screenModel;
        model.addModelCallback(BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER, this.buttonBarCallback);
        model.addModelCallback(BaseSearchProperty.RESULTS_LIST_CALLBACK, this.resultsListCallback);
        BaseSearchProperty baseSearchProperty = BaseSearchProperty.ITEM_SCREEN_MODE;
        // Runs on each ITEM_SCREEN_MODE change. ITEMS_ON_MAP turns map activation on and checks
        // the toggle, and any other mode turns both off. updateDirectives is called only after the
        // toggle is set, so it reads the new state.
        final class ScreenModeChangedReference extends FunctionReferenceImpl implements Function0 {
            @Override
            public Unit invoke() {
                HierarchicalPoiSearchCandidateListScreen screen = (HierarchicalPoiSearchCandidateListScreen) this.receiver;
                boolean itemsOnMap;
                if (screen.searchModelAdapter.getScreenMode() == ResultsViewMode.ITEMS_ON_MAP) {
                    itemsOnMap = true;
                } else {
                    itemsOnMap = false;
                }
                ScreenUtilKt.onMapActivationRequested(screen.getScreenModel(), itemsOnMap);
                screen.getSearchScreenController().setMapToggleChecked(itemsOnMap);
                screen.getSearchScreenController().updateDirectives();
                return Unit.INSTANCE;
            }

            public ScreenModeChangedReference(HierarchicalPoiSearchCandidateListScreen screen) {
                super(0, screen, HierarchicalPoiSearchCandidateListScreen.class, "onScreenModeChanged", "onScreenModeChanged()V", 0);
            }
        }
        model.addModelChangedListener(baseSearchProperty, new ActionCallback(new ScreenModeChangedReference(this)));
        model.addModelCallback(BaseSearchProperty.SEARCH_INPUT_SELECTION_CHANGED_LISTENER, this.selectionChangedListener);
        model.addModelCallback(BaseSearchProperty.SEARCH_INPUT_FOCUS_LISTENER, this.focusChangeListener);
        // The viewable area arrives as left, bottom, right, top and is reordered into Rect's left,
        // top, right, bottom; the margins argument is only null-checked.
        model.addModelCallback(BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER, new RangeSelectionListener() {
            @Override
            public final void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> value) {
                Intrinsics.checkNotNullParameter(value, "<anonymous parameter 4>");
                ScreenUtilKt.onPanelWindowSafeRectUpdated(HierarchicalPoiSearchCandidateListScreen.this.getScreenModel(), new Rect(left, top, right, bottom));
            }
        });
        // Paired with the removal in execute, so the listener is held only while the view is set
        // up.
        this.softInputPort.addListener(this.focusCallback);
        // Stays true until execute sets it back to false.
        getController().active = true;
        Bundle bundle = getScreenArgs().arguments;
        // Missing arguments or a missing flag count as non-FTS mode, in which the header input is
        // cleared instead of showing the keyboard.
        if (bundle != null ? bundle.getBoolean("hierarchical_poi_candidate_list_is_fts_mode", false) : false) {
            // In FTS mode the input gets default focus, and the keyboard call is posted to run
            // later on the view's queue instead of inside onViewCreated.
            this.searchModelAdapter.setDefaultInputFocus(InputFocus.INPUT);
            navHierarchicalPoiSearchCandidateListView.getView().post(new HeaderViewTask(0, navHierarchicalPoiSearchCandidateListView));
            return;
        }
        navHierarchicalPoiSearchCandidateListView.getView().post(new HeaderViewTask(1, navHierarchicalPoiSearchCandidateListView));
    }

    /**
     * Returns whether a switch happened: true only when leaving ITEMS_ON_MAP; any other mode is
     * left as is and gives false.
     */
    public final boolean switchToListIfOnMap() {
        if (this.searchModelAdapter.getScreenMode() != ResultsViewMode.ITEMS_ON_MAP) {
            return false;
        }
        this.searchModelAdapter.setScreenMode(ResultsViewMode.ITEMS_AS_LIST);
        return true;
    }

    /**
     * Undoes onViewCreated's listener registration and activation before the superclass teardown
     * runs.
     */
    @Override
    public void execute() {
        this.softInputPort.removeListener(this.focusCallback);
        getController().active = false;
        super.execute();
    }

    /**
     * Reuses the map-to-list switch, returning true and switching only when items are shown on the
     * map.
     */
    @Override
    public boolean isAutoComplete() {
        return switchToListIfOnMap();
    }

    @Override
    public SearchType getSearchType() {
        return this.screenType;
    }
}
