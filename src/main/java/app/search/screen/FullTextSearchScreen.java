/*
 * Drives the full-text search screen by writing state into screenModel, which its
 * NavFullTextSearchView reads, and by reacting to the callbacks the view reports back through that
 * model. The constructor builds the click, focus, cursor, list and range listeners and registers
 * them as model callbacks. restoreState, onViewCreated and onStart then add change listeners on
 * screenModel keys and on the shared uuid model. attachTasks adds the POI category listener, may
 * start an on-street parking probability request and may pin the search centre on the map, and
 * detachTasks undoes those steps. A result click is tracked as an analytics event before the
 * controller's location search task is asked to select that result.
 */
package app.search.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.subscreen.FullTextSearchSubScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavClearInputButtonView;
import com.obsatro.navui.viewkit.NavFullTextSearchView;
import com.obsatro.navui.viewkit.NavOnStreetParkingView;

import app.navui.binding.CallbackInvoker;
import app.search.analytics.SearchEvent.ElementSelected;
import app.search.analytics.SearchEvent.ElementType;
import app.search.analytics.SearchEvent.SearchSubScreen;
import app.search.analytics.SearchEvent.SearchFilter;
import app.screens.AppContext;
import app.kit.MapPresenter;
import app.navigation.guidance.SearchSubScreenType;
import app.nav.ui.OnStreetParkingPresenter;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.SearchMasterController;
import app.search.controller.SearchViewModel;
import d.a.a.a.search.SearchDirectives;
import d.a.a.a.search.SearchScreenArguments;
import app.poi.category.PoiCategoryPanel;
import app.speech.RecognitionResult;
import app.speech.VoiceSearchController;
import app.util.CompositeReleasable;
import app.util.Releasable;
import app.util.Margins2;
import app.screens.ButtonBarDataAdapter;
import app.context.RouteBehavior;
import app.context.RouteDisplay;
import app.map.listener2.LabelContent;
import app.map.listener2.LocationModifierKey;
import app.map.listener2.MapKey;
import app.context.SearchOptions.SearchArea;
import app.kit2.ComponentRequester;
import app.search.adapter.SearchAdapter;
import app.text.ClickListener;
import app.text.FocusChangeListener2;
import app.text.IntValueListener;
import app.text.ScrollListener;
import app.text.ListViewBinder;
import app.route.overlay.MarkerItem;
import app.route.overlay.MapLayerType;
import app.map.v2.MapLayerController;
import app.model.ModelReader;
import app.model.ViewManipulator;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.callbacks.ViewStateListener;
import app.settings.PreferenceStore;
import app.settings.NavigationHost;
import app.reporting.ScreenActions;
import app.focus.FocusableListener;
import app.search.analytics.SearchEvent.SearchFilter.Brand;
import app.poi.detail.PoiCategory;
import app.core.TaskContext;
import app.search.model2.PoiBrandSearchResult;
import app.search.model2.PoiCategorySearchResult;
import app.search.model2.PoiSearchResult;
import app.navview.ListMode;
import app.navview.RangeSelectionListener;
import app.navview.ListViewContract;
import app.context.SearchOptions;
import app.navview.MapLabelMode;
import app.core.GeoPoint;
import app.core.AddressFields;
import app.core.Location2;
import app.navigation.guidance.CurrentRouteLookup;
import app.util.SettingsStore;
import app.core.Place2;
import app.core.FuelStationWaypoint;
import app.core.result.PlaceResult;
import app.screen.util.ScreenUtilKt;
import unnamed.SearchStateSync;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public class FullTextSearchScreen extends SearchScreenBase<NavFullTextSearchView> implements FullTextSearchSubScreen {
    /**
     * Set by searchStringListener once the filter string reads null. While it stays false,
     * isAutoComplete on a grid behavior navigates back instead of auto-completing.
     */
    public boolean filterStringCleared;
    /**
     * Copied from the HIDE_SOFT_INPUT_OVERRIDE model flag in onViewCreated, which then resets the
     * flag. When true, updateKeyboardVisibility hides the keyboard once and clears this field
     * again.
     */
    public boolean hideSoftInputOverride;
    /**
     * Set after a voice recognition result has filled the search text; result clicks then report
     * the Typed input source instead of Default.
     */
    public boolean categorySelected;
    /**
     * Created by attachTasks only for near-point-on-map searches and handed back to the map in
     * detachTasks; it stays null for other location modifiers.
     */
    public MarkerItem searchCenterMarker;
    public final SearchViewModel searchModel;
    public final SearchMasterController.SearchType searchType;
    public final SearchSubScreen searchSubScreen;
    public final ClickListener searchInputClickListener;
    public final ScreenActions screenActions;
    public final Lazy<SearchDirectives> directives;
    /**
     * Read from the default map component, which this code casts to MapPresenter; attachTasks and
     * detachTasks still check it for null before use.
     */
    public final RouteDisplay map;
    /**
     * Attached to SEARCH_STRING only by onStart, and only when the behavior has the poi or
     * subcategory flag.
     */
    public final Model.Listener searchStringListener;
    /**
     * Starts as BEHAVIOR_DEFAULT and is replaced in restoreState when the screen arguments carry a
     * behavior. Its poi, subcategory and grid flags steer exitIfEmptySearch, isAutoComplete,
     * onStart and onResume2.
     */
    public RouteBehavior behavior;
    public final IntValueListener buttonBarClickListener;
    public final ViewManipulator.ModeListener inputMethodListener;
    public final ClickListener notificationClickListener;
    /** Opens the location modifier screen (SearchClickListener id 5). */
    public final ClickListener locationClickListener;
    public final ClickListener showSubcategoriesClickListener;
    public final FocusChangeListener2 searchFocusListener;
    public final NavInputField.CursorListener selectionChangedListener;
    public final VoiceSearchController voiceSearchController;
    public final ClickListener emptyTextClickListener;
    public final ScrollListener resultsListCallback;
    public final PoiCategoryPanel.PoiCategorySelectionListener poiCategorySelectionListener;
    /**
     * Subscribed to the night mode setting only while an on-street parking probability is
     * requested, and released through onStreetParkingProbabilityReleasable.
     */
    public final NightModeListener nightModeListener;
    /**
     * Collects the night mode listener, the location search task and the parking presenter created
     * in attachTasks, so that detachTasks can release them in one call.
     */
    public final CompositeReleasable onStreetParkingProbabilityReleasable;
    /**
     * Wraps a filtered view of screenModel that exposes its button bar keys; the lazy directives
     * receive it as their button bar model.
     */
    public final ButtonBarDataAdapter buttonBarController;

    /**
     * Field initialisation order matters: the lazy directives read buttonBarController, which is
     * assigned near the end of this constructor.
     */
    public FullTextSearchScreen(final AppContext appContext) {
        super(appContext, NavFullTextSearchView.class);
        searchModel = new SearchViewModel(screenModel);
        searchType = SearchMasterController.SearchType.FULL_SEARCH;
        searchSubScreen = SearchSubScreen.FULL_TEXT;
        searchInputClickListener = new SearchClickListener(0, this);
        screenActions = appContext.getSystemPort().getComponent(ScreenActions.class);
        final class DirectivesInitializer extends Lambda<SearchDirectives> implements Function0<SearchDirectives> {
            @Override
            public SearchDirectives invoke() {
                AppContext context = appContext;
                Bundle bundle = FullTextSearchScreen.this.getScreenArguments();
                ButtonBarDataAdapter buttonBarModel = FullTextSearchScreen.this.buttonBarController;
                return new SearchDirectives(context, R.xml.search_screen_directives_definition, bundle, buttonBarModel,
                        null, 16);
            }

            DirectivesInitializer() {
                super(0);
            }
        }
        // Lazy, so SearchDirectives is built on the first getItem call; getItem must not run
        // before buttonBarController is assigned, or the directives would receive null.
        directives = kotlin.LazyKt.lazy(new DirectivesInitializer());
        ComponentRequester mapComponent = appContext.getDefaultMapComponent();
        map = ((MapPresenter) mapComponent).map;
        // On each search string change, the screen may leave when both strings are empty, and it
        // records that the filter string has gone.
        searchStringListener = new Model.Listener() {
            @Override
            public final void onChanged() {
                FullTextSearchScreen.this.exitIfEmptySearch();
                FullTextSearchScreen screen = FullTextSearchScreen.this;
                if (screen.screenModel.getCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING) == null) {
                    screen.filterStringCleared = true;
                }
            }
        };
        behavior = RouteBehavior.BEHAVIOR_DEFAULT;
        // The keyboard directive resets the search view and switches a map view back to list mode.
        // The map toggle directive sets search activity and map activation to the opposite of the
        // toggle's current checked state. Any other id is ignored.
        buttonBarClickListener = new IntValueListener() {
            @Override
            public final void onIntValue(int id) {
                if (id == R.id.navui_directive_keyboard_id) {
                    // getViewOrError yields an optional view, so nothing happens when no view
                    // exists.
                    FullTextSearchScreen.this.getViewOrError().ifPresent(ViewResetCallback.INSTANCE);
                    showItemsAsList(FullTextSearchScreen.this);
                } else if (id == R.id.navui_directive_map_toggle_id) {
                    // The toggle state is read before the change, so the controller and the map
                    // request both get the inverted value.
                    boolean isMapToggleChecked = FullTextSearchScreen.this.getItem().isMapToggleChecked();
                    FullTextSearchScreen.this.getController().setSearchActive(!isMapToggleChecked);
                    ScreenUtilKt.onMapActivationRequested(FullTextSearchScreen.this.getScreenModel(), !isMapToggleChecked);
                }
            }
        };
        // Mirrors the input method state reported by screenActions into the model; it is
        // registered in onViewCreated and removed in execute.
        inputMethodListener = new ViewManipulator.ModeListener() {
            @Override
            public final void onChanged(boolean active) {
                FullTextSearchScreen.this.screenModel.putBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, active);
            }
        };
        notificationClickListener = new SearchClickListener(1, appContext);
        locationClickListener = new SearchClickListener(5, this);
        showSubcategoriesClickListener = new SearchClickListener(2, this);
        // Gaining focus switches a map result view to the list and makes the text input the
        // default focus. Losing focus does nothing.
        searchFocusListener = new FocusChangeListener2() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showItemsAsList(FullTextSearchScreen.this);
                    NavBaseSearchView.InputFocus currentFocus = FullTextSearchScreen.this.searchModel.getDefaultInputFocus();
                    NavBaseSearchView.InputFocus inputFocus = NavBaseSearchView.InputFocus.INPUT;
                    // Focusable listeners are notified only when the default focus really changes.
                    if (currentFocus != inputFocus) {
                        FullTextSearchScreen.this.searchModel.setDefaultInputFocus(inputFocus);
                        FullTextSearchScreen.this.getFocusableListener().ifPresent(FocusableListener::onChanged);
                    }
                }
            }
        };
        // When a POI category filter precedes the typed text and the cursor lands inside that
        // filter, focus drops to NONE and the cursor moves to the end of the typed text. Positions
        // at or beyond the filter length, or no current category, are left alone.
        selectionChangedListener = new NavInputField.CursorListener() {
            @Override
            public final void onCursorMoved(int start, int end) {
                if (start < FullTextSearchScreen.this.searchModel.getSearchInputFilterLength()
                        && FullTextSearchScreen.this.searchModel.getCurrentPoiCategory() != null) {
                    NavBaseSearchView.InputFocus currentFocus = FullTextSearchScreen.this.searchModel.getDefaultInputFocus();
                    NavBaseSearchView.InputFocus noFocus = NavBaseSearchView.InputFocus.NONE;
                    if (currentFocus != noFocus) {
                        FullTextSearchScreen.this.searchModel.setDefaultInputFocus(noFocus);
                        FullTextSearchScreen.this.getFocusableListener().ifPresent(FocusableListener::onChanged);
                    }
                    BaseSearchViewModel searchViewModel = FullTextSearchScreen.this.searchModel;
                    int filterLength = searchViewModel.getSearchInputFilterLength();
                    String searchString = FullTextSearchScreen.this.searchModel.getSearchString();
                    // Example: a filter length of 8 and the search string "cafe" place the cursor
                    // at 8 + 4 = 12; a null search string places it at 8, right after the filter.
                    searchViewModel.setSearchCursorPosition(filterLength + (searchString != null ? searchString.length() : 0));
                }
            }
        };
        // Uses only the first recognition result; an empty list changes nothing and still returns
        // Unit.
        final class RecognitionResultHandler extends Lambda<Unit>
                implements Function1<List<? extends RecognitionResult>, Unit> {
            @Override
            public Unit invoke(List<? extends RecognitionResult> list) {
                RecognitionResult recognitionResult = CollectionsKt.firstOrNull(list);
                if (recognitionResult != null) {
                    BaseSearchViewModel baseSearchViewModel = FullTextSearchScreen.this.searchModel;
                    String searchString = baseSearchViewModel.getSearchString();
                    String text = recognitionResult.text;
                    // Passes the current search string and the recognised text, with the
                    // recognised text's length as the last argument, for example 5 for "hotel".
                    baseSearchViewModel.setSearchText(searchString, text, true, text.length());
                    FullTextSearchScreen.this.categorySelected = true;
                }
                return Unit.INSTANCE;
            }

            RecognitionResultHandler() {
                super(1);
            }
        }
        RecognitionResultHandler resultHandler = new RecognitionResultHandler();
        // EmptyAction is passed as the second callback and does nothing when invoked.
        voiceSearchController = new VoiceSearchController(appContext, resultHandler, EmptyAction.INSTANCE);
        emptyTextClickListener = new SearchClickListener(3, this);
        // On a result click, builds an ElementSelected analytics event whose element type, filters
        // and index depend on the result class, tracks it, then asks the controller's location
        // search task to select the result by a string id.
        resultsListCallback = new ScrollListener() {
            // List positions include the header views of the results list.
            public final int adjustPosition(int position) {
                // The header count falls back to 0 when no view is present. Example: with 2
                // headers, a click at position 5 gives index 3.
                Object headerCount = FullTextSearchScreen.this.getViewOrError().map(HeaderCountMapper.INSTANCE).orElse(0);
                return position - ((Number) headerCount).intValue();
            }

            @Override
            public void onItemClicked(View view, Object obj, int position) {
                // Clicks on rows without a ResultItem, without settings, or without a stored
                // PlaceResult are ignored.
                SearchAdapter.ResultItem resultItem = (SearchAdapter.ResultItem) obj;
                if (resultItem != null) {
                    SettingsStore item = resultItem.getItem();
                    if (item != null) {
                        PlaceResult result = (PlaceResult) item.getObjectOrDefault("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY", null);
                        if (result != null) {
                            ElementType elementType = ElementType.FULL_TEXT_ITEM;
                            ElementType suggestionType = ElementType.FULL_TEXT_SUGGESTION;
                            SearchFilter.InputSource2 inputSource = FullTextSearchScreen.this.categorySelected
                                    ? SearchFilter.InputSource2.Typed.instance : SearchFilter.InputSource2.Default.instance;
                            ElementSelected elementSelected;
                            // Category and brand suggestions keep the raw list position, while POI
                            // and other results use the header-adjusted position from
                            // adjustPosition.
                            if (result instanceof PoiCategorySearchResult) {
                                SearchFilter.Index index = new SearchFilter.Index(position);
                                Place2 poiCategory = ((PoiCategorySearchResult) result).getRouteOptions();
                                Place2.PlaceCategory type = poiCategory.getCategory();
                                SearchFilter.Category2 categoryFilter = new SearchFilter.Category2(type);
                                elementSelected = new ElementSelected(suggestionType, null, index, categoryFilter, inputSource, 2);
                            } else if (result instanceof PoiBrandSearchResult) {
                                SearchFilter.Index index = new SearchFilter.Index(position);
                                app.core.Attribute brand = ((PoiBrandSearchResult) result).getRouteType();
                                String name = brand.getName();
                                SearchFilter.Brand brandFilter = new SearchFilter.Brand(name);
                                elementSelected = new ElementSelected(suggestionType, brandFilter, index, null, inputSource, 8);
                            } else if (result instanceof PoiSearchResult) {
                                int adjustedPosition = adjustPosition(position);
                                SearchFilter.Index index = new SearchFilter.Index(adjustedPosition);
                                FuelStationWaypoint poiLocation = (FuelStationWaypoint) ((PoiSearchResult) result).location;
                                Place2 category = poiLocation.getTimes();
                                Place2.PlaceCategory type = category.getCategory();
                                SearchFilter.Category2 categoryFilter = new SearchFilter.Category2(type);
                                elementSelected = new ElementSelected(elementType, null, index, categoryFilter, inputSource, 2);
                            } else {
                                int adjustedPosition = adjustPosition(position);
                                SearchFilter.Index index = new SearchFilter.Index(adjustedPosition);
                                elementSelected = new ElementSelected(elementType, null, index, null, inputSource, 10);
                            }
                            FullTextSearchScreen.this.searchContext.track(elementSelected);
                            String providerId;
                            // Fuel stations and POIs report their display name; other locations
                            // report the country code of their address.
                            Location2 resultLocation = result.getPositionSource();
                            if (resultLocation instanceof FuelStationWaypoint) {
                                providerId = ((FuelStationWaypoint) resultLocation).getLabel();
                            } else {
                                AddressFields addressFields = resultLocation != null ? resultLocation.getAddressFields() : null;
                                providerId = addressFields != null ? addressFields.getCountryCode() : null;
                            }
                            // Nothing is selected when no id can be derived or the controller has
                            // no location search task.
                            if (providerId != null) {
                                LocationSearchTask locationSearchTask = FullTextSearchScreen.this.getController().locationSearchTask;
                                if (locationSearchTask != null) {
                                    locationSearchTask.performAction(ScreenUtilKt.getUuid(FullTextSearchScreen.this.getUuidModel()),
                                            providerId, LocationSearchTask.ResultAction.SELECT);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState scrollState) {
                // Scroll state handling is delegated entirely to ListViewBinder.
                ListViewBinder.bind(this, view, scrollState);
            }
        };
        // Added to the controller's POI category panel in attachTasks and removed from it in
        // detachTasks.
        poiCategorySelectionListener = new PoiCategoryPanel.PoiCategorySelectionListener() {
            @Override
            public void onSpecialClick() {
                FullTextSearchScreen screen = FullTextSearchScreen.this;
                Bundle bundle = new Bundle();
                bundle.putBoolean("navui-search-screen-poi-filter-mode", true);
                AppContext context = screen.appContext;
                bundle.putLong("navui-search-screen-route-handle", CurrentRouteLookup.getCurrentRouteValue(context));
                SearchSubScreenType searchSubScreenType = SearchSubScreenType.POI_GRID;
                Intent intent = new Intent(searchSubScreenType.simpleName);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                screen.forwardIntent(intent);
            }

            @Override
            public void onCategoryClick(Place2.PlaceCategory categoryType, int position) {
                FullTextSearchScreen.this.searchContext.track(new ElementSelected(ElementType.FULL_TEXT_PROMOTED, null,
                        new SearchFilter.Index(position), new SearchFilter.Category2(categoryType), null, 18));
            }
        };
        nightModeListener = new NightModeListener(appContext);
        Releasable[] releasables = new Releasable[0];
        // Starts empty; attachTasks adds to it and detachTasks releases everything it holds.
        onStreetParkingProbabilityReleasable = new CompositeReleasable(releasables);
        Model<NavBaseSearchView.BaseSearchProperty> model = screenModel;
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_CLICK_LISTENER, this.locationClickListener);
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.NOTIFICATION_CLICK_CALLBACK, notificationClickListener);
        NavBaseSearchView.BaseSearchProperty buttonBarClickProperty = NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER;
        model.addModelCallback(buttonBarClickProperty, buttonBarClickListener);
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER, searchInputClickListener);
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.SHOW_SUBCATEGORIES_BUTTON_CLICK_LISTENER, showSubcategoriesClickListener);
        // The view reports the viewable map area as left, bottom, right, top, while the Rect
        // constructor takes left, top, right, bottom, so the arguments are reordered.
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER, new RangeSelectionListener() {
            @Override
            public final void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> callback) {
                ScreenUtilKt.onPanelWindowSafeRectUpdated(FullTextSearchScreen.this.getScreenModel(), new Rect(left, top, right, bottom));
            }
        });
        model.addModelCallback(buttonBarClickProperty, buttonBarClickListener);
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FOCUS_LISTENER, searchFocusListener);
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_SELECTION_CHANGED_LISTENER, selectionChangedListener);
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_EMPTY_TEXT_CLICK_LISTENER, emptyTextClickListener);
        model.addModelCallback(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, resultsListCallback);
        // Seeding both strings as empty makes hasSearchInput return false until input arrives.
        model.putString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, "");
        model.putCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING, "");
        // Exposes the search model's button bar click listener and directive list keys under the
        // ButtonBarProperty keys, so the button bar reads and writes screenModel directly.
        FilterModel buttonBarModel = new FilterModel<>(screenModel, NavButtonBarView.ButtonBarProperty.class)
                .addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, buttonBarClickProperty)
                .addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_DIRECTIVE_LIST);
        buttonBarController = new ButtonBarDataAdapter(buttonBarModel);
        // The empty-text icon mode is chosen only when voice recognition is available;
        // onResumeHook repeats this choice on every resume.
        screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLEAR_MODE,
                voiceSearchController.recognitionAvailable ? NavClearInputButtonView.ClearInputButtonMode.TEXT_EMPTY_ICON
                        : NavClearInputButtonView.ClearInputButtonMode.TEXT);
    }

    /**
     * Writes DAY or NIGHT into the on-street parking mode key from the current night mode setting;
     * execute unsubscribes it from that setting.
     */
    public final class NightModeListener implements PreferenceStore.PreferenceChangeListener, Releasable {
        private final AppContext appContext;

        NightModeListener(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void execute() {
            NavigationHost systemPort = appContext.getSystemPort();
            systemPort.getDefaultSettings().removeListener(this, "com.obsatro.navui.setting.CurrentNightMode");
        }

        @Override
        public void onSettingChanged(PreferenceStore preferenceStore, String key) {
            NavigationHost systemPort = appContext.getSystemPort();
            if (systemPort.getDefaultSettings().getBoolean("com.obsatro.navui.setting.CurrentNightMode", false)) {
                FullTextSearchScreen.this.screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.ON_STREET_PARKING_DAY_NIGHT_MODE,
                        NavOnStreetParkingView.DayNightMode.NIGHT);
            } else {
                FullTextSearchScreen.this.screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.ON_STREET_PARKING_DAY_NIGHT_MODE,
                        NavOnStreetParkingView.DayNightMode.DAY);
            }
        }
    }

    /**
     * True when the search string, or failing that the display string, has at least one character.
     * Example: an empty search string with the display string "ab" gives true; both null gives
     * false.
     */
    public static final boolean hasSearchInput(FullTextSearchScreen screen) {
        String string = screen.screenModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING);
        if (string == null || string.length() == 0) {
            CharSequence charSequence = screen.screenModel.getCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING);
            if (charSequence == null || charSequence.length() == 0) {
                string = "";
            } else {
                string = charSequence.toString();
            }
        }
        return string.length() >= 1;
    }

    /**
     * Only map mode is switched to list mode; any other mode is kept as it is.
     */
    public static final void showItemsAsList(FullTextSearchScreen screen) {
        if (screen.searchModel.getScreenMode() == SearchScreen.ResultsViewMode.ITEMS_ON_MAP) {
            screen.searchModel.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
        }
    }

    /**
     * Builds the label for the search input and publishes it through the uuid model. A rich label
     * needs text, a non-empty icon and a background color; otherwise the label is plain text, or
     * empty when there is no text.
     */
    public static final void updateFilterDisplay(FullTextSearchScreen screen) {
        String[] parts = new String[2];
        String filterString = screen.screenModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING);
        parts[0] = filterString == null ? "" : filterString;
        String searchString = screen.screenModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING);
        parts[1] = searchString != null ? searchString : "";
        // Each part is passed through StringTrimmer, the parts are joined with a single space, and
        // the whole is trimmed, so an empty filter leaves no leading space.
        String text = StringsKt.trim((CharSequence) CollectionsKt.joinToString(ArraysKt.asList(parts), " ", "", "", -1, "...",
                StringTrimmer.INSTANCE)).toString();
        if (text.length() == 0) {
            text = null;
        }
        String icon = screen.screenModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_ICON);
        if (icon == null || icon.length() == 0) {
            icon = null;
        }
        Integer color = null;
        Integer backgroundColor = screen.screenModel.getInt(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_ICON_BACKGROUND_COLOR);
        // A background of -1 counts as no color, just like a missing value.
        if (backgroundColor != null && backgroundColor.intValue() != -1) {
            color = backgroundColor;
        }
        LabelContent filterDescriptor;
        if (text != null && icon != null && color != null) {
            // URI.create throws IllegalArgumentException when the icon string is not a valid URI.
            URI uri = URI.create(icon);
            int colorValue = color;
            filterDescriptor = new LabelContent.Rich(text, uri, colorValue);
        } else {
            filterDescriptor = text != null ? new LabelContent.Text(text) : LabelContent.Empty.EMPTY;
        }
        ScreenUtilKt.onSearchInputChanged(screen.getUuidModel(), filterDescriptor);
    }

    @Override
    public SearchSubScreen getScreenTypeForAnalytics() {
        return searchSubScreen;
    }

    @Override
    public BaseSearchViewModel getSearchModel() {
        return searchModel;
    }

    /**
     * Map-view choices focus the chosen location. Full address entry opens the address options
     * subscreen with this screen's arguments and sets the hide-soft-input flag, which
     * onViewCreated later turns into a one-time keyboard hide. Other search types are ignored.
     */
    @Override
    public void onChooseLocation(SearchMasterController.SearchType searchType, PlaceResult searchResult, Bundle bundle,
            SearchMasterController.ControllerListener searchTypeListener) {
        if (searchType == SearchMasterController.SearchType.MAP_VIEW) {
            onLocationToFocusSelected(searchResult);
        } else if (searchType == SearchMasterController.SearchType.FULL_ADDRESS_ENTRY) {
            this.screenModel.putBoolean(NavBaseSearchView.BaseSearchProperty.HIDE_SOFT_INPUT_OVERRIDE, true);
            Bundle argsBundle = getScreenArgs().toBundle();
            SearchSubScreenType searchSubScreenType = SearchSubScreenType.ADDRESS_OPTIONS;
            Intent intent = new Intent(searchSubScreenType.simpleName);
            intent.putExtras(argsBundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            if (searchResult != null) {
                // Only the serializable data of the result travels with the intent.
                intent.putExtra("navui-search-screen-controller-search-result", searchResult.getData());
            }
            forwardIntent(intent);
        }
    }

    /**
     * Subscribes to the location modifier and city result keys of the uuid model, then applies the
     * screen arguments: results view mode, behavior and map toggle state. Finally it listens for
     * map activation changes.
     */
    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        ModelReader<LocationModifierKey> sharedModel = getUuidModel();
        LocationModifierKey locationModifierKey = LocationModifierKey.CURRENT_LOCATION_MODIFIER;
        final class LocationModifierChangedReference extends FunctionReferenceImpl implements Function0 {
            @Override
            public Unit invoke() {
                FullTextSearchScreen screen = (FullTextSearchScreen) this.receiver;
                SearchArea locationModifier = ScreenUtilKt.getCurrentLocationModifier(screen.getUuidModel());
                // A null modifier leaves both the search model and the controller unchanged.
                if (locationModifier != null) {
                    screen.searchModel.setCurrentLocationModifierMode(locationModifier);
                    screen.getController().setSearchMode(locationModifier);
                }
                return Unit.INSTANCE;
            }

            LocationModifierChangedReference(FullTextSearchScreen screen) {
                super(0, screen, FullTextSearchScreen.class, "onLocationModifierChanged", "onLocationModifierChanged()V", 0);
            }
        }
        LocationModifierChangedReference modifierChanged = new LocationModifierChangedReference(this);
        sharedModel.addModelChangedListener(locationModifierKey, new CallbackInvoker(modifierChanged));
        LocationModifierKey citySearchResultKey = LocationModifierKey.LOCATION_MODIFIER_CITY_SEARCH_RESULT;
        final class LocationModifierResultChangedReference extends FunctionReferenceImpl implements Function0 {
            @Override
            public Unit invoke() {
                FullTextSearchScreen screen = (FullTextSearchScreen) this.receiver;
                PlaceResult citySearchResult = ScreenUtilKt.getCurrentCitySearchResult(screen.getUuidModel());
                BaseSearchViewModel baseSearchViewModel = screen.searchModel;
                Location2 location;
                AddressFields address;
                String label;
                // The label override is the city name of the chosen city result; it is set to null
                // when there is no result, no position or no address, which drops the override.
                if (citySearchResult != null && (location = citySearchResult.getPositionSource()) != null
                        && (address = location.getAddressFields()) != null) {
                    label = address.getCityName();
                } else {
                    label = null;
                }
                baseSearchViewModel.setLocationModifierLabelOverride(label);
                screen.searchModel.setLocationModifierCitySearchResult(citySearchResult);
                return Unit.INSTANCE;
            }

            LocationModifierResultChangedReference(FullTextSearchScreen screen) {
                super(0, screen, FullTextSearchScreen.class, "onLocationModifierResultChanged",
                        "onLocationModifierResultChanged()V", 0);
            }
        }
        LocationModifierResultChangedReference resultChanged = new LocationModifierResultChangedReference(this);
        sharedModel.addModelChangedListener(citySearchResultKey, new CallbackInvoker(resultChanged));
        SearchScreen.ResultsViewMode screenMode = getScreenArgs().screenMode;
        if (screenMode != null) {
            searchModel.setScreenMode(screenMode);
        }
        Serializable serializable = getScreenArguments().getSerializable("navui-full-text-search-behavior");
        if (serializable != null) {
            behavior = (RouteBehavior) serializable;
        }
        // The toggle is checked only when the arguments ask for items on the map; a null mode
        // leaves it unchecked.
        getItem().setMapToggleChecked(getScreenArgs().screenMode == SearchScreen.ResultsViewMode.ITEMS_ON_MAP);
        getScreenModel().addModelChangedListener(MapKey.MAP_ACTIVE, screenModeCallback);
    }

    /**
     * Acts only when both the search string and the filter string are empty. The subcategory flag
     * is checked first: it goes back and reopens a plain full-text search with empty arguments and
     * no history. Otherwise, the poi flag just goes back, and with neither flag nothing happens.
     */
    public final void exitIfEmptySearch() {
        CharSequence string = this.screenModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING);
        CharSequence charSequence = this.screenModel.getCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING);
        if ((string == null || string.length() == 0) && (charSequence == null || charSequence.length() == 0)) {
            RouteBehavior routeBehavior = this.behavior;
            if (routeBehavior.subcategoryFlag) {
                navigateBack();
                Bundle bundle = new Bundle();
                SearchSubScreenType searchSubScreenType = SearchSubScreenType.FULL_TEXT;
                Intent intent = new Intent(searchSubScreenType.simpleName);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                forwardIntent(intent);
            } else if (routeBehavior.poiFlag) {
                navigateBack();
            }
        }
    }

    @Override
    public void onViewCreated(Context displayContext, NavFullTextSearchView navView) {
        super.onViewCreated(displayContext, navView);
        Model<NavBaseSearchView.BaseSearchProperty> model = screenModel;
        NavBaseSearchView.BaseSearchProperty hideSoftInputProperty = NavBaseSearchView.BaseSearchProperty.HIDE_SOFT_INPUT_OVERRIDE;
        hideSoftInputOverride = model.getBoolean(hideSoftInputProperty, false);
        // Resetting the flag right after reading it makes it apply to a single view creation only.
        screenModel.putBoolean(hideSoftInputProperty, false);
        // Both notification strings go into one transaction and are committed together.
        ModelTransaction<NavBaseSearchView.BaseSearchProperty> startTransaction = screenModel.startTransaction();
        startTransaction.putStringDescriptor(NavBaseSearchView.BaseSearchProperty.NOTIFICATION_TEXT,
                new ResourceStringDescriptor(R.string.navui_ev_limited_search_results_message));
        startTransaction.putStringDescriptor(NavBaseSearchView.BaseSearchProperty.NOTIFICATION_CLICKABLE_TEXT,
                new ResourceStringDescriptor(R.string.navui_ev_limited_search_results_settings_text_clickable));
        startTransaction.commit();
        Model<NavBaseSearchView.BaseSearchProperty> model1 = screenModel;
        model1.putEnum(NavBaseSearchView.BaseSearchProperty.POI_GRID_MODE, NavBaseSearchView.PoiGridMode.SHORT);
        model1.putCharSequence(NavBaseSearchView.BaseSearchProperty.SHOW_SUBCATEGORIES_BUTTON_TEXT,
                displayContext.getString(R.string.navui_search_show_subcategories));
        Model<NavBaseSearchView.BaseSearchProperty> model2 = screenModel;
        NavBaseSearchView.BaseSearchProperty searchStringProperty = NavBaseSearchView.BaseSearchProperty.SEARCH_STRING;
        model2.addModelChangedListener(searchStringProperty, new SearchStateSync(0, model2, this));
        model2.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING, new SearchStateSync(1, model2, this));
        NavBaseSearchView.BaseSearchProperty itemScreenModeProperty = NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE;
        ScreenModeRef itemScreenModeChanged = new ScreenModeRef(this);
        model2.addModelChangedListener(itemScreenModeProperty, new ModelChangeAdapter(itemScreenModeChanged));
        SearchInputRefresher searchStringChanged = new SearchInputRefresher(this);
        model2.addModelChangedListener(searchStringProperty, new ModelChangeAdapter(searchStringChanged));
        NavBaseSearchView.BaseSearchProperty filterStringProperty = NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING;
        SearchInputRefresherAlt filterStringChanged = new SearchInputRefresherAlt(this);
        model2.addModelChangedListener(filterStringProperty, new ModelChangeAdapter(filterStringChanged));
        NavBaseSearchView.BaseSearchProperty citySearchResultProperty = NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_CITY_SEARCH_RESULT;
        CitySelectedAction cityResultChanged = new CitySelectedAction(this);
        model2.addModelChangedListener(citySearchResultProperty, new ModelChangeAdapter(cityResultChanged));
        screenActions.addListener(inputMethodListener);
    }

    /**
     * Only ITEMS_ON_MAP counts as map mode; any other value, including null, requests the map off
     * and unchecks the toggle.
     */
    public final void updateMapToggle() {
        boolean itemsOnMap;
        if ((ListMode) screenModel.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE) == ListMode.ITEMS_ON_MAP) {
            itemsOnMap = true;
        } else {
            itemsOnMap = false;
        }
        ScreenUtilKt.onMapActivationRequested(getScreenModel(), itemsOnMap);
        getItem().setMapToggleChecked(itemsOnMap);
    }

    @Override
    public void execute() {
        super.execute();
        ScreenUtilKt.onPanelWindowSafeRectUpdated(getScreenModel(), null);
        screenActions.removeListener(inputMethodListener);
    }

    /**
     * Hides the keyboard when the override is set or the results are on the map, then clears the
     * override. In list mode it posts HeaderClickRunnable to the view through ViewPostCallback; in
     * other modes the keyboard is left as it is.
     */
    public void updateKeyboardVisibility() {
        ListMode itemScreenMode = searchModel.getItemScreenMode();
        if (!hideSoftInputOverride && itemScreenMode != ListMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP
                && itemScreenMode != ListMode.ITEMS_ON_MAP) {
            if (itemScreenMode == ListMode.ITEMS_AS_LIST) {
                getViewOrError().ifPresent(ViewPostCallback.INSTANCE);
            }
        } else {
            getViewOrError().ifPresent(HideKeyboardAction.INSTANCE);
            hideSoftInputOverride = false;
        }
    }

    @Override
    public boolean isAutoComplete() {
        if (behavior.gridFlag && !filterStringCleared) {
            navigateBack();
            return true;
        }
        boolean isAutoComplete = super.isAutoComplete();
        exitIfEmptySearch();
        return isAutoComplete;
    }

    @Override
    public void onResume2() {
        super.onResume2();
        RouteBehavior routeBehavior = behavior;
        if (routeBehavior.poiFlag || routeBehavior.subcategoryFlag) {
            screenModel.removeModelChangedListener(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, searchStringListener);
        }
    }

    /**
     * Calls onSuccess on every result icon handler when flag is true and onFailure when it is
     * false, then refreshes the list. onPauseHook passes true and onResumeHook passes false.
     * Nothing happens without a recent destinations adapter.
     */
    public final void setItemsHighlighted(boolean flag) {
        ListViewContract recentDestinationsAdapter = searchModel.getRecentDestinationsAdapter();
        if (recentDestinationsAdapter != null) {
            SearchAdapter modelListAdapter = recentDestinationsAdapter.getAdapter();
            Iterable allItems = modelListAdapter.getItems();
            // Handlers are gathered in a first pass and notified in a second; items without icon
            // info are skipped.
            ArrayList<ViewStateListener.ViewStateHandler> iconHandlers = new ArrayList<>();
            for (SearchAdapter.ResultItem item : (Iterable<SearchAdapter.ResultItem>) allItems) {
                ViewStateListener.ViewStateHandler viewStateHandler = item.getIconInfo();
                if (viewStateHandler != null) {
                    iconHandlers.add(viewStateHandler);
                }
            }
            for (ViewStateListener.ViewStateHandler viewStateHandler : iconHandlers) {
                if (flag) {
                    viewStateHandler.onSuccess();
                    continue;
                }
                viewStateHandler.onFailure();
            }
            recentDestinationsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void attachTasks(TaskContext taskKit) {
        super.attachTasks(taskKit);
        PoiCategoryPanel poiCategoryPanel = getController().locationModel;
        if (poiCategoryPanel != null) {
            PoiCategoryPanel.PoiCategorySelectionListener listener = poiCategorySelectionListener;
            poiCategoryPanel.selectionListeners.add(listener);
        }
        Model<NavBaseSearchView.BaseSearchProperty> model = screenModel;
        NavBaseSearchView.BaseSearchProperty probabilityProperty = NavBaseSearchView.BaseSearchProperty.ON_STREET_PARKING_PROBABILITY;
        Enum probability = model.getEnum(probabilityProperty);
        // A probability already present in the model skips the whole request.
        if (probability == null) {
            GeoPoint searchCenter = (GeoPoint) getUuidModel().getObject(LocationModifierKey.CURRENT_SEARCH_CENTER);
            // The route task is used only to read the active route id and is released right away.
            CurrentRouteTask task = this.appContext.getTaskKit().newTask(CurrentRouteTask.class);
            app.core.value.RouteTask activeRoute = task.getRouteData();
            Long routeId;
            if (activeRoute != null) {
                routeId = activeRoute.getId();
            } else {
                routeId = null;
            }
            task.release();
            NavigationHost systemPort = this.appContext.getSystemPort();
            boolean onStreetParkingEnabled = systemPort.getDefaultSettings().getBoolean("com.obsatro.navui.setting.search.on_street_parking", false);
            // The request needs a search centre, an active route, a near-destination modifier and
            // the on-street parking setting enabled; if any of these is missing, the probability
            // stays unset.
            if (searchCenter != null && routeId != null) {
                SearchArea locationModifier = (SearchArea) getUuidModel().getEnum(LocationModifierKey.CURRENT_LOCATION_MODIFIER);
                if ((locationModifier == SearchArea.NEAR_DESTINATION || locationModifier == SearchArea.NEAR_DESTINATION_FIXED)
                        && onStreetParkingEnabled) {
                    long longValue = routeId;
                    NavigationHost port = this.appContext.getSystemPort();
                    PreferenceStore settings = port.getDefaultSettings();
                    // The listener is subscribed and then called once, so the day or night mode is
                    // in the model before any setting change arrives.
                    settings.addListener(nightModeListener, "com.obsatro.navui.setting.CurrentNightMode");
                    nightModeListener.onSettingChanged(settings, "com.obsatro.navui.setting.CurrentNightMode");
                    onStreetParkingProbabilityReleasable.add(nightModeListener);
                    LocationSearchTask locationSearchTask = this.appContext.getTaskKit().newTask(LocationSearchTask.class);
                    onStreetParkingProbabilityReleasable.add(locationSearchTask);
                    // The presenter writes the probability and its label through a filtered view
                    // of screenModel mapped onto the parking keys.
                    OnStreetParkingPresenter onStreetParkingPresenter = new OnStreetParkingPresenter(locationSearchTask,
                            FilterModel.create(screenModel, OnStreetParkingPresenter.OnStreetParkingKey.class)
                                    .addFilter(OnStreetParkingPresenter.OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY, probabilityProperty)
                                    .addFilter(OnStreetParkingPresenter.OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY_LABEL,
                                            NavBaseSearchView.BaseSearchProperty.ON_STREET_PARKING_PROBABILITY_LABEL));
                    onStreetParkingProbabilityReleasable.add(onStreetParkingPresenter);
                    onStreetParkingPresenter.requestProbability(longValue, searchCenter);
                }
            }
        }
        SearchArea currentModifier = (SearchArea) getUuidModel().getEnum(LocationModifierKey.CURRENT_LOCATION_MODIFIER);
        if (currentModifier == SearchArea.NEAR_POINT_ON_MAP || currentModifier == SearchArea.NEAR_POINT_ON_MAP_FIXED) {
            RouteDisplay routeDisplay = map;
            if (routeDisplay != null) {
                MapLayerController mapLayers = (MapLayerController) routeDisplay.getRouteLayer().getTrafficFlow();
                MarkerItem markerItem = mapLayers.createCustomMarker(MarkerItem.MarkerIcon.SEARCH_NEAR_LOCATION, false);
                searchCenterMarker = markerItem;
                Object center = getUuidModel().getObject(LocationModifierKey.CURRENT_SEARCH_CENTER);
                // The near-point modifiers require a stored search centre; a null centre throws
                // NullPointerException here.
                Objects.requireNonNull(center);
                routeDisplay.show(MapLayerType.PUSH_PIN, markerItem, (GeoPoint) center);
            }
        }
    }

    @Override
    public void detachTasks(TaskContext taskKit) {
        super.detachTasks(taskKit);
        PoiCategoryPanel poiCategoryPanel = getController().locationModel;
        if (poiCategoryPanel != null) {
            PoiCategoryPanel.PoiCategorySelectionListener listener = poiCategorySelectionListener;
            poiCategoryPanel.selectionListeners.remove(listener);
        }
        onStreetParkingProbabilityReleasable.release();
        MarkerItem markerItem = searchCenterMarker;
        if (markerItem != null) {
            RouteDisplay routeDisplay = map;
            if (routeDisplay != null) {
                // update() with a marker removes it from the layer.
                routeDisplay.update(MapLayerType.PUSH_PIN, markerItem);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the voice result holder before the base class destroys the screen.
        voiceSearchController.resultHolder.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        updateMapToggle();
        getItem().applyDirectives();
        RouteBehavior routeBehavior = behavior;
        if (routeBehavior.poiFlag || routeBehavior.subcategoryFlag) {
            screenModel.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, searchStringListener, false);
        }
        Model<NavBaseSearchView.BaseSearchProperty> model = screenModel;
        NavBaseSearchView.BaseSearchProperty inputActionProperty = NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_ACTION;
        final class KeyboardVisibilityReference extends FunctionReferenceImpl implements Function0 {
            @Override
            public Unit invoke() {
                ((FullTextSearchScreen) this.receiver).updateKeyboardVisibility();
                return Unit.INSTANCE;
            }

            KeyboardVisibilityReference(FullTextSearchScreen screen) {
                super(0, screen, FullTextSearchScreen.class, "updateKeyboardVisibility", "updateKeyboardVisibility()V", 0);
            }
        }
        KeyboardVisibilityReference keyboardVisibility = new KeyboardVisibilityReference(this);
        model.addModelChangedListener(inputActionProperty, new CallbackInvoker(keyboardVisibility), false);
        CharSequence charSequence = screenModel.getCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING);
        boolean hasFilter = true;
        // Example: an empty filter with a searchText argument still hides the keyboard; an empty
        // filter with neither a category nor a text argument falls through to
        // updateKeyboardVisibility.
        if (charSequence == null || charSequence.length() == 0) {
            SearchScreenArguments screenArgs = getScreenArgs();
            if (screenArgs.poiCategory == null && screenArgs.searchText == null) {
                hasFilter = false;
            }
        }
        if (hasFilter) {
            getViewOrError().ifPresent(HideKeyboardAction.INSTANCE);
        } else {
            updateKeyboardVisibility();
        }
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLEAR_MODE,
                voiceSearchController.recognitionAvailable ? NavClearInputButtonView.ClearInputButtonMode.TEXT_EMPTY_ICON
                        : NavClearInputButtonView.ClearInputButtonMode.TEXT);
        getItem().setResumed(true);
        setItemsHighlighted(false);
    }

    @Override
    public void onPauseHook() {
        super.onPauseHook();
        getItem().setResumed(false);
        setItemsHighlighted(true);
    }

    @Override
    public SearchMasterController.SearchType getSearchType() {
        return searchType;
    }

    @Override
    public MapLabelMode getLabelMode() {
        return MapLabelMode.SHORT;
    }

    /**
     * Builds SearchDirectives on the first call and returns that same instance afterwards.
     */
    public final SearchDirectives getItem() {
        return directives.getValue();
    }
}
