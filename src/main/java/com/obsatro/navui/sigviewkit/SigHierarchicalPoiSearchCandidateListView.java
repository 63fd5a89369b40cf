/*
 * Builds a vertical search screen from one inflated layout: a search header, a candidate results
 * panel and a button bar. setModelReader keeps the reader and gives each child its own filtered
 * model of it. It also registers a listener on ITEM_SCREEN_MODE that switches between list mode
 * and any other mode, toggling the panel and the header background. On a changed layout where the
 * soft input cannot pan, onLayout takes the panel's window bounds, shrinks them by a margin and
 * passes them to each MAP_VIEWABLE_AREA_LISTENER callback of the stored reader.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchCandidateListView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.model.ModelReader;
import app.model.ViewManipulator;
import app.ui.search2.SearchModelFilters;
import app.util.Margins2;
import app.util.Quadruple;
import app.text.ControlTag;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ListMode;
import app.navview.ModelViewAccessors;
import app.navview.RangeSelectionListener;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;

@SuppressLint("ViewConstructor")
public final class SigHierarchicalPoiSearchCandidateListView extends LinearLayout implements NavHierarchicalPoiSearchCandidateListView {
   public static final int DEFAULT_VALUE;
   public final NavButtonBarView buttonBarView;
   public final Drawable headerBackground;
   public final NavSearchHeaderView headerView;
   /**
    * Null until setModelReader runs, and onLayout reports nothing while it is null. setModelReader
    * stores the argument before its null check, so passing null later stops the reports.
    */
   public ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader;
   public final NavSearchResultsPanelView resultsPanelView;
   /**
    * The same navui_marginMedium value is used for all four sides. It both shrinks safeRect and is
    * handed unchanged to every viewable-area listener.
    */
   public final Margins2<Integer> safeAreaMargin;
   /**
    * Reused buffer that getWindowSafeRect refills, so one Rect instance serves every listener call
    * in a layout pass.
    */
   public final Rect safeRect;
   public final ViewHost viewContext;

   static {
      DEFAULT_VALUE = 0;
   }

   public SigHierarchicalPoiSearchCandidateListView(ViewHost viewContext, Context context, AttributeSet attrs) {
      this(viewContext, context, attrs, 0);
   }

   public SigHierarchicalPoiSearchCandidateListView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.viewContext = viewContext;
      new Rect();
      this.safeRect = new Rect();
      int margin = NavUtils.getDimensionAttr(context, R.attr.navui_marginMedium, 0);
      this.safeAreaMargin = new Margins2<>(margin, margin, margin, margin);
      // Inflation must come before the lookups below, because the header, panel and button bar
      // exist only once the layout has been added to this view.
      inflate(context, R.layout.navui_sighierarchicalpoisearchcandidatelistview, this);
      this.setOrientation(LinearLayout.VERTICAL);
      this.headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_search_header_view);
      this.resultsPanelView = (NavSearchResultsPanelView) NavUtils.requireInterfaceById(this, R.id.navui_candidate_panel_view);
      this.buttonBarView = (NavButtonBarView) NavUtils.requireInterfaceById(this, R.id.navui_button_bar);
      this.headerBackground = NavUtils.getThemeDrawable(context, R.attr.navui_mapTitleBackground);
   }

   /**
    * Rect.inset(dx, dy) moves the left and right edges in by the first margin and the top and
    * bottom edges by the second. For example, panel bounds (0, 100, 800, 500) with a margin of 16
    * become (16, 116, 784, 484).
    */
   private final Rect getWindowSafeRect() {
      View panelView = this.resultsPanelView.getView();
      Rect rect = this.safeRect;
      NavUtils.getWindowBounds(panelView, rect);
      Quadruple margins = this.safeAreaMargin;
      int leftMargin = ((Number) margins.first).intValue();
      margins = this.safeAreaMargin;
      rect.inset(leftMargin, ((Number) margins.second).intValue());
      return this.safeRect;
   }

   /**
    * Each call adds a new screen-mode listener to the given reader, so passing the same reader
    * twice registers it twice.
    */
   private final void setFilterModels(final ModelReader<NavBaseSearchView.BaseSearchProperty> reader) {
      this.headerView.setModelReader(SearchModelFilters.searchHeaderModel(reader));
      this.resultsPanelView.setModelReader(SearchModelFilters.searchResultsPanelModel(reader));
      this.buttonBarView.setModel(SearchModelFilters.buttonBarModel(reader).getModel());
      reader.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE, new Model.Listener() {
         @Override
         public final void onChanged() {
            SigHierarchicalPoiSearchCandidateListView view = SigHierarchicalPoiSearchCandidateListView.this;
            ModelReader<NavBaseSearchView.BaseSearchProperty> model = reader;
            int defaultValue = SigHierarchicalPoiSearchCandidateListView.DEFAULT_VALUE;
            boolean showList;
            // Only ITEMS_AS_LIST counts as list mode; every other ListMode value takes the else
            // branches below.
            if ((ListMode) model.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE) == ListMode.ITEMS_AS_LIST) {
               showList = true;
            } else {
               showList = false;
            }

            View panelView = view.resultsPanelView.getView();
            int visibility;
            if (showList) {
               visibility = View.VISIBLE;
            } else {
               // INVISIBLE, so the panel keeps its space in the layout.
               visibility = View.INVISIBLE;
            }

            panelView.setVisibility(visibility);
            View headerRoot = view.headerView.getView();
            Drawable background;
            // In list mode the header loses its background; in any other mode it gets the theme's
            // map title drawable, while the panel underneath is invisible.
            if (showList) {
               background = null;
            } else {
               background = view.headerBackground;
            }

            headerRoot.setBackground(background);
         }
      });
   }

   @Override
   public NavSearchHeaderView getHeaderView() {
      return this.headerView;
   }

   @Override
   public ViewHost getViewContext() {
      return this.viewContext;
   }

   @Override
   public void resetSearch() {
      // Only hides the keyboard; the header and panel models are left as they are.
      this.headerView.hideKeyboard();
   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // The rect is recomputed only when the layout bounds changed, so layouts with unchanged
      // bounds send no new area to the listeners.
      if (changed) {
         ControlTag controlContext = this.viewContext.getControlContext();
         ViewManipulator softInputController = ((StockViewFactory) controlContext).getSoftInputController();
         // Listeners are told about the area only when the soft input controller reports that it
         // cannot pan.
         if (!softInputController.canPan()) {
            Rect windowSafeRect = this.getWindowSafeRect();
            ModelReader<NavBaseSearchView.BaseSearchProperty> reader = this.modelReader;
            if (reader != null) {
               Iterable callbacks = reader.getModelCallbacks(NavBaseSearchView.BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER);
               // A reader with no registered viewable-area callbacks returns null here, and the
               // loop is skipped.
               if (callbacks != null) {
                  for (RangeSelectionListener listener : (Iterable<RangeSelectionListener>) callbacks) {
                     // The edges are passed as left, bottom, right, top, followed by the margin
                     // object. With the example rect (16, 116, 784, 484), each listener gets (16,
                     // 484, 784, 116, margins).
                     listener.onRangeChanged(windowSafeRect.left, windowSafeRect.bottom, windowSafeRect.right, windowSafeRect.top, this.safeAreaMargin);
                  }
               }
            }
         }
      }

   }

   @Override
   public void setModelReader(ModelReader<NavBaseSearchView.BaseSearchProperty> reader) {
      // The reader is stored before the null check, so onLayout sees the latest value even when it
      // is null.
      this.modelReader = reader;
      if (reader != null) {
         this.setFilterModels(reader);
      }

   }

   @Override
   public FocusableViewList getDefaultViews() {
      // Only the header supplies default views, so initial focus can never land in the panel or on
      // the button bar.
      FocusableViewList views = new FocusableViewList();
      views.addAll(this.headerView.getDefaultViews());
      return views;
   }

   @Override
   public FocusableViewSet getFocusableViews() {
      // The set is filled header first, then panel, then button bar.
      FocusableViewSet views = new FocusableViewSet();
      views.addAll(this.headerView.getFocusableViews());
      views.addAll(this.resultsPanelView.getFocusableViews());
      views.addAll(this.buttonBarView.getFocusableViews());
      return views;
   }

   @Override
   public void onFocusChanged2(CompletionCallback callback) {
      ViewStateHelper.apply(this, callback);
   }

   // The accessor always throws; the model is only exposed through the model reader.
   @Override
   @Deprecated
   public Model getModel() {
      ModelViewAccessors.getModel2(this);
      throw null;
   }

   @Deprecated
   public ModelReader getModelReader() {
      ModelViewAccessors.getModelReader2(this);
      throw null;
   }

   @Override
   public SigHierarchicalPoiSearchCandidateListView getView() {
      return this;
   }

   @Override
   public boolean isVisible() {
      return LayoutDirectionHelper.isRightToLeft(this);
   }

   @Override
   public boolean isFocused() {
      return ViewStateHelper.isEnabled(this);
   }

   @Override
   @Deprecated
   public void setModel(Model model) {
      ModelViewAccessors.setModel2(this, model);
      throw null;
   }

   @Override
   public void onFocusLost(CompletionCallback callback) {
      ViewStateHelper.reset(this, callback);
   }
}
