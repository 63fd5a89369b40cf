/*
 * Drives the city-picking step of search: the screen owns a LocationModifierSearchController2 over
 * its model and registers listeners on that model for input taps, list taps, the button bar, the
 * map's visible area and voice results. A picked city is handed back as an in-city location
 * modifier before the screen navigates back. The constructor wires fields and model callbacks;
 * onViewCreated adds change listeners, the input-method listener and a current-position snapshot
 * listener; onStart syncs map state and directives; execute removes the input-method listener and
 * runs the tracked releases. The search directives are built lazily on first use, because they
 * need the filter adapter created at the constructor's end.
 */
package app.search.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.subscreen.CitySelectionSubScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavCitySelectionView;
import com.obsatro.navui.viewkit.NavClearInputButtonView;

import app.context.EventListener;
import app.context.SearchOptions;
import app.core.MscContext;
import app.core.value.TripStatus;
import app.map.listener2.MapKey;
import app.model.ViewManipulator;
import app.navview.ListMode;
import app.navview.RangeSelectionListener;
import app.reporting.Destroyable;
import app.reporting.ScreenActions;
import app.screen.util.ScreenUtilKt;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.search.analytics.SearchEvent.ElementType;
import app.search.analytics.SearchEvent;
import app.search.analytics.SearchEvent.SearchFilter;
import app.search.analytics.SearchEvent.SearchSubScreen;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.LocationModifierSearchController2;
import app.search.controller.SearchMasterController;
import d.a.a.a.search.SearchDirectives;
import app.speech.RecognitionResult;
import app.speech.VoiceSearchController;
import app.text.ClickListener;
import app.text.IntValueListener;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.Action;
import app.util.Releasable;
import app.util.CompositeReleasable;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.Margins2;
import app.util.VisibilityState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.CitySelectionLayoutRunner;

public final class CitySelectionScreen extends SearchScreenBase<NavCitySelectionView> implements CitySelectionSubScreen {
    /**
     * Controller over screenModel; the kind-based listeners reach it through this field.
     */
    public final LocationModifierSearchController2 searchModel;
    public final ClickListener searchInputClickListener;
    /**
     * Holds the SearchDirectives factory; Kotlin's lazy runs it once on the first
     * getDirectivesCalc() call and returns that same instance afterwards.
     */
    public final kotlin.Lazy directivesLazy;
    public final IntValueListener buttonBarListener;

    /**
     * Adapter over the button-bar FilterModel, passed into SearchDirectives. It is assigned last
     * in the constructor, so the directives must not be built before then or they would receive
     * null.
     */
    public final EventListener filter;

    public final SearchSubScreen screenId = SearchSubScreen.CITY_SELECTION;
    public final ViewManipulator.ModeListener inputMethodListener;
    public final ScrollListener resultsListener;
    public final CompositeReleasable compositeReleasable;
    public final CurrentPositionTask.SnapshotListener positionListener;
    public final ScreenActions locationComponent;
    /**
     * True once a voice result has filled the input; cleared when the input display string
     * changes. List taps report Typed or Default to analytics from it.
     */
    public boolean hasSearchResult;
    public final VoiceSearchController googleAsrHelper;
    public final ClickListener emptyTextClickListener;

    public final SearchMasterController.SearchType searchMode = SearchMasterController.SearchType.CITY_SEARCH;

