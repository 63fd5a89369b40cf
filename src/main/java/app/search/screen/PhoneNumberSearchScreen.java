/*
 * Runs the phone-number search screen. The constructor registers button-bar, input and map-area
 * callbacks on the shared screen model, and the directives are built lazily on first use.
 * onViewCreated adds the model-change and input-method listeners, and restoreState reapplies the
 * saved result mode and map toggle. Each onStart resyncs the map toggle and keyboard visibility,
 * and resume and pause enable and disable the keyboard directive. execute removes the input-method
 * listener and clears the safe rectangle, undoing what onViewCreated set up.
 */
package app.search.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.subscreen.PhoneNumberSearchSubScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavPhoneNumberSearchView;

import app.search.analytics.SearchEvent.SearchSubScreen;
import app.context.EventListener;
import app.map.listener2.LabelContent;
import app.map.listener2.MapKey;
import app.text.ClickListener;
import app.text.IntValueListener;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.DefaultSearchViewModel;
import app.search.controller.SearchMasterController.ControllerListener;
import app.search.controller.SearchMasterController.SearchType;
import d.a.a.a.search.SearchDirectives;
import app.reporting.ScreenActions;
import app.reporting.SuggestionController;
import app.core.result.PlaceResult;
import app.model.ViewManipulator.ModeListener;
import app.util.Margins2;
import app.util.VisibilityState;
import app.navview.ListMode;
import app.navview.RangeSelectionListener;
import app.screen.util.ScreenUtilKt;

public final class PhoneNumberSearchScreen extends SearchScreenBase<NavPhoneNumberSearchView> implements PhoneNumberSearchSubScreen {

    /**
     * Wraps the shared screenModel, so screen-mode reads and writes here and in the callbacks
     * below all act on the same model the view observes.
     */
    public final DefaultSearchViewModel itemScreenModel;

