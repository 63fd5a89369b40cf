/*
 * Builds the crossing search screen as a vertical layout inflated from a resource, holding a
 * search header, a results panel and a button bar. setModelReader stores the reader, gives each
 * child a filtered view of it and registers CrossingModelListener for INPUT_METHOD_ACTIVE and
 * ITEM_SCREEN_MODE; these toggle the results panel, the header background and the button bar. A
 * global layout listener added in the constructor keeps the view's height equal to the window's
 * visible frame. onLayout hands the results panel and the MAP_VIEWABLE_AREA_LISTENER callbacks to
 * the safe area controller.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavCrossingSearchView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.ui.search2.SafeAreaController;
import app.ui.search2.SearchModelFilters;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@SuppressLint("ViewConstructor")
public final class SigCrossingSearchView extends LinearLayout implements NavCrossingSearchView {
    public static final int DEFAULT_FLAGS;
    public final SafeAreaController safeAreaController;
    /**
     * Reused buffer that getWindowVisibleDisplayFrame fills on each global layout pass.
     */
    public final Rect visibleFrame = new Rect();
    public final ViewHost viewContext;
    public final NavSearchHeaderView headerView;
    public final NavSearchResultsPanelView resultsView;
    public final NavButtonBarView buttonBar;
    /**
     * Stays null until setModelReader is called. onLayout skips the safe area step while it is
     * null.
     */
    public ModelReader<BaseSearchProperty> modelReader = null;

    static {
        DEFAULT_FLAGS = 0;
    }

    public SigCrossingSearchView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    public SigCrossingSearchView(ViewHost viewHost, Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewContext = viewHost;
        this.safeAreaController = new SafeAreaController(context);
        // Inflation must come before the lookups below, which search the children it adds.
        inflate(context, R.layout.navui_sigcrossingsearchview, this);
        setOrientation(LinearLayout.VERTICAL);
        this.headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_searchHeaderView);
        this.resultsView = (NavSearchResultsPanelView) NavUtils.requireInterfaceById(this, R.id.navui_listView);
        this.buttonBar = (NavButtonBarView) NavUtils.requireInterfaceById(this, R.id.navui_searchview_buttonbar);
        // Keeps the view height equal to the visible part of the window.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                final SigCrossingSearchView sigCrossingSearchView = SigCrossingSearchView.this;
                int i = SigCrossingSearchView.DEFAULT_FLAGS;
                final ViewGroup.LayoutParams layoutParams = sigCrossingSearchView.getLayoutParams();
                if (layoutParams != null) {
                    sigCrossingSearchView.getWindowVisibleDisplayFrame(sigCrossingSearchView.visibleFrame);
                    if (sigCrossingSearchView.visibleFrame.height() != layoutParams.height) {
                        layoutParams.height = sigCrossingSearchView.visibleFrame.height();
                        sigCrossingSearchView.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Each child gets its own filtered view of the same reader. Both listeners share this view and
     * reader and differ only in kind. A repeated call adds another pair of listeners, as nothing
     * is removed first.
     */
    private void setFilterModels(ModelReader<BaseSearchProperty> modelReader) {
        this.headerView.setModelReader(SearchModelFilters.searchHeaderModel(modelReader));
        this.resultsView.setModelReader(SearchModelFilters.searchResultsPanelModel(modelReader));
        this.buttonBar.setModel(SearchModelFilters.buttonBarModel(modelReader).getModel());
        modelReader.addModelChangedListener(BaseSearchProperty.INPUT_METHOD_ACTIVE, new CrossingModelListener(0, this, modelReader));
        modelReader.addModelChangedListener(BaseSearchProperty.ITEM_SCREEN_MODE, new CrossingModelListener(1, this, modelReader));
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        // Default focus is taken from the header alone.
        FocusableViewList focusableViewList = new FocusableViewList();
        focusableViewList.addAll(this.headerView.getDefaultViews());
        return focusableViewList;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        // Gathers focusable views from header, results panel and button bar into one set.
        FocusableViewSet focusableViewSet = new FocusableViewSet();
        focusableViewSet.addAll(this.headerView.getFocusableViews());
        focusableViewSet.addAll(this.resultsView.getFocusableViews());
        focusableViewSet.addAll(this.buttonBar.getFocusableViews());
        return focusableViewSet;
    }

    @Override
    public NavSearchHeaderView getHeaderView() {
        return this.headerView;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ModelReader<BaseSearchProperty> modelReader = this.modelReader;
        if (modelReader != null) {
            Collection modelCallbacks = modelReader.getModelCallbacks(BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER);
            if (modelCallbacks != null) {
                this.safeAreaController.applySafeArea(this.resultsView.getView(), modelCallbacks);
            }
        }
    }

    @Override
    public void setModelReader(ModelReader<BaseSearchProperty> modelReader) {
        // A null reader only clears the field. Children and listeners keep whatever reader they
        // were given before.
        this.modelReader = modelReader;
        if (modelReader != null) {
            setFilterModels(modelReader);
        }
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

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
    public View getView() {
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