    public CitySelectionScreen(final AppContext appContext) {
        super(appContext, NavCitySelectionView.class);
        Intrinsics.checkNotNullParameter(appContext, "appContext");

        Model<NavBaseSearchView.BaseSearchProperty> model = this.screenModel;
        Intrinsics.checkNotNullExpressionValue(model, "model");
        this.searchModel = new LocationModifierSearchController2(model);
        // Kind 0: a tap on the input field switches map mode back to the list.
        this.searchInputClickListener = new ScreenClickListener(0, this);
        Destroyable serviceOrNull = appContext.getSystemPort().getComponent(ScreenActions.class);
        Intrinsics.checkNotNullExpressionValue(serviceOrNull, "appContext.systemPort.ge\u2026temComponent::class.java)");
        this.locationComponent = (ScreenActions) serviceOrNull;

        final class DirectivesFactory extends Lambda<SearchDirectives> implements kotlin.jvm.functions.Function0<SearchDirectives> {
            @Override
            public SearchDirectives invoke() {
                AppContext context = appContext;
                // Arguments and filter are read when the lazy value is first computed, not when
                // this class is created.
                Bundle arguments = CitySelectionScreen.this.getScreenArguments();
                Intrinsics.checkNotNullExpressionValue(arguments, "arguments");
                EventListener eventListener = CitySelectionScreen.this.filter;
                return new SearchDirectives(context, R.xml.search_screen_directives_definition, arguments, eventListener,
                        null, 16);
            }

            DirectivesFactory() {
                super(0);
            }
        }

        this.directivesLazy = kotlin.LazyKt.lazy(new DirectivesFactory());
        this.buttonBarListener = new IntValueListener() {
            @Override
            public final void onIntValue(int value) {
                // Keyboard button: clear the search through ViewResetHandler and, if results are
                // on the map, return to the list.
                if (value == R.id.navui_directive_keyboard_id) {
                    getViewOrError().ifPresent(ViewResetHandler.INSTANCE);
                    if (searchModel.getScreenMode() == SearchScreen.ResultsViewMode.ITEMS_ON_MAP) {
                        searchModel.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
                    }

                } else if (value == R.id.navui_directive_map_toggle_id) {
                    // The toggle is read before it flips, so the map is set to the opposite of
                    // the value from before the click.
                    boolean currentValue = getDirectivesCalc().isMapToggleChecked();
                    getController().setSearchActive(!currentValue);
                    ScreenUtilKt.onMapActivationRequested(getScreenModel(), !currentValue);
                }
            }
        };
        // Mirrors the input-method mode reported by locationComponent into INPUT_METHOD_ACTIVE.
        this.inputMethodListener = new ViewManipulator.ModeListener() {
            @Override
            public final void onChanged(boolean active) {
                screenModel.putBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, active);
            }
        };
        this.resultsListener = new ScrollListener() {
            @Override
            public final void onItemClicked(View view, Object data, int position) {
                SearchFilter.InputSource2 analyticsInputSource;
                // Example: after a voice result sets hasSearchResult, tapping item 3 reports
                // Index(3) with Typed; with no such result the same tap reports Default.
                if (hasSearchResult) {
                    analyticsInputSource = SearchFilter.InputSource2.Typed.instance;
                } else {
                    analyticsInputSource = SearchFilter.InputSource2.Default.instance;
                }

                searchContext.track(new SearchEvent.ElementSelected(ElementType.CITY_SELECTION_ITEM, null, new SearchFilter.Index(position), null, analyticsInputSource, 10));
            }

            @Override
            public void onScrollStateChanged(AbsListView listView, ScrollListener.ListScrollState state) {
                ListViewBinder.bind(this, listView, state);
            }
        };
        // Collects the releases added in onViewCreated; execute() runs them.
        this.compositeReleasable = new CompositeReleasable(new Releasable[0]);
        this.positionListener = new CurrentPositionTask.SnapshotListener() {
            @Override
            public final void onLocationReady(TripStatus it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The value read through getSourceKind picks which input hint is shown.
                CountryCodes.CountryCode countryCode = it.getSourceKind();
                Intrinsics.checkNotNullExpressionValue(countryCode, "it.countryCode");
                setSearchInputHint(countryCode);
            }
        };

        final class VoiceResultsCallback extends Lambda<Unit> implements kotlin.jvm.functions.Function1<List<? extends RecognitionResult>, Unit> {
            @Override
            public Unit invoke(List<? extends RecognitionResult> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Only the first recognition result is used; an empty list leaves the input and
                // the flag untouched.
                RecognitionResult resultToDisplay = (RecognitionResult) kotlin.collections.CollectionsKt.firstOrNull(it);
                if (resultToDisplay != null) {
                    screenModel.putString(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING, resultToDisplay.text);
                    // The flag is set after the string is stored; the kind 1 listener clears it on
                    // display-string changes.
                    hasSearchResult = true;
                }

                return Unit.INSTANCE;
            }

            VoiceResultsCallback() {
                super(1);
            }
        }

