/*
 * Builds the POI sub-categories search screen from a search header and a results panel inflated
 * from one layout. Nothing is bound after construction until setModelReader receives a non-null
 * reader. It then splits that one search model into a header reader and a results-panel reader
 * through SearchModelFilters. Default focus comes from the header only, while the full focusable
 * set also takes in the results panel.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavPoiSubCategoriesSearchView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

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

/**
 * POI sub categories search view.
 */
@SuppressLint("ViewConstructor")
public final class SigPoiSubCategoriesSearchView
        extends LinearLayout
        implements NavPoiSubCategoriesSearchView
{
    /** The search header view. */
    public final NavSearchHeaderView     headerView;
    /** The results panel. */
    public final NavSearchResultsPanelView
                                         resultsPanel;
    public final ViewHost viewContext;

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }


    /**
     * Instantiates a new poi sub categories search view.
     * 
     * @param context The context is used to inflate xml
     * @param attr The attributes of the xml tag that is inflating the view.
     */
    public SigPoiSubCategoriesSearchView(final ViewHost viewContext, final Context context, final AttributeSet attr) {
        this(viewContext, context, attr, 0);
    }

    public SigPoiSubCategoriesSearchView(final ViewHost viewContext, final Context context, final AttributeSet attr, final int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.viewContext = viewContext;
        // Must precede the lookups, because both child ids exist only in this layout.
        inflate(context, R.layout.navui_sigpoisubcategoriessearchview, this);
        setOrientation(VERTICAL);

        // The cast requires the found view to implement NavSearchHeaderView; otherwise
        // construction fails with ClassCastException.
        headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_searchHeaderView);

        resultsPanel = (NavSearchResultsPanelView) NavUtils.requireInterfaceById(this, R.id.navui_listView);
    }

    @Override
    public FocusableViewList getDefaultViews() {
        FocusableViewList viewList = new FocusableViewList();
        // Only header views are defaults, so initial focus lands in the header rather than in the
        // results list.
        viewList.addAll(headerView.getDefaultViews());

        return viewList;
    }

    @Override
    public FocusableViewSet getFocusableViews() {
        // Header focusables are added first, then those of the results panel.
        FocusableViewSet viewSet = new FocusableViewSet();
        viewSet.addAll(headerView.getFocusableViews());
        viewSet.addAll(resultsPanel.getFocusableViews());
        return viewSet;
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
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
    public NavSearchHeaderView getHeaderView() {
        return headerView;
    }

    @Override
    public SigPoiSubCategoriesSearchView getView() {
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
        // A null reader is ignored and the children keep any models bound earlier; the reader
        // itself is not stored.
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
        // Both child readers are filtered from the same root, so the header and the results list
        // stay driven by one search model.
        final ModelReader<NavSearchHeaderView.Attributes> headerModel = SearchModelFilters.searchHeaderModel(baseRootModel);
        headerView.setModelReader(headerModel);
        /* set models for inner views */
        final ModelReader<NavSearchResultsPanelView.ResultsPanelProperty> resultsModel =
                SearchModelFilters.searchResultsPanelModel(baseRootModel);

        resultsPanel.setModelReader(resultsModel);
    }

    @Override
    public void resetSearch() {
        // Hides the keyboard through the header and nothing more; results stay as they are.
        headerView.hideKeyboard();
    }
}
