/*
 * Coordinate-entry search screen that wires a SearchModelOne presenter and a set of listeners to
 * one shared screenModel. The constructor registers click, button-bar, viewable-area and
 * results-list callbacks and seeds empty search text. onViewCreated adds change listeners that
 * keep SEARCH_IS_STARTED and the map state in step with the model, and it starts listening to the
 * input method. restoreState and onStart align the map toggle of the lazily built directives with
 * the item screen mode. execute removes the input-method listener and clears the panel safe rect.
 */
package app.search.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.subscreen.CoordinateSearchSubScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavCoordinateSearchView;

import app.search.controller.BaseSearchViewModel;
import app.context.EventListener;
import app.core.result.PlaceResult;
import app.map.listener2.MapKey;
import app.model.ViewManipulator;
import app.navview.ListMode;
import app.navview.MapLabelMode;
import app.navview.RangeSelectionListener;
import app.reporting.Destroyable;
import app.reporting.ScreenActions;
import app.reporting.SuggestionController;
import app.screen.NavUtils;
import app.screen.util.ScreenUtilKt;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import d.a.a.a.search.SearchDirectives;
import app.search.analytics.SearchEvent;
import app.search.controller.SearchMasterController;
import app.search.controller.SearchModelOne;
import app.text.ClickListener;
import app.text.IntValueListener;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.Margins2;
import unnamed.CoordinateSearchPoster;
import kotlin.Lazy;
import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CoordinateSearchScreen extends SearchScreenBase<NavCoordinateSearchView> implements CoordinateSearchSubScreen {
   /**
    * Returns from map view to list view when the search input is clicked; in any other mode a
    * click does nothing.
    */
   public final ClickListener searchClickListener;
   public final ScrollListener resultsListListener;
   public final ScreenActions navComponent;
   public final SearchModelOne searchPresenter;
   public final IntValueListener buttonBarListener;
   /**
    * Holds the SearchDirectives, built on the first getDirectives call.
    */
   public final Lazy directivesLazy;
   public final ViewManipulator.ModeListener inputMethodListener;
   /**
    * Returned as the screen type for analytics.
    */
   public final SearchEvent.SearchSubScreen locationType;
   /**
    * Button-bar view of screenModel that the directives are built with.
    */
   public final EventListener filteredModel;
   public final SearchMasterController.SearchType entryMode;

   public CoordinateSearchScreen(final AppContext appContext) {
      super(appContext, NavCoordinateSearchView.class);
      this.entryMode = SearchMasterController.SearchType.COORDINATE_ENTRY;
      this.locationType = SearchEvent.SearchSubScreen.COORDINATE;
      Model<NavBaseSearchView.BaseSearchProperty> searchModel = this.screenModel;
      // The presenter wraps the same screenModel that the listeners below write to, so mode
      // changes made through either are visible to both.
      this.searchPresenter = new SearchModelOne(searchModel);
      this.searchClickListener = new ClickListener() {
         @Override
         public final void onClick(View view) {
            if(CoordinateSearchScreen.this.searchPresenter.getScreenMode() == SearchScreen.ResultsViewMode.ITEMS_ON_MAP) {
               CoordinateSearchScreen.this.searchPresenter.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
            }

         }
      };
      // Cast to ScreenActions; onViewCreated and execute add and remove the input-method listener
      // on it.
      Destroyable component = appContext.getSystemPort().getComponent(ScreenActions.class);
      this.navComponent = (ScreenActions)component;
      // Built on first use and reads the screen arguments at that moment; it passes filteredModel,
      // which is assigned only at the end of this constructor, so getDirectives must not be called
      // before construction finishes.
      this.directivesLazy = kotlin.LazyKt.lazy(new Function0<SearchDirectives>() {
         @Override
         public SearchDirectives invoke() {
            AppContext context = appContext;
            Bundle arguments = CoordinateSearchScreen.this.getScreenArguments();
            EventListener directiveModel = CoordinateSearchScreen.this.filteredModel;
            return new SearchDirectives(context, R.xml.search_screen_directives_definition, arguments, directiveModel, null, 16);
         }
      });
      this.buttonBarListener = new IntValueListener() {
         @Override
         public final void onIntValue(int directiveId) {
            // Keyboard button: resets the search in the view, when one exists, and returns from
            // map mode to list mode.
            if(directiveId == R.id.navui_directive_keyboard_id) {
               CoordinateSearchScreen.this.getViewOrError().ifPresent(ViewUpdater.INSTANCE);
               if(CoordinateSearchScreen.this.searchPresenter.getScreenMode() == SearchScreen.ResultsViewMode.ITEMS_ON_MAP) {
                  CoordinateSearchScreen.this.searchPresenter.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
               }
            } else if(directiveId == R.id.navui_directive_map_toggle_id) {
               // The toggle is read before it flips, so the controller and the map activation
               // both get the inverted state.
               boolean mapToggleChecked = CoordinateSearchScreen.this.getDirectives().isMapToggleChecked();
               CoordinateSearchScreen.this.getController().setSearchActive(mapToggleChecked ^ true);
               ScreenUtilKt.onMapActivationRequested(CoordinateSearchScreen.this.getScreenModel(), mapToggleChecked ^ true);
            }

         }
      };
      this.inputMethodListener = new ViewManipulator.ModeListener() {
         @Override
         public final void onChanged(boolean active) {
            // Copies each input-method change into INPUT_METHOD_ACTIVE.
            CoordinateSearchScreen.this.screenModel.putBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, active);
         }
      };
      this.resultsListListener = new ScrollListener() {
         @Override
         public final void onItemClicked(View view, Object item, int position) {
            // Logs the clicked position as the index of the selected coordinate item.
            CoordinateSearchScreen.this.searchContext.track(new SearchEvent.ElementSelected(SearchEvent.ElementType.COORDINATE_ITEM, null, new SearchEvent.SearchFilter.Index(position), null, null, 26));
         }

         @Override
         public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState state) {
            // Scroll state handling is delegated to ListViewBinder.
            ListViewBinder.bind(this, view, state);
         }
      };
      Model<NavBaseSearchView.BaseSearchProperty> model = this.screenModel;
      NavBaseSearchView.BaseSearchProperty prop = NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER;
      model.addModelCallback(prop, this.buttonBarListener);
      model.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER, this.searchClickListener);
      model.addModelCallback(NavBaseSearchView.BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER, new RangeSelectionListener() {
         @Override
         public final void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> margins) {
            // The callback gives left, bottom, right, top while Rect takes left, top, right,
            // bottom, so the arguments are reordered; the margins are not used.
            ScreenUtilKt.onPanelWindowSafeRectUpdated(CoordinateSearchScreen.this.getScreenModel(), new Rect(left, top, right, bottom));
         }
      });
      model.addModelCallback(prop, this.buttonBarListener);
      model.addModelCallback(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this.resultsListListener);
      // Starts with empty search text so that hasSearchText returns false until text is entered.
      model.putString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, "");
      model.putCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING, "");
      // The button bar sees the screen model through a filter: its CLICK_LISTENER reads
      // BUTTON_BAR_CLICK_LISTENER, which holds buttonBarListener, and its FILTERED_DIRECTIVE_LIST
      // reads BUTTON_BAR_DIRECTIVE_LIST.
      FilterModel buttonBarModel = new FilterModel<>(this.screenModel, NavButtonBarView.ButtonBarProperty.class)
              .addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, prop)
              .addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_DIRECTIVE_LIST);
      this.filteredModel = new ButtonBarDataAdapter(buttonBarModel);
   }

   @Override
   public SearchEvent.SearchSubScreen getScreenTypeForAnalytics() {
      return this.locationType;
   }

   @Override
   public BaseSearchViewModel getSearchModel() {
      return this.searchPresenter;
   }

   @Override
   public void onChooseLocation(SearchMasterController.SearchType type, PlaceResult item, Bundle resultData, SearchMasterController.ControllerListener controllerListener) {
      // Only the type whose ordinal is 4 focuses the chosen location; every other type just shows
      // a message naming the type.
      if(type.ordinal() != 4) {
         AppContext appContext = this.appContext;
         appContext.getSystemPort().getComponent(SuggestionController.class).search(type + " controller handling not implemented yet").show();
      } else {
         this.onLocationToFocusSelected(item);
      }

   }

   @Override
   public void onViewCreated(Context displayContext, NavCoordinateSearchView navView) {
      super.onViewCreated(displayContext, navView);
      Model<NavBaseSearchView.BaseSearchProperty> model = this.screenModel;
      NavBaseSearchView.BaseSearchProperty prop = NavBaseSearchView.BaseSearchProperty.SEARCH_STRING;
      // Kinds 0 and 1 both recompute SEARCH_IS_STARTED from hasSearchText, so a change to either
      // the search string or the displayed input updates it.
      model.addModelChangedListener(prop, new SearchStateCallback(0, model, this));
      prop = NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING;
      model.addModelChangedListener(prop, new SearchStateCallback(1, model, this));
      prop = NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_ACTION;
      model.addModelChangedListener(prop, new ActionModelCallback(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            ListMode mode = CoordinateSearchScreen.this.searchPresenter.getItemScreenMode();
            // A null item screen mode leaves the action unhandled.
            if(mode != null) {
               // The first two item screen modes post their view action, the third is not supported yet.
               int ordinal = mode.ordinal();
               if(ordinal != 0) {
                  if(ordinal != 1) {
                     if(ordinal == 2) {
                        throw new NotImplementedError("An operation is not implemented: NAVAPP-37871");
                     }
                  } else {
                     CoordinateSearchScreen.this.getViewOrError().ifPresent(CoordinateSearchPoster.POST_SECOND);
                  }
               } else {
                  // Ordinal 0 posts the first view action, ordinal 1 the second.
                  CoordinateSearchScreen.this.getViewOrError().ifPresent(CoordinateSearchPoster.POST_FIRST);
               }
            }

            return Unit.INSTANCE;
         }
      }));
      prop = NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE;
      // Any change to ITEM_SCREEN_MODE resyncs the map activation and the map toggle.
      model.addModelChangedListener(prop, new ActionModelCallback(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            CoordinateSearchScreen.this.syncScreenMode();
            return Unit.INSTANCE;
         }
      }));
      // Paired with the removal in execute, so the listener stays registered only for the life of
      // this screen.
      this.navComponent.addListener(this.inputMethodListener);
   }

   @Override
   public void restoreState(Bundle state) {
      super.restoreState(state);
      // The toggle starts checked only when the screen arguments ask for the map view.
      this.getDirectives().setMapToggleChecked(this.getScreenArgs().screenMode == SearchScreen.ResultsViewMode.ITEMS_ON_MAP);
      // Registered after the state is restored, and listens to MAP_ACTIVE with the inherited
      // screenModeCallback.
      this.getScreenModel().addModelChangedListener(MapKey.MAP_ACTIVE, this.screenModeCallback);
   }

   /**
    * Derives one map state from ITEM_SCREEN_MODE and pushes it to both the map activation and the
    * toggle so they agree; ITEMS_ON_MAP gives true for both, and any other mode or none gives
    * false.
    */
   public final void syncScreenMode() {
      boolean mapOpened;
      if((ListMode)this.screenModel.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE) == ListMode.ITEMS_ON_MAP) {
         mapOpened = true;
      } else {
         mapOpened = false;
      }

      ScreenUtilKt.onMapActivationRequested(this.getScreenModel(), mapOpened);
      this.getDirectives().setMapToggleChecked(mapOpened);
   }

   @Override
   public void execute() {
      super.execute();
      // Undoes the registration from onViewCreated and clears, by passing null, the safe rect that
      // the viewable-area callback set.
      this.navComponent.removeListener(this.inputMethodListener);
      ScreenUtilKt.onPanelWindowSafeRectUpdated(this.getScreenModel(), null);
   }

   @Override
   public void onStart() {
      super.onStart();
      // Syncing before applyDirectives makes the applied directives carry the current toggle
      // state.
      this.syncScreenMode();
      this.getDirectives().applyDirectives();
   }

   @Override
   public SearchMasterController.SearchType getSearchType() {
      return this.entryMode;
   }

   @Override
   public MapLabelMode getLabelMode() {
      // This screen always uses the static label mode.
      return MapLabelMode.STATIC;
   }

   public final SearchDirectives getDirectives() {
      // The first call builds the directives, and later calls return the same instance.
      return (SearchDirectives)this.directivesLazy.getValue();
   }

   /**
    * True when SEARCH_STRING has text, otherwise falls back to SEARCH_INPUT_DISPLAY_STRING. For
    * example, SEARCH_STRING "" and display "45.1" give "45.1", length 4, so true; both empty or
    * null give "" and false.
    */
   public static final boolean hasSearchText(CoordinateSearchScreen screen) {
      String filterResult = screen.screenModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING);
      if(filterResult == null || filterResult.length() == 0) {
         CharSequence displayText = screen.screenModel.getCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING);
         if(NavUtils.isNullOrEmptyText(displayText)) {
            filterResult = "";
         } else {
            filterResult = displayText.toString();
         }
      }

      return filterResult.length() >= 1;
   }
}