        VoiceResultsCallback resultsCallback = new VoiceResultsCallback();
        // NoOpAction fills the third callback slot with a function that does nothing.
        this.googleAsrHelper = new VoiceSearchController(appContext, resultsCallback, NoOpAction.INSTANCE);
        this.emptyTextClickListener = new ScreenClickListener(1, this);
        // Exposes the screen model to button-bar code under ButtonBarProperty keys, paired below
        // with the matching BaseSearchProperty keys for the click listener and the filtered
        // directive list.
        FilterModel buttonBarModel = new FilterModel<>(this.screenModel, NavButtonBarView.ButtonBarProperty.class);
        NavButtonBarView.ButtonBarProperty clickListenerKey = NavButtonBarView.ButtonBarProperty.CLICK_LISTENER;
        NavBaseSearchView.BaseSearchProperty buttonBarClickKey = NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER;
        FilterModel buttonBarModelFilter = buttonBarModel.addFilter(clickListenerKey, buttonBarClickKey).addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_DIRECTIVE_LIST);
        Intrinsics.checkNotNullExpressionValue(buttonBarModelFilter, "FilterModel(\n           \u2026_DIRECTIVE_LIST\n        )");
        Model<NavBaseSearchView.BaseSearchProperty> model3 = this.screenModel;
        model3.addModelCallback(NavBaseSearchView.BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER, new RangeSelectionListener() {
            @Override
            public final void onRangeChanged(int left, int top, int right, int bottom, Margins2<Integer> margins) {
                Intrinsics.checkNotNullParameter(margins, "<anonymous parameter 4>");
                // The callback delivers left, bottom, right, top (AbstractMapView), so the
                // parameters named top and bottom hold the bottom and top edges.
                Rect safeRect = new Rect(left, bottom, right, top);
                ScreenUtilKt.onPanelWindowSafeRectUpdated(getScreenModel(), safeRect);
            }
        });
        model3.addModelCallback(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this.resultsListener);
        model3.addModelCallback(buttonBarClickKey, this.buttonBarListener);
        model3.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER, this.searchInputClickListener);
        model3.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_EMPTY_TEXT_CLICK_LISTENER, this.emptyTextClickListener);
        // Starts with no mapcode match.
        model3.putBoolean(NavBaseSearchView.BaseSearchProperty.MAPCODE_MATCHED, false);
        this.filter = new ButtonBarDataAdapter(buttonBarModelFilter);
        // The clear button shows the empty-text icon only when voice recognition is available; the
        // same choice is made again on every resume.
        this.screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLEAR_MODE, this.googleAsrHelper.recognitionAvailable ? NavClearInputButtonView.ClearInputButtonMode.TEXT_EMPTY_ICON : NavClearInputButtonView.ClearInputButtonMode.TEXT);
    }

    @Override
    public SearchSubScreen getScreenTypeForAnalytics() {
        return this.screenId;
    }

    @Override
    public BaseSearchViewModel getSearchModel() {
        return this.searchModel;
    }

    @Override
    public void onViewCreated(Context displayContext, NavCitySelectionView navView) {
        Intrinsics.checkNotNullParameter(displayContext, "displayContext");
        Intrinsics.checkNotNullParameter(navView, "navView");
        super.onViewCreated(displayContext, navView);
        BaseSearchViewModel viewModel = this.searchModel;
        // A saved mode name in the screen arguments restores the results view; when it is absent,
        // the list view is used.
        String savedMode = this.getScreenArguments().getString("navui-search-screen-screen-mode");
        SearchScreen.ResultsViewMode screenMode;
        if (savedMode == null || (screenMode = SearchScreen.ResultsViewMode.valueOf(savedMode)) == null) {
            screenMode = SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
        }
        viewModel.setScreenMode(screenMode);
        Model<NavBaseSearchView.BaseSearchProperty> model = this.screenModel;
        NavBaseSearchView.BaseSearchProperty inputActionKey = NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_ACTION;

        final class SearchInputActionCallback extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
            @Override
            public Unit invoke() {
                CitySelectionScreen screen = (CitySelectionScreen) this.receiver;
                // ListMode ordinal 0 runs ONE_INSTANCE on the view, ordinals 1 and 2 run
                // ZERO_INSTANCE; a null mode or any other ordinal does nothing.
                ListMode mode = screen.searchModel.getItemScreenMode();
                if (mode != null) {
                    int ordinal = mode.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1 || ordinal == 2) {
                            screen.getViewOrError().ifPresent(CitySelectionLayoutRunner.ZERO_INSTANCE);
                        }
                    } else {
                        screen.getViewOrError().ifPresent(CitySelectionLayoutRunner.ONE_INSTANCE);
                    }
                }
                return Unit.INSTANCE;
            }

            SearchInputActionCallback(CitySelectionScreen screen) {
                super(0, screen, CitySelectionScreen.class, "onSearchInputAction", "onSearchInputAction()V", 0);
            }
        }

        SearchInputActionCallback inputActionCallback = new SearchInputActionCallback(this);
        // Search input actions and item-mode changes reach the screen through
        // ModelCallbackAdapter2 wrappers of these function references.
        model.addModelChangedListener(inputActionKey, new ModelCallbackAdapter2(inputActionCallback));
        NavBaseSearchView.BaseSearchProperty screenModeKey = NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE;

        final class ScreenModeCallback extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
            @Override
            public Unit invoke() {
                ((CitySelectionScreen) this.receiver).onScreenModeChanged();
                return Unit.INSTANCE;
            }

            ScreenModeCallback(CitySelectionScreen screen) {
                super(0, screen, CitySelectionScreen.class, "onScreenModeChanged", "onScreenModeChanged()V", 0);
            }
        }

        ScreenModeCallback screenModeCallback = new ScreenModeCallback(this);
        model.addModelChangedListener(screenModeKey, new ModelCallbackAdapter2(screenModeCallback));
        // Kind 0 applies a picked city and navigates back; kind 1 clears hasSearchResult when the
        // displayed input changes.
        model.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_CITY_SEARCH_RESULT, new CityScreenModelListener(0, this));
        model.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING, new CityScreenModelListener(1, this));
        // Removed again in execute().
        this.locationComponent.addListener(this.inputMethodListener);
        CompositeReleasable releasable = this.compositeReleasable;
        AppContext services = this.appContext;
        Intrinsics.checkNotNullExpressionValue(services, "appContext");
        MscContext task = services.getStorage().getService(CurrentPositionTask.class);
        // The position task is registered with compositeReleasable, so execute() releases it
        // together with the listener removal tracked below.
        releasable.track(task);
        Intrinsics.checkNotNullExpressionValue(task, "compositeReleasable.add(\u2026ositionTask::class.java))");
        final CurrentPositionTask positionTask = (CurrentPositionTask) task;
        // The listener is added now and removed by a tracked action when the screen releases.
        positionTask.addSnapshotListener(this.positionListener);
        this.compositeReleasable.track(new Action() {
            @Override
            public final void execute() {
                positionTask.removeSnapshotListener(CitySelectionScreen.this.positionListener);
            }
        });
    }

    public final void onScreenModeChanged() {
        // Example: item mode ITEMS_ON_MAP gives true, so the map is activated and the toggle
        // checked; any other mode, or null, gives false.
        boolean isMapMode = this.searchModel.getItemScreenMode() == ListMode.ITEMS_ON_MAP;
        ScreenUtilKt.onMapActivationRequested(this.getScreenModel(), isMapMode);
        this.getDirectivesCalc().setMapToggleChecked(isMapMode);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The toggle follows the mode in the screen arguments, so a restored screen shows the map
        // toggle in step with that mode.
        this.getDirectivesCalc().setMapToggleChecked(this.getScreenArgs().screenMode == SearchScreen.ResultsViewMode.ITEMS_ON_MAP);
        this.getScreenModel().addModelChangedListener(MapKey.MAP_ACTIVE, this.screenModeCallback);
    }

    @Override
    public void execute() {
        // Undoes the input-method registration and runs the tracked position cleanup before the
        // base class tears down.
        this.locationComponent.removeListener(this.inputMethodListener);
        this.compositeReleasable.execute();
        super.execute();
    }

    @Override
    public void onDestroy() {
        // The voice result holder is released before the base class destroys the screen.
        this.googleAsrHelper.resultHolder.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-syncs map activation and the map toggle with the current item mode before the
        // directives are applied.
        this.onScreenModeChanged();
        this.getDirectivesCalc().applyDirectives();
        // Opens the keyboard in the header.
        this.getViewOrError().ifPresent(HeaderResetHandler.INSTANCE);
        // City search runs with the modifiers button hidden and the area fixed to in-city.
        this.searchModel.setModifiersButtonMode(VisibilityState.INVISIBLE);
        this.searchModel.setCurrentLocationModifierMode(SearchOptions.SearchArea.IN_CITY);
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // Reads recognitionAvailable again on each resume.
        this.screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLEAR_MODE, this.googleAsrHelper.recognitionAvailable ? NavClearInputButtonView.ClearInputButtonMode.TEXT_EMPTY_ICON : NavClearInputButtonView.ClearInputButtonMode.TEXT);
    }

    @Override
    public SearchMasterController.SearchType getSearchType() {
        return this.searchMode;
    }

    private final void setSearchInputHint(CountryCodes.CountryCode country) {
        if (DebugFlags.DEBUG_UI) {
            // The debug message is built but not logged.
            String message = "setSearchInputHint: " + country;
        }

        ResourceStringDescriptor hint;
        // Japan gets the hint without a postcode; every other country code gets the standard city
        // hint.
        if (country != CountryCodes.CountryCode.COUNTRY_JPN) {
            hint = new ResourceStringDescriptor(R.string.navui_city_search_hint);
        } else {
            hint = new ResourceStringDescriptor(R.string.navui_city_search_hint_no_postcode);
        }

        this.screenModel.putStringDescriptor(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_HINT, hint);
    }

    public final SearchDirectives getDirectivesCalc() {
        // The first call builds the directives through DirectivesFactory; later calls return that
        // instance.
        return (SearchDirectives) this.directivesLazy.getValue();
    }
}
