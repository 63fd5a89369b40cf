/*
 * Builds the POI category grid search screen: a search header, a grid of POI categories and a
 * browse button, all inflated from one layout. The constructor only inflates and looks up these
 * three children. setModelReader then binds them by deriving a header reader, a grid model and a
 * button model from one search model through SearchModelFilters. The view consumes every touch
 * that reaches it, and default focus is taken from the header alone.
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
import com.obsatro.navui.viewkit.NavPoiGridSearchView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;

import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.screen.NavUtils;
import app.ui.search2.SearchModelFilters;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.List;
import java.util.Set;

/**
 * POI grid search view.
 */
@SuppressLint("ViewConstructor")
public final class SigPoiGridSearchView
        extends LinearLayout
        implements NavPoiGridSearchView {
    /** The search header view. */
    public final NavSearchHeaderView     headerView;
    /** The POI category grid. */
    public final NavGridView             gridView;
    /** The browse button. */
    public final NavButton               browseButton;
    public final ViewHost viewContext;

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }


    /**
     * Instantiates a new poi grid search view.
     * 
     * @param context The context is used to inflate xml
     * @param attr The attributes of the xml tag that is inflating the view.
     */
    public SigPoiGridSearchView(final ViewHost viewContext, final Context context, final AttributeSet attr) {
        this(viewContext, context, attr, 0);
    }

    public SigPoiGridSearchView(final ViewHost viewContext, final Context context, final AttributeSet attr, final int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.viewContext = viewContext;
        // Must run before the lookups, because the three ids belong to this inflated layout.
        inflate(context, R.layout.navui_sigpoigridsearchview, this);
        setOrientation(VERTICAL);

        headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_searchHeaderView);

        // Each cast requires the found view to implement the expected interface; a mismatch fails
        // with ClassCastException during construction.
        gridView = (NavGridView) NavUtils.requireInterfaceById(this, R.id.navui_poiCategoryGridView);

        browseButton = (NavButton) NavUtils.requireInterfaceById(this, R.id.navui_browsePoiCategoryView);
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        // Default focus targets come only from the header.
        FocusableViewList viewList = new FocusableViewList();
        viewList.addAll(headerView.getDefaultViews());
        return viewList;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet viewSet = new FocusableViewSet();
        viewSet.addAll(headerView.getFocusableViews());
        viewSet.addAll(gridView.getFocusableViews());
        // The browse button contributes its single view, whereas the header and grid each add a
        // whole collection of focusables.
        viewSet.addView(browseButton.getView());
        return viewSet;
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true marks every touch delivered here as consumed, so the event is not passed
        // up to the parent for handling.
        return true;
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
    public NavSearchHeaderView getHeaderView() {
        return headerView;
    }

    @Override
    public SigPoiGridSearchView getView() {
        return this;
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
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
    public void setModelReader(ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader) {
        // A null reader leaves the children unbound; unlike the categories screen, this class
        // keeps no reference to the reader.
        if (modelReader != null) {
            setFilterModels(modelReader);
        }
    }

    /**
     * Sets the filter models which are processed on the view.
     * 
     * @param baseRootModel The base root model which is filtered.
     */
    private void setFilterModels(final ModelReader<NavBaseSearchView.BaseSearchProperty> baseRootModel) {
        // The header, grid and button models all derive from this one root reader.
        final ModelReader<NavSearchHeaderView.Attributes> headerModel = SearchModelFilters.searchHeaderModel(baseRootModel);
        headerView.setModelReader(headerModel);

        /* set models for inner views */
        gridView.setModel(SearchModelFilters.poiCategoriesGridModel(baseRootModel).getModel());

        // The button takes the filtered result as returned, while the grid above unwraps its
        // filter with getModel() because it is given a plain Model.
        browseButton.setModel(SearchModelFilters.poiCategoriesButtonModel(baseRootModel));
    }

    @Override
    public void resetSearch() {
        // Only hides the keyboard; query text is left as it is by this method.
        headerView.hideKeyboard();
    }
}