    /**
     * Tapping the input while results are on the map switches them to a list. In any other mode
     * the tap leaves the mode unchanged.
     */
    public final ClickListener inputClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            if (itemScreenModel.getScreenMode() == SearchScreen.ResultsViewMode.ITEMS_ON_MAP) {
                itemScreenModel.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
            }
        }
    };

    /**
     * Looked up once in the constructor. inputMethodListener is added to it in onViewCreated and
     * removed in execute, so each created view adds one registration.
     */
    public final ScreenActions systemComponent;

    public final ModeListener inputMethodListener = new ModeListener() {
        @Override
        public void onChanged(boolean isInputMethodActive) {
            // Mirrors the input-method state into the model, so the view can react to the keyboard
            // appearing or disappearing.
            screenModel.putBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, isInputMethodActive);
        }
    };

    public final SearchType searchType = SearchType.HIERARCHICAL_PHONE_NUMBER;

    public final SearchSubScreen searchCategory = SearchSubScreen.PHONE_NUMBER;

    public final EventListener buttonBarFilter;
    public final IntValueListener buttonBarClickListener;
    /**
     * Evaluated on the first getDirectives call. Deferring matters because the initializer reads
     * buttonBarFilter, which is assigned only at the end of the constructor, so an earlier
     * evaluation would pass null.
     */
    public final kotlin.Lazy directivesLazy;

    /**
     * Guards the SEARCH_INPUT_ACTION registration in onStart, so repeated starts do not stack
     * duplicate listeners on the model.
     */
    private boolean searchInputActionListenerAdded;

    public PhoneNumberSearchScreen(final AppContext appContext) {
        super(appContext, NavPhoneNumberSearchView.class);
        this.itemScreenModel = new DefaultSearchViewModel(screenModel);
        this.systemComponent = appContext.getSystemPort().getService(ScreenActions.class);

        final class DirectivesInitializer extends kotlin.jvm.internal.Lambda<SearchDirectives> implements kotlin.jvm.functions.Function0<SearchDirectives> {
            @Override
            public SearchDirectives invoke() {
                final Bundle arguments = PhoneNumberSearchScreen.this.getScreenArguments();
                return new SearchDirectives(
                        appContext,
                        R.xml.search_screen_directives_definition,
                        arguments,
                        PhoneNumberSearchScreen.this.buttonBarFilter,
                        null,
                        16
                );
            }

            DirectivesInitializer() {
                super(0);
            }
        }
        this.directivesLazy = kotlin.LazyKt.lazy(new DirectivesInitializer());

        // The keyboard directive resets the search on the view, if one exists, and leaves map mode
        // for the list. The map toggle inverts the toggle's current state for both search activity
        // and map activation. For example, a checked toggle makes search inactive and requests the
        // map off.
        this.buttonBarClickListener = new IntValueListener() {
            @Override
            public void onIntValue(int value) {
                if (value == R.id.navui_directive_keyboard_id) {
                    getViewOrError().ifPresent(ViewResetAction.INSTANCE);
                    if (itemScreenModel.getScreenMode() == SearchScreen.ResultsViewMode.ITEMS_ON_MAP) {
                        itemScreenModel.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
                    }
                } else if (value == R.id.navui_directive_map_toggle_id) {
                    final boolean state = getDirectives().isMapToggleChecked();
                    getController().setSearchActive(!state);
                    ScreenUtilKt.onMapActivationRequested(getScreenModel(), !state);
                }
            }
        };

        // All three callbacks are registered before the view exists, so the view picks them up
        // from the model when it binds.
        screenModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER, buttonBarClickListener);
        screenModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER, inputClickListener);
        screenModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER, new RangeSelectionListener() {
            @Override
            public void onRangeChanged(final int start, final int top, final int end, final int bottom, final Margins2<Integer> visibleMargins) {
                // The callback delivers left, bottom, right, top (AbstractMapView), so the
                // parameters named top and bottom hold the bottom and top edges, and the Rect
                // constructor takes (left, top, right, bottom).
                ScreenUtilKt.onPanelWindowSafeRectUpdated(getScreenModel(), new Rect(start, bottom, end, top));
            }
        });
        // Starts with empty search and display strings and hides the modifiers button, so a fresh
        // screen shows no leftover query.
        screenModel.putString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, "");
        screenModel.putCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING, "");
        screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.MODIFIERS_BUTTON_MODE, VisibilityState.INVISIBLE);

        // Exposes the screen model's button-bar entries under the button-bar property names, so
        // the directives built from it see this screen's click listener and directive list.
        this.buttonBarFilter = new ButtonBarDataAdapter(
                new FilterModel<>(screenModel, NavButtonBarView.ButtonBarProperty.class)
                        .addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER)
                        .addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_DIRECTIVE_LIST)
        );
    }

    @Override
    public void onViewCreated(final Context displayContext, final NavPhoneNumberSearchView view) {
        super.onViewCreated(displayContext, view);

        // handle our model changes
        screenModel.addModelChangedListener(
                NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE,
                new SearchStateCallback(new ScreenModeChangedAction(this))
        );
        // The search string and filter string each drive the search-input update through
        // SearchStateCallback. ITEM_SCREEN_MODE goes to the screen-mode action.
        screenModel.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING,
                new SearchStateCallback(new UpdateSearchInputAction(this)));
        screenModel.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING,
                new SearchStateCallback(new UpdateSearchInputTask(this)));

        systemComponent.addListener(inputMethodListener);
    }

    @Override
    public void restoreState(final Bundle bundle) {
        super.restoreState(bundle);
        // A saved mode is applied only when present. The toggle is still set either way, and it is
        // checked only for ITEMS_ON_MAP, so a missing mode leaves it unchecked.
        SearchScreen.ResultsViewMode viewMode = this.getScreenArgs().screenMode;
        if (null != viewMode) {
            itemScreenModel.setScreenMode(viewMode);
        }

        getDirectives().setMapToggleChecked(this.getScreenArgs().screenMode == SearchScreen.ResultsViewMode.ITEMS_ON_MAP);
        // Registers the inherited screenModeCallback for map-activation changes after the restored
        // mode is in place.
        getScreenModel().addModelChangedListener(MapKey.MAP_ACTIVE, screenModeCallback);
    }

    /**
     * Derives map activity from the model's item mode and pushes the same value to the map request
     * and to the toggle, keeping the two in agreement.
     */
    public final void syncMapToggle() {
        final boolean active = screenModel.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE) == ListMode.ITEMS_ON_MAP;
        ScreenUtilKt.onMapActivationRequested(getScreenModel(), active);
        getDirectives().setMapToggleChecked(active);
    }

    /**
     * Ordinal 0 posts the hide task and ordinal 1 posts the update task, each only if the view
     * exists. A null mode or any other ordinal throws.
     */
    public final void updateKeyboardVisibility() {
        final ListMode itemMode = itemScreenModel.getItemScreenMode();
        if (itemMode != null) {
            final int ordinal = itemMode.ordinal();
            if (ordinal == 0) {
                getViewOrError().ifPresent(ModeSwitchListener.OPEN_ON_MAP);
                return;
            }
            if (ordinal == 1) {
                getViewOrError().ifPresent(ModeSwitchListener.OPEN_AS_LIST);
                return;
            }
        }
        throw new IllegalStateException("unexpected item screen mode: " + itemScreenModel.getItemScreenMode());
    }

    @Override
    public void execute() {
        // Teardown after the base class. Passing null clears the safe rectangle that the map-area
        // callback published.
        super.execute();
        systemComponent.removeListener(inputMethodListener);
        ScreenUtilKt.onPanelWindowSafeRectUpdated(getScreenModel(), null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toggle state is set before the directives are applied, so applyDirectives runs with
        // the current map state.
        syncMapToggle();
        getDirectives().applyDirectives();

        // Function reference that calls updateKeyboardVisibility on the bound screen when
        // SEARCH_INPUT_ACTION changes.
        final class UpdateKeyboardVisibilityRef extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
            @Override
            public kotlin.Unit invoke() {
                ((PhoneNumberSearchScreen) this.receiver).updateKeyboardVisibility();
                return kotlin.Unit.INSTANCE;
            }

            UpdateKeyboardVisibilityRef(final PhoneNumberSearchScreen screen) {
                super(0, screen, PhoneNumberSearchScreen.class, "updateKeyboardVisibility", "updateKeyboardVisibility()V", 0);
            }
        }
        // The listener is registered once with false, and then the state is applied directly on
        // each start, so the view matches the current mode on start.
        if (!searchInputActionListenerAdded) {
            searchInputActionListenerAdded = true;
            screenModel.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_ACTION,
                    new SearchActionCallback(new UpdateKeyboardVisibilityRef(this)), false);
        }
        // Applied directly on every start because the listener is registered with false and does
        // not fire for the value already in the model.
        updateKeyboardVisibility();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // The keyboard directive is enabled only between resume and pause.
        getDirectives().setKeyboardEnabled(true);
    }

    @Override
    public void onPauseHook() {
        super.onPauseHook();
        getDirectives().setKeyboardEnabled(false);
    }

    @Override
    public SearchSubScreen getScreenTypeForAnalytics() {
        return searchCategory;
    }

    @Override
    public BaseSearchViewModel getSearchModel() {
        return itemScreenModel;
    }

    @Override
    public void onChooseLocation(final SearchType type, PlaceResult searchResult, Bundle arguments, final ControllerListener listener) {
        // Only the type with ordinal 4 focuses the chosen result. Every other type shows a "not
        // implemented" message through SuggestionController and changes nothing.
        if (type.ordinal() != 4) {
            this.appContext.getSystemPort().getService(SuggestionController.class).search(type + " controller handling not implemented yet").show();
        } else {
            this.onLocationToFocusSelected(searchResult);
        }
    }

    @Override
    public SearchType getSearchType() {
        return searchType;
    }

    /**
     * Returns the single SearchDirectives instance created by directivesLazy, building it on the
     * first call.
     */
    public final SearchDirectives getDirectives() {
        return (SearchDirectives) this.directivesLazy.getValue();
    }

    /**
     * Trims the model's search string and treats null or blank as empty. For example, "  pizza "
     * is sent as Text("pizza") and "   " as Empty.
     */
    public static final void publishSearchString(final PhoneNumberSearchScreen screen) {
        final String searchString = screen.screenModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING);
        String trimmed = kotlin.text.StringsKt.trim(searchString == null ? "" : searchString).toString();
        // check for empty string
        if (trimmed.length() == 0) {
            trimmed = null;
        }
        final LabelContent label = trimmed != null ? new LabelContent.Text(trimmed) : LabelContent.Empty.EMPTY;
        ScreenUtilKt.onSearchInputChanged(screen.getUuidModel(), label);
    }
}
