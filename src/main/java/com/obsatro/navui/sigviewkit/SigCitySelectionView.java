/*
 * Inflates a vertical layout holding a search header, a results panel and a button bar, then gives
 * each one a sub-model built from the single model reader passed to setModelReader. That reader is
 * also kept for onLayout, which passes its viewable-area listeners to the area helper for the
 * results panel after each layout pass. Two listeners on the reader react to input-method and
 * item-screen-mode changes: one posts a button-bar visibility task in two list modes, and the
 * other shows or hides the results panel and swaps the header background. Focus queries gather
 * focusables from the three children. While the view is attached, a layout callback keeps its
 * height equal to the window's visible display height.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavCitySelectionView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.navui.binding.ButtonBarVisibilityTask;
import app.navui.binding.LayoutCallbackListener;
import app.ui.nip.AttachListenerBinder;
import app.ui.search2.SafeAreaController;
import app.ui.search2.SearchModelFilters;
import app.navview.CompletionCallback;
import app.navview.ListMode;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewStateHelper;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * View for selecting a city as part of a search.
 */
@SuppressLint("ViewConstructor")
@SuppressWarnings("checkstyle:leftcurly")
public final class SigCitySelectionView extends LinearLayout implements NavCitySelectionView {
    public static final int DEFAULT_FLAGS = 0x0;
    public final NavSearchHeaderView headerView;
    public final NavSearchResultsPanelView resultsView;
    public final NavButtonBarView buttonBarView;

    public final ViewHost viewContext;
    public final Drawable titleBackground;
    /**
     * Stays null until setModelReader is called with a reader, and is set back to null by a null
     * argument; onLayout does nothing while it is null.
     */
    public ModelReader<NavBaseSearchView.BaseSearchProperty> filterModelReader;
    /**
     * A single Rect is reused by updateAvailableScreenHeight, so no new one is created on each
     * layout callback.
     */
    public final Rect displayFrame;
    public final SafeAreaController mapViewableAreaHelper;

    public SigCitySelectionView(ViewHost viewContext, Context context, AttributeSet attrs) { this(viewContext, context, attrs, 0); }
    public SigCitySelectionView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        displayFrame = new Rect();
        mapViewableAreaHelper = new SafeAreaController(context);

        // The layout must be inflated before the lookups below, because the final child fields are
        // assigned from views this layout creates.
        inflate(context, R.layout.navui_sigcityselectionview, this);
        setOrientation(LinearLayout.VERTICAL);

        headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_searchHeaderView);
        resultsView = (NavSearchResultsPanelView) NavUtils.requireInterfaceById(this, R.id.navui_listView);
        buttonBarView = (NavButtonBarView) NavUtils.requireInterfaceById(this, R.id.navui_searchview_buttonbar);
        // The background is resolved from the theme once here and reused whenever the item screen
        // mode is not ITEMS_AS_LIST.
        titleBackground = NavUtils.getThemeDrawable(getContext(), R.attr.navui_mapTitleBackground);
        // Keep the view height in line with the visible window area while attached
        LayoutCallbackListener layoutCallbackListener = new LayoutCallbackListener(new ScreenHeightUpdater());
        addOnAttachStateChangeListener(new AttachListenerBinder(this, layoutCallbackListener));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.filterModelReader != null) {
            final Collection listeners = this.filterModelReader.getModelCallbacks(NavBaseSearchView
                                                                                      .BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER);
            if (listeners != null) {
                mapViewableAreaHelper.applySafeArea(resultsView.getView(), listeners);
            }
        }
    }

    @Override
    public void setModelReader(final ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader) {
        filterModelReader = modelReader;
        if (modelReader != null) {
            setFilterModels(modelReader);
        }
    }

    @Override
    public void resetSearch() {
        headerView.hideKeyboard();

    }

    /**
     * All three children read from the same reader through filtered views, but the button bar gets
     * a plain Model taken from its filtered reader. The two listeners fire only on later changes;
     * nothing here applies the current mode or input-method state.
     */
    private void setFilterModels(final ModelReader<NavBaseSearchView.BaseSearchProperty> filterModels) {
        headerView.setModelReader(SearchModelFilters.searchHeaderModel(filterModels));

        resultsView.setModelReader(SearchModelFilters.searchResultsPanelModel(filterModels));

        buttonBarView.setModel(SearchModelFilters.buttonBarModel(filterModels).getModel());

        // The flag picks the branch in SelectionModelListener: false handles input-method changes
        // and true handles item-screen-mode changes.
        filterModels.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, new SelectionModelListener(false, filterModels));
        filterModels.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE, new SelectionModelListener(true, filterModels));
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(final Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        ArrayList<app.focus.Focusable> focusableViews = new FocusableViewList();
        focusableViews.addAll(headerView.getDefaultViews());
        return focusableViews;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        Set<app.focus.Focusable> focusableViews = new FocusableViewSet();
        focusableViews.addAll(headerView.getFocusableViews());
        focusableViews.addAll(resultsView.getFocusableViews());
        focusableViews.addAll(buttonBarView.getFocusableViews());
        return focusableViews;
    }

    @Override
    public View getView() { return this; }

    @Override
    public void onFocusChanged2(CompletionCallback fromCause) { ViewStateHelper.apply(this, fromCause); }

    @Override
    public void onFocusLost(CompletionCallback fromCause) { ViewStateHelper.reset(this, fromCause); }

    @Override
    public boolean isFocused() { return ViewStateHelper.isEnabled(this); }

    @Override
    public boolean isVisible() { return LayoutDirectionHelper.isRightToLeft(this); }

    @Override
    public ViewHost getViewContext() { return viewContext; }

    @Override
    public NavSearchHeaderView getHeaderView() {
        return headerView;
    }

    /**
     * Returns early when there are no layout params yet, which is the case before a parent has
     * assigned them. For example, if the visible frame is 1080 pixels tall and the params hold
     * 1800, the height becomes 1080 and setLayoutParams requests a new layout. When the heights
     * already match, the step is skipped, so a layout callback does not request yet another
     * layout.
     */
    private void updateAvailableScreenHeight() {
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) { return; }
        getWindowVisibleDisplayFrame(displayFrame);
        int height = displayFrame.height();
        if (height != layoutParams.height) {
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Adapts updateAvailableScreenHeight to the Kotlin Function0 that LayoutCallbackListener
     * takes.
     */
    private class ScreenHeightUpdater implements Function0<Unit> {
        @Override
        public Unit invoke() {
            updateAvailableScreenHeight();
            return Unit.INSTANCE;
        }
    }

    /**
     * One listener class serves two properties, and the stored int chooses which branch onChanged
     * runs.
     */
    private class SelectionModelListener implements Model.Listener {

        private final int arg;
        private final ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader;

        SelectionModelListener(boolean isItemScreenModeChange, ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader) {
            arg = isItemScreenModeChange ? 1 : 0;

            this.modelReader = modelReader;
        }

        @Override
        public void onChanged() {
            switch (arg) {
                case 0: {
                    // The property counts as false when it has no value.
                    boolean inputMethodActive = modelReader.getBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, false);
                    final ListMode itemScreenMode = (ListMode) modelReader.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE);
                    // In any other mode, or when the mode is unset, no button-bar task is posted.
                    if (itemScreenMode == ListMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP || itemScreenMode == ListMode.ITEMS_AS_LIST) {
                        // Posting defers the visibility change to the button bar's message queue,
                        // so it runs after the current change callback returns.
                        buttonBarView.getView().post(new ButtonBarVisibilityTask(SigCitySelectionView.this, inputMethodActive));
                    }
                    break;
                }
                case 1: {
                    // An unset mode compares unequal, so it is treated like any mode other than
                    // ITEMS_AS_LIST.
                    boolean itemsAsList = modelReader.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE) == ListMode.ITEMS_AS_LIST;
                    // INVISIBLE keeps the panel's space in the vertical layout, so the button bar
                    // below it does not move when the panel is hidden.
                    resultsView.getView().setVisibility(itemsAsList ? View.VISIBLE : View.INVISIBLE);
                    // In list mode the header gets no background; in a mode such as
                    // POI_CATEGORIES_THEN_ITEMS_ON_MAP it gets the theme's map title background.
                    headerView.getView().setBackground(itemsAsList ? null : titleBackground);
                    break;
                }
                default:
                    throw null;
            }

        }
    }
}
