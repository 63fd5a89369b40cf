/*
 * Runs the crossing search screen on top of SearchScreenBase. The constructor builds a results
 * controller over the screen model and registers click, button-bar, scroll and viewable-area
 * callbacks on it, and onViewCreated adds change listeners for search-input action, item screen
 * mode, crossing string and crossing result. Outcomes go back through a Messenger found in the
 * screen arguments under "navui-messenger": what 1001 carries the chosen crossing, and what 1000
 * is sent when the crossing string is gone or when isAutoComplete does not consume the event.
 * Search directives are created lazily and receive map-toggle and resumed state through the
 * lifecycle hooks.
 */
package app.search.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.subscreen.CrossingSearchSubScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavCrossingSearchView;

import app.search.analytics.SearchEvent;
import app.context.EventListener;
import app.map.listener2.MapKey;
import app.core.result.PlaceResult;
import app.model.ViewManipulator;
import app.navview.ListMode;
import app.navview.RangeSelectionListener;
import app.reporting.Destroyable;
import app.reporting.ScreenActions;
import app.screen.util.ScreenUtilKt;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.ModelSearchController2;
import app.search.controller.SearchMasterController;
import d.a.a.a.search.SearchDirectives;
import app.text.ClickListener;
import app.text.IntValueListener;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.Margins2;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.FunctionReferenceImpl;

import unnamed.CrossingSearchLayoutRunner;

public final class CrossingSearchScreen extends SearchScreenBase<NavCrossingSearchView> implements CrossingSearchSubScreen {
  /**
   * Search controller layered over this screen's model; its item screen mode drives the map
   * toggle, and its crossing-string check decides when the screen closes itself.
   */
  public final ModelSearchController2 resultsModel;
  /**
   * ScreenActions component taken from the system port; it receives inputMethodListener in
   * onViewCreated and loses it again in execute.
   */
  public final ScreenActions locationComponent;
  public final ClickListener searchInputClickListener;
  public final Lazy searchOptionsLazy;
  public final IntValueListener directiveListener;
  public final ViewManipulator.ModeListener inputMethodListener;
  public final ScrollListener resultsListListener;
  public final SearchMasterController.SearchType searchMode = SearchMasterController.SearchType.ADD_CROSSING;
  /**
   * Button-bar adapter over the filtered model. It is assigned last in the constructor, so
   * getSearchOptions must not run before construction ends, or the directives would be built with
   * a null adapter.
   */
  public final EventListener filterAdapter;
  public final SearchEvent.SearchSubScreen searchType = SearchEvent.SearchSubScreen.CROSSING;

