/*
 * A ConstraintLayout panel that shows search results in a NavList. At construction it chooses a
 * condensed or regular layout from a styled attribute. Visible positions, header count, selection
 * and focusable views are all answered by delegating to that list. When a model reader arrives,
 * the list gets a filtered model over it, and change listeners are registered for the results
 * adapter, the POI suggestions, the recent destinations and the subcategories-button visibility.
 * The two suggestion bars and the subcategories header are built lazily, and the static helpers
 * called from SuggestionListener add them as list headers and wire their models to the panel's
 * properties.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPoiSuggestionBarView;
import com.obsatro.navui.viewkit.NavRecentDestinationBarView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;
import com.obsatro.navui.viewkit.SuggestionBarView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewStateHelper;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;

@SuppressLint({ "ViewConstructor" })
public final class SigSearchResultsPanelView
        extends ConstraintLayout
        implements NavSearchResultsPanelView
{
    // Always 0, assigned in the static initializer below.
    public static final int defaultPosition;
    // Found by id in the inflated layout during construction. The header, selection and focus work
    // all targets this list.
    public final NavList resultsList;
    // Null until setModelReader runs. Passing null stores null and registers nothing.
    public ModelReader<ResultsPanelProperty> modelReader;
    static {
        defaultPosition = 0;
    }
    // Each lazy value is computed once on its first getValue and reused after that. This means the
    // same view instance is added or removed as a header on every later change.
    public final Lazy subcategoriesButtonLazy;
    public final Lazy poiSuggestionBarLazy;
    public final Lazy recentDestinationBarLazy;
    // Creates the two suggestion-bar widgets. Its control context decides whether the condensed
    // style is used.
    public final ViewHost viewContext;

    @Override
    public int getFirstVisiblePosition()
    {
        return resultsList.getFirstVisiblePosition();
    }

    @Override
    public int getHeaderViewsCount()
    {
        return resultsList.getHeaderViewsCount();
    }

    @Override
    public int getLastVisiblePosition()
    {
        return resultsList.getLastVisiblePosition();
    }

    public ModelReader<ResultsPanelProperty> getModelReader()
    {
        return modelReader;
    }

    @Override
    public ViewHost getViewContext()
    {
        return viewContext;
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback)
    {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback)
    {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public void setItemSelection(int position)
    {
        resultsList.setSelection(position);
    }

    @Override
    public void setModelReader(ModelReader<ResultsPanelProperty> reader)
    {
        modelReader = reader;
        if (reader != null)
        {
            NavList navList = resultsList;
            // The list's model is a FilterModel over the reader, with the list's LIST_CALLBACK
            // attribute tied to the panel's LIST_CALLBACK property.
            FilterModel filterModel = FilterModel.create(reader, NavList.Attribute.class);
            filterModel.addFilter(NavList.Attribute.LIST_CALLBACK, ResultsPanelProperty.LIST_CALLBACK);
            navList.setModel(filterModel);
            // Later changes to the results adapter are pushed into the list by
            // SearchResultsListener.
            reader.addModelChangedListener(ResultsPanelProperty.RESULTS_SEARCH, new SearchResultsListener(reader, this));
            // Each listener gets its own flag so its header is bound only once
            BooleanRef booleanref = new BooleanRef();
            booleanref.element = false;
            // Ids 0, 1 and 2 select the POI bar, the recent-destination bar and the subcategories
            // button in SuggestionListener.onChanged. Any other id would throw there.
            reader.addModelChangedListener(ResultsPanelProperty.RESULTS_POI_SUGGESTIONS, new SuggestionListener(0, reader, booleanref, this));
            booleanref = new BooleanRef();
            booleanref.element = false;
            reader.addModelChangedListener(ResultsPanelProperty.RESULTS_RECENT_DESTINATIONS, new SuggestionListener(1, reader, booleanref, this));
            booleanref = new BooleanRef();
            booleanref.element = false;
            reader.addModelChangedListener(ResultsPanelProperty.SHOW_SUBCATEGORIES_BUTTON_VISIBLE, new SuggestionListener(2, reader, booleanref, this));
        }
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused()
    {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    @Deprecated
    public void setModel(Model model)
    {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    @Deprecated
    public Model getModel()
    {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Override
    public SigSearchResultsPanelView getView()
    {
        return this;
    }


    public SigSearchResultsPanelView(ViewHost viewContext, Context context, AttributeSet attrs)
    {
        this(viewContext, context, attrs, 0);
    }

    public SigSearchResultsPanelView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.viewContext = viewContext;
        // The local provider classes capture this panel and the constructor's context, so each
        // widget is created from viewContext with null attributes the first time the bar is
        // needed.
        final class PoiSuggestionBarProvider extends Lambda<NavPoiSuggestionBarView> implements kotlin.jvm.functions.Function0<NavPoiSuggestionBarView>
        {
            PoiSuggestionBarProvider()
            {
                super(0);
            }

            @Override
            public NavPoiSuggestionBarView invoke()
            {
                return SigSearchResultsPanelView.this.viewContext.createWidget(NavPoiSuggestionBarView.class, context, null);
            }
        }
        this.poiSuggestionBarLazy = kotlin.LazyKt.lazy(new PoiSuggestionBarProvider());
        final class RecentDestinationBarProvider extends Lambda<NavRecentDestinationBarView> implements kotlin.jvm.functions.Function0<NavRecentDestinationBarView>
        {
            RecentDestinationBarProvider()
            {
                super(0);
            }

            @Override
            public NavRecentDestinationBarView invoke()
            {
                return SigSearchResultsPanelView.this.viewContext.createWidget(NavRecentDestinationBarView.class, context, null);
            }
        }
        this.recentDestinationBarLazy = kotlin.LazyKt.lazy(new RecentDestinationBarProvider());
        // The subcategories header is the unattached view inflated from the POI column header
        // layout.
        this.subcategoriesButtonLazy = kotlin.LazyKt.lazy(new PoiColumnHeaderProvider(context));
        Context context1 = context;
        // The default style attribute depends on whether the control context reports condensed
        // mode. The cast requires that context to be a StockViewFactory, or a ClassCastException
        // is thrown.
        TypedArray typedArray = context1.obtainStyledAttributes(attrs, StyleAttrIds.searchResultsPanelView, ((StockViewFactory)viewContext.getControlContext()).isCondensedMode(context1) ? R.attr.navui_searchResultsPanelViewCondensedStyle : R.attr.navui_searchResultsPanelViewStyle, 0);
        // The attribute at index 3 selects the condensed layout
        int condensed = typedArray.getInt(3, 0);
        // The value is read into a local first because the TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();
        boolean flag;
        // For example, a value of 2 at that index gives flag true and the condensed layout, while
        // the default 0 gives the regular layout.
        if(condensed != 0) flag = true;
        else
            flag = false;
        if(flag)
            View.inflate(context, R.layout.navui_sigsearchresultspanelview_condensed, this);
        else
            View.inflate(context, R.layout.navui_sigsearchresultspanelview, this);
        // The list is looked up by id in whichever layout was just inflated into this panel. Both
        // layouts therefore need that id for the cast and all later list calls to work.
        Object view = NavUtils.requireInterfaceById(this, R.id.navui_searchResultsPanelListView);
        resultsList = (NavList)view;
    }

    @Override
    public FocusableViewList getDefaultViews()
    {
        // A fresh list is built on every call from the results list's default views only.
        FocusableViewList focusableviewlist = new FocusableViewList();
        focusableviewlist.addAll(resultsList.getDefaultViews());
        return focusableviewlist;
    }

    @Override
    public FocusableViewSet getFocusableViews()
    {
        // A fresh set is built on every call from the results list's focusable views only.
        FocusableViewSet focusableviewset = new FocusableViewSet();
        focusableviewset.addAll(resultsList.getFocusableViews());
        return focusableviewset;
    }

    private final View getSubcategoriesButton()
    {
        // The first call runs PoiColumnHeaderProvider, and later calls return the same view.
        return (View)subcategoriesButtonLazy.getValue();
    }

    private final NavPoiSuggestionBarView getPoiSuggestionBar()
    {
        // The first call creates the widget through viewContext, and later calls return that same
        // instance.
        return (NavPoiSuggestionBarView)poiSuggestionBarLazy.getValue();
    }

    private final NavRecentDestinationBarView getRecentDestinationBar()
    {
        return (NavRecentDestinationBarView)recentDestinationBarLazy.getValue();
    }

    // Static bridges that let SuggestionListener reach the private lazy getters.
    public static final NavPoiSuggestionBarView accessPoiSuggestionBar(SigSearchResultsPanelView view)
    {
        return view.getPoiSuggestionBar();
    }

    public static final NavRecentDestinationBarView accessRecentDestinationBar(SigSearchResultsPanelView view)
    {
        return view.getRecentDestinationBar();
    }

    public static final void bindSubcategoriesButton(SigSearchResultsPanelView view, ModelReader parentModelReader)
    {
        View showSubcategoriesButton = view.getSubcategoriesButton();
        // The button takes the list's own item layout params, and the width is set to match the
        // parent so it spans the full row of the list.
        ViewGroup.LayoutParams layoutparams = view.resultsList.getNewListItemLayoutParams();
        layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        showSubcategoriesButton.setLayoutParams(layoutparams);
        // The NavButton is found by id inside the header view. The layout params above stay on the
        // outer header view.
        Object subcategoriesButton = (NavButton) NavUtils.requireInterfaceForId(showSubcategoriesButton, R.id.navui_searchResultsPanelShowSubcategoriesButton);
        // The button's model filters the parent reader so its TEXT and CLICK_LISTENER come from
        // the panel's subcategories-button text and click-listener properties.
        FilterModel modelReader = new FilterModel(parentModelReader, NavButton.ButtonProperty.class);
        modelReader.addFilter(NavButton.ButtonProperty.TEXT, ResultsPanelProperty.SHOW_SUBCATEGORIES_BUTTON_TEXT);
        modelReader.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, ResultsPanelProperty.SHOW_SUBCATEGORIES_BUTTON_CLICK_LISTENER);
        ((NavButton)subcategoriesButton).setModel(modelReader);
    }

    // This runs on every visibility change. The same lazily built view is added when the property
    // is true and removed otherwise. An absent property counts as false.
    public static final void applySubcategoriesVisibility(SigSearchResultsPanelView view, ModelReader modelReader)
    {
        if (modelReader.getBoolean(ResultsPanelProperty.SHOW_SUBCATEGORIES_BUTTON_VISIBLE, false))
        {
            view.resultsList.addHeaderView(view.getSubcategoriesButton(), null, false);
        }
        else
        {
            view.resultsList.removeHeaderView(view.getSubcategoriesButton());
        }
    }

    // SuggestionListener runs this once per bar. It adds the bar as a list header, then gives it a
    // filtered model that ties its results callback, search, filter and location-modifier
    // properties to the panel's.
    public static final void bindSuggestionBar(SigSearchResultsPanelView view, ModelReader modelReader, SuggestionBarView suggestionBar)
    {
        view.resultsList.addHeaderView(suggestionBar.getView(), null, false);
        FilterModel model = FilterModel.create(modelReader, SuggestionBarView.SuggestionBarProperty.class);
        model.addFilter(SuggestionBarView.SuggestionBarProperty.RESULTS_LIST_CALLBACK, ResultsPanelProperty.LIST_CALLBACK);
        model.addFilter(SuggestionBarView.SuggestionBarProperty.SEARCH_STRING, ResultsPanelProperty.SEARCH_STRING);
        model.addFilter(SuggestionBarView.SuggestionBarProperty.FILTER_STRING, ResultsPanelProperty.FILTER_STRING);
        model.addFilter(SuggestionBarView.SuggestionBarProperty.DISPLAY_LOCATION_MODIFIER_STRING, ResultsPanelProperty.DISPLAY_LOCATION_MODIFIER_STRING);
        suggestionBar.setModel(model);
    }

    // Reads the adapter stored under attr and puts it into the bar's model under ADAPTER, leaving
    // the bar's current adapter when none is stored. The bar's model must already be set, which
    // bindSuggestionBar does on the listener's first change.
    public static final void bindSuggestionAdapter(SigSearchResultsPanelView view, ModelReader modelReader, SuggestionBarView suggestionBar, ResultsPanelProperty attr)
    {
        Adapter adapter = (Adapter) modelReader.getObject(attr);
        if (adapter != null)
        {
            suggestionBar.getModel().putObject(SuggestionBarView.SuggestionBarProperty.ADAPTER, adapter);
        }
    }
}
