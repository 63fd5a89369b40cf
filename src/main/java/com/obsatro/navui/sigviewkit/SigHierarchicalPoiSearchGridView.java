/*
 * Builds a vertical category-browsing screen with a search header, a category grid and a browse
 * button, inflated from one layout. setModelReader gives each child its own filtered model of the
 * reader and ignores null. Focus handling combines the header's default views with the focusable
 * views of all three children. onTouchEvent claims every touch that reaches this layout.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavGridView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchGridView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.ui.search2.SearchModelFilters;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressLint("ViewConstructor")
public final class SigHierarchicalPoiSearchGridView extends LinearLayout implements NavHierarchicalPoiSearchGridView {
   /**
    * Added to the focusable set as a single view, unlike the header and grid, which supply
    * collections.
    */
   public final NavButton browseButton;
   public final NavGridView gridView;
   /**
    * Also the only source of default views and the target of resetSearch.
    */
   public final NavSearchHeaderView headerView;
   public final ViewHost viewContext;

   public SigHierarchicalPoiSearchGridView(ViewHost viewContext, Context context, AttributeSet attrs) {
      this(viewContext, context, attrs, 0);
   }

   public SigHierarchicalPoiSearchGridView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.viewContext = viewContext;
      inflate(context, R.layout.navui_sighierarchicalpoisearchgridview, this);
      this.setOrientation(LinearLayout.VERTICAL);
      this.headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_hierarchicalPoiSearchHeaderView);
      this.gridView = (NavGridView) NavUtils.requireInterfaceById(this, R.id.navui_hierarchicalPoiSearchGridView);
      this.browseButton = (NavButton) NavUtils.requireInterfaceById(this, R.id.navui_hierarchicalPoiSearchBrowseButton);
   }

   /**
    * The header takes the filtered reader, the grid takes a plain Model from its filter, and the
    * button takes its filter model directly. All three come from the same reader.
    */
   private final void setFilterModels(ModelReader<NavBaseSearchView.BaseSearchProperty> reader) {
      this.headerView.setModelReader(SearchModelFilters.searchHeaderModel(reader));
      this.gridView.setModel(SearchModelFilters.poiCategoriesGridModel(reader).getModel());
      this.browseButton.setModel(SearchModelFilters.poiCategoriesButtonModel(reader));
   }

   @Override
   public List<app.focus.Focusable> getDefaultViews() {
      // FocusableViewList is used as the ArrayList the interface expects, and only the header
      // contributes, so initial focus never starts in the grid or on the button.
      ArrayList<app.focus.Focusable> views = new FocusableViewList();
      views.addAll(this.headerView.getDefaultViews());
      return views;
   }

   @Override
   public Set<app.focus.Focusable> getFocusableViews() {
      FocusableViewSet views = new FocusableViewSet();
      // The set is filled in a fixed order: header first, then grid cells, then the browse button.
      views.addAll(this.headerView.getFocusableViews());
      views.addAll(this.gridView.getFocusableViews());
      // Only the button's own view is added, through addView, rather than a collection of views.
      views.addView(this.browseButton.getView());
      return views;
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
   public void setModelReader(ModelReader<NavBaseSearchView.BaseSearchProperty> reader) {
      // A null reader is ignored, and the children keep whatever models they had before.
      if (reader != null) {
         this.setFilterModels(reader);
      }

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
   public SigHierarchicalPoiSearchGridView getView() {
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

   // Consumes all touches so they do not reach views underneath.
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Returning true even for touches the children do not handle also stops the framework from
      // offering those events to other touch handling for this gesture.
      return true;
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
      // Only hides the keyboard; the grid and button models are not reset.
      headerView.hideKeyboard();
   }
}