  public CrossingSearchScreen(AppContext appContext) {
    super(appContext, NavCrossingSearchView.class);
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Model<BaseSearchProperty> model = this.screenModel;
    Intrinsics.checkNotNullExpressionValue(model, "model");
    this.resultsModel = new ModelSearchController2(model);
    // Looked up by class, checked for null, then cast; the cast throws if the port returns a
    // different type.
    Destroyable component = appContext.getSystemPort().getComponent(ScreenActions.class);
    Intrinsics.checkNotNullExpressionValue(component, "appContext.systemPort.ge\u2026temComponent::class.java)");
    this.locationComponent = (ScreenActions) component;
    // Tapping the search input calls deactivateMap; the boolean it returns is ignored here.
    this.searchInputClickListener = new ClickListener() {
      @Override
      public final void onClick(View view) {
        CrossingSearchScreen.this.deactivateMap();
      }
    };
    // Builds the screen's SearchDirectives from the directives definition XML, the screen
    // arguments and the button-bar adapter; the arguments bundle must be non-null when this runs.
    final class SearchOptionsInitializer extends Lambda<SearchDirectives> implements Function0<SearchDirectives> {
      SearchOptionsInitializer() {
        super(0);
      }

      @Override
      public SearchDirectives invoke() {
        AppContext context = appContext;
        Bundle bundle = CrossingSearchScreen.this.getScreenArguments();
        Intrinsics.checkNotNullExpressionValue(bundle, "arguments");
        EventListener adapter = CrossingSearchScreen.this.filterAdapter;
        return new SearchDirectives(context, R.xml.search_screen_directives_definition, bundle, adapter, null, 16);
      }
    }
    // Deferred until the first getSearchOptions call, which lets the initializer read the
    // arguments and filterAdapter after construction.
    this.searchOptionsLazy = kotlin.LazyKt.lazy(new SearchOptionsInitializer());
    this.directiveListener = new IntValueListener() {
      @Override
      public final void onIntValue(int i) {
        // The keyboard directive shows the keyboard on the view, if one exists, and then turns the
        // map off; any id other than the two handled here is ignored.
        if (i == R.id.navui_directive_keyboard_id) {
          CrossingSearchScreen.this.getViewOrError().ifPresent(KeyboardDirectiveConsumer.INSTANCE);
          CrossingSearchScreen.this.deactivateMap();
        } else if (i == R.id.navui_directive_map_toggle_id) {
          // Reads the toggle state before flipping it. The controller and the map mode both get
          // the new state.
          boolean isMapToggleChecked = CrossingSearchScreen.this.getSearchOptions().isMapToggleChecked();
          // For example, if the toggle reads as checked, both calls receive false.
          CrossingSearchScreen.this.getController().setSearchActive(!isMapToggleChecked);
          ScreenUtilKt.onMapActivationRequested(CrossingSearchScreen.this.getScreenModel(), !isMapToggleChecked);
        }
      }
    };
    // Mirrors the input-method on/off state reported by ScreenActions into INPUT_METHOD_ACTIVE on
    // the screen model.
    this.inputMethodListener = new ViewManipulator.ModeListener() {
      @Override
      public final void onChanged(boolean z) {
        CrossingSearchScreen.this.screenModel.putBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, z);
      }
    };
    this.resultsListListener = new ScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView absListView, ScrollListener.ListScrollState listScrollState) {
        // Scroll-state changes are handed to ListViewBinder together with this listener.
        ListViewBinder.bind(this, absListView, listScrollState);
      }

      @Override
      public final void onItemClicked(View view, Object obj, int i) {
        // Each tap logs a crossing-item selection with the tapped row index, for example Index(3)
        // for the fourth row; the tap does nothing else here.
        CrossingSearchScreen.this.searchContext.track(new SearchEvent.ElementSelected(SearchEvent.ElementType.CROSSING_ITEM, null, new SearchEvent.SearchFilter.Index(i), null, null, 26));
      }
    };
    Model<BaseSearchProperty> buttonBarSource = this.screenModel;
    // Exposes the screen model under ButtonBarProperty keys, mapping the bar's click listener and
    // filtered directive list onto their BaseSearchProperty slots, so the adapter created at the
    // end of the constructor sees those values.
    FilterModel filterModel = new FilterModel<>(buttonBarSource, NavButtonBarView.ButtonBarProperty.class).addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER).addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, BaseSearchProperty.BUTTON_BAR_DIRECTIVE_LIST);
    Intrinsics.checkNotNullExpressionValue(filterModel, "FilterModel(\n           \u2026_DIRECTIVE_LIST\n        )");
    Model<BaseSearchProperty> callbackModel = this.screenModel;
    callbackModel.addModelCallback(BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER, new RangeSelectionListener() {
      @Override
      public void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> margins) {
        // Only the four edges are used; the margins argument is checked for null and otherwise
        // ignored.
        Intrinsics.checkNotNullParameter(margins, "<anonymous parameter 4>");
        // For example, (0, 800, 480, 100) gives Rect(0, 100, 480, 800).
        ScreenUtilKt.onPanelWindowSafeRectUpdated(CrossingSearchScreen.this.getScreenModel(), new Rect(left, top, right, bottom));
      }
    });
    callbackModel.addModelCallback(BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER, this.searchInputClickListener);
    // Button-bar presses reach directiveListener as the pressed directive's id.
    callbackModel.addModelCallback(BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER, this.directiveListener);
    callbackModel.addModelCallback(BaseSearchProperty.RESULTS_LIST_CALLBACK, this.resultsListListener);
    this.filterAdapter = new ButtonBarDataAdapter(filterModel);
  }

  @Override
  public SearchEvent.SearchSubScreen getScreenTypeForAnalytics() {
    return this.searchType;
  }

  @Override
  public BaseSearchViewModel getSearchModel() {
    return this.resultsModel;
  }

  /**
   * Calls the base first, then registers four model change listeners, each a function reference
   * wrapped in ModelChangeCallback, and finally attaches the input-method listener that execute
   * later removes.
   */
  @Override
  public void onViewCreated(Context context, NavCrossingSearchView navCrossingSearchView) {
    Intrinsics.checkNotNullParameter(context, "displayContext");
    Intrinsics.checkNotNullParameter(navCrossingSearchView, "navView");
    super.onViewCreated(context, navCrossingSearchView);
    Model<BaseSearchProperty> model = this.screenModel;
    final class SearchInputActionReference extends FunctionReferenceImpl implements Function0 {
      SearchInputActionReference(CrossingSearchScreen crossingSearchScreen) {
        super(0, crossingSearchScreen, CrossingSearchScreen.class, "onSearchInputAction", "onSearchInputAction()V", 0);
      }

      @Override
      public Unit invoke() {
        CrossingSearchScreen screen = (CrossingSearchScreen) this.receiver;
        // Chooses a layout runner by list mode ordinal: 0 uses ZERO_INSTANCE, and 1 or 2 use
        // ONE_INSTANCE. A null mode or any higher ordinal does nothing. For example, ordinal 2
        // runs ONE_INSTANCE on the view if one is present.
        ListMode listMode = screen.resultsModel.getItemScreenMode();
        if (listMode != null) {
          int ordinal = listMode.ordinal();
          if (ordinal != 0) {
            if (ordinal == 1 || ordinal == 2) {
              screen.getViewOrError().ifPresent(CrossingSearchLayoutRunner.ONE_INSTANCE);
            }
          } else {
            screen.getViewOrError().ifPresent(CrossingSearchLayoutRunner.ZERO_INSTANCE);
          }
        }
        return Unit.INSTANCE;
      }
    }
    SearchInputActionReference searchInputAction = new SearchInputActionReference(this);
    model.addModelChangedListener(BaseSearchProperty.SEARCH_INPUT_ACTION, new ModelChangeCallback(searchInputAction));
    final class ScreenModeChangedReference extends FunctionReferenceImpl implements Function0 {
      ScreenModeChangedReference(CrossingSearchScreen crossingSearchScreen) {
        super(0, crossingSearchScreen, CrossingSearchScreen.class, "onScreenModeChanged", "onScreenModeChanged()V", 0);
      }

      @Override
      public Unit invoke() {
        ((CrossingSearchScreen) this.receiver).updateMapToggle();
        return Unit.INSTANCE;
      }
    }
    ScreenModeChangedReference screenModeChanged = new ScreenModeChangedReference(this);
    // Each item screen mode change re-syncs the map toggle through updateMapToggle.
    model.addModelChangedListener(BaseSearchProperty.ITEM_SCREEN_MODE, new ModelChangeCallback(screenModeChanged));
    final class CrossingStringChangedReference extends FunctionReferenceImpl implements Function0 {
      CrossingStringChangedReference(CrossingSearchScreen crossingSearchScreen) {
        super(0, crossingSearchScreen, CrossingSearchScreen.class, "onCrossingStringChanged", "onCrossingStringChanged()V", 0);
      }

      @Override
      public Unit invoke() {
        try {
          CrossingSearchScreen screen = (CrossingSearchScreen) this.receiver;
          // When the results controller no longer holds a crossing string, what 1000 is sent if a
          // messenger was passed, and the screen navigates back whether or not one was.
          if (!screen.resultsModel.hasCrossingString()) {
            Messenger messenger = (Messenger) screen.getScreenArguments().getParcelable("navui-messenger");
            if (messenger != null) {
              Message obtain = Message.obtain();
              obtain.what = 1000;
              messenger.send(obtain);
            }
            screen.navigateBack();
          }
          return Unit.INSTANCE;
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }

      // rethrows checked exceptions from Messenger.send unchanged
      private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }
    CrossingStringChangedReference crossingStringChanged = new CrossingStringChangedReference(this);
    model.addModelChangedListener(BaseSearchProperty.CROSSING_STRING, new ModelChangeCallback(crossingStringChanged));
    final class CrossingResultChangedReference extends FunctionReferenceImpl implements Function0 {
      CrossingResultChangedReference(CrossingSearchScreen crossingSearchScreen) {
        super(0, crossingSearchScreen, CrossingSearchScreen.class, "onCrossingSearchResultChanged", "onCrossingSearchResultChanged()V", 0);
      }

      @Override
      public Unit invoke() {
        try {
          CrossingSearchScreen screen = (CrossingSearchScreen) this.receiver;
          // Only when both a messenger and a non-null CROSSING_SEARCH_RESULT exist does the screen
          // send what 1001, with the place data under navui-selected-crossing, and go back;
          // otherwise the screen stays open.
          Messenger messenger = (Messenger) screen.getScreenArguments().getParcelable("navui-messenger");
          if (messenger != null) {
            PlaceResult result = (PlaceResult) screen.screenModel.getObject(BaseSearchProperty.CROSSING_SEARCH_RESULT);
            if (result != null) {
              Intrinsics.checkNotNullExpressionValue(result, "result");
              Intrinsics.checkNotNullExpressionValue(messenger, "messenger");
              Message obtain = Message.obtain();
              obtain.what = 1001;
              Bundle bundle = new Bundle();
              bundle.putSerializable("navui-selected-crossing", result.getData());
              obtain.setData(bundle);
              messenger.send(obtain);
              // Navigation comes after send, so if send throws, the exception propagates and the
              // screen does not go back.
              screen.navigateBack();
            }
          }
          return Unit.INSTANCE;
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }

      // rethrows checked exceptions from Messenger.send unchanged
      private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }
    CrossingResultChangedReference crossingResultChanged = new CrossingResultChangedReference(this);
    model.addModelChangedListener(BaseSearchProperty.CROSSING_SEARCH_RESULT, new ModelChangeCallback(crossingResultChanged));
    // Paired with the removal in execute.
    this.locationComponent.addListener(this.inputMethodListener);
  }

  /**
   * The map counts as active only for ITEMS_ON_MAP. For example, ITEMS_AS_LIST gives false, which
   * both requests the map off and unchecks the toggle.
   */
  public final void updateMapToggle() {
        boolean listMode;
        if (this.resultsModel.getItemScreenMode() == ListMode.ITEMS_ON_MAP) {
            listMode = true;
        } else {
            listMode = false;
        }
        ScreenUtilKt.onMapActivationRequested(getScreenModel(), listMode);
        getSearchOptions().setMapToggleChecked(listMode);
    }

  @Override
  public void restoreState(Bundle bundle) {
    // After the base restore, results are put into list view, and the toggle is checked only when
    // the screen arguments ask for ITEMS_ON_MAP; MAP_ACTIVE changes then go to the inherited
    // screenModeCallback.
    super.restoreState(bundle);
    this.resultsModel.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
    getSearchOptions().setMapToggleChecked(getScreenArgs().screenMode == SearchScreen.ResultsViewMode.ITEMS_ON_MAP);
    getScreenModel().addModelChangedListener(MapKey.MAP_ACTIVE, this.screenModeCallback);
  }

  @Override
  public void execute() {
    // The input-method listener is detached before the base runs, which stops it writing
    // INPUT_METHOD_ACTIVE into this screen's model.
    this.locationComponent.removeListener(this.inputMethodListener);
    super.execute();
  }

  @Override
  public boolean isAutoComplete() {
    try {
      // If deactivateMap reports that it handled the request, true is returned at once and no
      // message is sent; otherwise what 1000 goes to the messenger, if there is one, and the base
      // decides the result.
      if (deactivateMap()) {
        return true;
      }
      Messenger messenger = (Messenger) getScreenArguments().getParcelable("navui-messenger");
      if (messenger != null) {
        Message obtain = Message.obtain();
        obtain.what = 1000;
        messenger.send(obtain);
      }
      return super.isAutoComplete();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The toggle is synced from the current list mode before the directives are applied; then the
    // header shows the keyboard if the view exists.
    updateMapToggle();
    getSearchOptions().applyDirectives();
    getViewOrError().ifPresent(ScreenHeaderResetConsumer.INSTANCE);
  }

  @Override
  public void onResumeHook() {
    super.onResumeHook();
    // The directives' resumed flag follows onResumeHook and onPauseHook and is set only after the
    // base hook has run.
    getSearchOptions().setResumed(true);
  }

  @Override
  public void onPauseHook() {
    super.onPauseHook();
    getSearchOptions().setResumed(false);
  }

  @Override
  public SearchMasterController.SearchType getSearchType() {
    return this.searchMode;
  }

  public final SearchDirectives getSearchOptions() {
    // The first call triggers the lazy build, and later calls return the same instance.
    return (SearchDirectives) this.searchOptionsLazy.getValue();
  }

  // rethrows checked exceptions from Messenger.send unchanged
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
