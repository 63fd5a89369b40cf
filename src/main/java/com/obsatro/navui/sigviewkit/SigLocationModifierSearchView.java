/*
 * A vertical layout that combines a search header with a list of location modifiers, both driven
 * from one search model reader. setModelReader is the only way a model gets in: it wraps the
 * reader in a header model and a list filter model that exposes the adapter and callback. Focus
 * queries merge the header's and the list's focusables, while default focus comes from the header
 * alone. Focus state calls are passed to ViewStateHelper.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavLocationModifierSearchView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.ui.search2.SearchModelFilters;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;

import java.util.List;
import java.util.Set;

/**
 * Every constructor needs a ViewHost, so lint's check for the standard view constructors is turned
 * off.
 */
@SuppressLint("ViewConstructor")
public final class SigLocationModifierSearchView extends LinearLayout implements NavLocationModifierSearchView {

    public final ViewHost viewContext;

    public final NavSearchHeaderView  headerView;

    public final NavList modifierList;

    /**
     * Both children get new models on every call; the list sees only the LIST_ADAPTER and
     * LIST_CALLBACK search properties.
     */
    private void setFilterModels(ModelReader<NavBaseSearchView.BaseSearchProperty> model) {
        headerView.setModelReader(SearchModelFilters.searchHeaderModel(model));
        modifierList.setModel(new FilterModel<>(model, NavList.Attribute.class)
                .addFilter(NavList.Attribute.LIST_ADAPTER, NavBaseSearchView.BaseSearchProperty.LIST_ADAPTER)
                .addFilter(NavList.Attribute.LIST_CALLBACK, NavBaseSearchView.BaseSearchProperty.LIST_CALLBACK));
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public SigLocationModifierSearchView getView() {
        return this;
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        // Only the header supplies defaults, so the modifier list never becomes the initial focus
        // target.
        List<app.focus.Focusable> views = new FocusableViewList();
        views.addAll(this.headerView.getDefaultViews());

        return views;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        // Focus can move between the header and the list, so both sets of focusables go into one
        // FocusableViewSet.
        Set<app.focus.Focusable> views = new FocusableViewSet();
        views.addAll(this.headerView.getFocusableViews());
        views.addAll(this.modifierList.getFocusableViews());

        return views;
    }

    public SigLocationModifierSearchView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigLocationModifierSearchView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        // Inflating into this layout makes the layout's views its children before the required
        // lookups below.
        inflate(context, R.layout.navui_siglocationmodifiersearchview, this);
        setOrientation(LinearLayout.VERTICAL);
        this.headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_searchHeaderView);
        this.modifierList = (NavList) NavUtils.requireInterfaceById(this, R.id.navui_modifierListView);
    }

    @Override
    public NavSearchHeaderView getHeaderView() {
        return this.headerView;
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
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback){
        ViewStateHelper.reset(this, callback);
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
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public void setModelReader(ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader) {
        // A null reader is ignored, leaving the children bound to the previous reader's filters.
        if (modelReader != null) {
            setFilterModels(modelReader);
        }
    }

    @Override
    public void resetSearch() {
        // A reset only hides the keyboard; the header's text and the list's contents are left as
        // they are.
        headerView.hideKeyboard();
    }
}
