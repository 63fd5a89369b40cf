/*
 * Builds a vertical category search screen with a header, a category results panel and a button
 * bar. setModelReader gives each child a filtered model of the reader but does not keep the
 * reader. setItemSelection only records a position. The constructor registers this view as the
 * panel's layout-change listener, and onLayoutChange applies the stored position on later layouts
 * until that row is shown, then unregisters itself. Scroll positions and focus lists are read from
 * the children.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchCategoryListView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.ui.search2.SearchModelFilters;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.ViewWrapper;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;

@SuppressLint("ViewConstructor")
public final class SigHierarchicalPoiSearchCategoryListView extends LinearLayout implements NavHierarchicalPoiSearchCategoryListView, View.OnLayoutChangeListener {
   public final NavButtonBarView buttonBarView;
   public final NavSearchHeaderView headerView;
   /**
    * Starts at -1. setItemSelection only writes this field, so a position set after onLayoutChange
    * has removed its listener is never applied, because nothing registers the listener again.
    */
   public int selectedPosition;
   public final NavSearchResultsPanelView resultsPanelView;
   public final ViewHost viewContext;

   public SigHierarchicalPoiSearchCategoryListView(ViewHost viewContext, Context context, AttributeSet attrs) {
      this(viewContext, context, attrs, 0);
   }

   public SigHierarchicalPoiSearchCategoryListView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.viewContext = viewContext;
      this.selectedPosition = -1;
      inflate(context, R.layout.navui_sighierarchicalpoisearchcategorylistview, this);
      this.setOrientation(LinearLayout.VERTICAL);
      this.headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_search_header_view);
      this.resultsPanelView = (NavSearchResultsPanelView) NavUtils.requireInterfaceById(this, R.id.navui_category_panel_view);
      this.buttonBarView = (NavButtonBarView) NavUtils.requireInterfaceById(this, R.id.navui_button_bar);
      // Registered once here and removed only inside onLayoutChange; the stored selection is
      // applied only while this registration lasts.
      this.resultsPanelView.getView().addOnLayoutChangeListener(this);
   }

   /**
    * Unlike the candidate list, this adds no screen-mode listener and does not keep the reader.
    */
   private final void setFilterModels(ModelReader<NavBaseSearchView.BaseSearchProperty> reader) {
      this.headerView.setModelReader(SearchModelFilters.searchHeaderModel(reader));
      this.resultsPanelView.setModelReader(SearchModelFilters.searchResultsPanelModel(reader));
      ViewWrapper buttonBar = this.buttonBarView;
      // The button bar model is built from the underlying Model, whereas the header and panel use
      // the reader directly.
      Model<NavBaseSearchView.BaseSearchProperty> model = reader.getModel();
      buttonBar.setModel(SearchModelFilters.buttonBarModel(model).getModel());
   }

   @Override
   public int getFirstVisiblePosition() {
      return this.resultsPanelView.getFirstVisiblePosition();
   }

   @Override
   public NavSearchHeaderView getHeaderView() {
      return this.headerView;
   }

   @Override
   public int getLastVisiblePosition() {
      return this.resultsPanelView.getLastVisiblePosition();
   }

   @Override
   public ViewHost getViewContext() {
      return this.viewContext;
   }

   /**
    * While a positive selection is pending, its row is not shown and the list is still scrolled to
    * the top, the selection is reapplied on every layout. The listener is dropped when the position
    * is 0, its row is shown or the list has scrolled away from the top (a list whose rows all fit
    * never scrolls: reapplied, the selection would ask for a layout at every layout). The panel is
    * made visible on every call.
    */
   @Override
   public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      int position = this.selectedPosition;
      // For example, with position 12, first visible row 0 and last visible row 7, the check holds
      // and row 12 is selected. On a later layout where the last visible row is 12 or more, or the
      // first visible row is above 0, the listener is removed.
      if (position != 0 && this.getFirstVisiblePosition() <= 0 && position > this.getLastVisiblePosition()) {
         if (position > 0) {
            this.resultsPanelView.setItemSelection(position);
         }
      } else {
         this.resultsPanelView.getView().removeOnLayoutChangeListener(this);
      }

      NavUtils.setVisibilityIfChanged(this.resultsPanelView.getView(), View.VISIBLE);
   }

   @Override
   public void setItemSelection(int position) {
      // No layout is requested here; the position takes effect only on the panel's next layout
      // change.
      this.selectedPosition = position;
   }

   @Override
   public void setModelReader(ModelReader<NavBaseSearchView.BaseSearchProperty> reader) {
      // A null reader is ignored, and the children keep their previous models.
      if (reader != null) {
         this.setFilterModels(reader);
      }

   }

   @Override
   public FocusableViewList getDefaultViews() {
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
   public SigHierarchicalPoiSearchCategoryListView getView() {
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

   @Override
   public void resetSearch() {
      headerView.hideKeyboard();
   }
}
