/*
 * Builds the coordinate search screen as a vertical layout inflated from a resource, holding a
 * search header, a list container with results, a button bar and a detailed-search hint label.
 * setModelReader stores the reader, gives each child a filtered view of it and registers listeners
 * for INPUT_METHOD_ACTIVE, ITEM_SCREEN_MODE and SELECTION_MODE, which then drive visibility
 * through CoordinateModelListener and CoordinateHintVisibilityListener. A global layout callback
 * resizes the view to the window's visible height. Each onLayout passes the results panel and the
 * model's MAP_VIEWABLE_AREA_LISTENER callbacks to the safe area controller. The constructor looks
 * up every child by id, so the layout resource must contain each of those ids.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavCoordinateSearchView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.navui.binding.CoordinateHintVisibilityListener;
import app.navui.binding.GlobalLayoutInvoker;
import app.ui.nip.AttachListenerBinder;
import app.ui.search2.SafeAreaController;
import app.ui.search2.SearchModelFilters;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

@SuppressLint("ViewConstructor")
public final class SigCoordinateSearchView extends LinearLayout implements NavCoordinateSearchView {
    public static final int DEFAULT_FLAGS;
    /**
     * Stays null until setModelReader is called. While it is null, onLayout skips the safe area
     * step.
     */
    public ModelReader<BaseSearchProperty> modelReader = null;
    public final ViewHost viewContext;
    /**
     * Reused buffer that getWindowVisibleDisplayFrame fills on each layout pass, so no new Rect is
     * allocated per callback.
     */
    public final Rect visibleFrame = new Rect();
    public final SafeAreaController safeAreaController;
    public final NavSearchHeaderView headerView;
    public final FrameLayout listContainer;
    public final NavSearchResultsPanelView resultsView;
    public final NavButtonBarView buttonBar;
    public final NavLabel detailedSearchHint;
    /**
     * Resolved once from the theme in the constructor. CoordinateModelListener puts it on the
     * header whenever the screen is not in list mode.
     */
    public final Drawable headerBackground;

    static {
        DEFAULT_FLAGS = 0;
    }

    public SigCoordinateSearchView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    public SigCoordinateSearchView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.viewContext = viewHost;
        this.safeAreaController = new SafeAreaController(context);
        // Inflation has to come before the lookups below, because they search this view's freshly
        // added children. The list container is a plain FrameLayout found by id, while the other
        // children are fetched by interface type.
        inflate(context, R.layout.navui_sigcoordinatesearchview, this);
        setOrientation(LinearLayout.VERTICAL);
        this.headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_searchHeaderView);
        this.listContainer = (FrameLayout) findViewById(R.id.navui_searchListContainer);
        this.resultsView = (NavSearchResultsPanelView) NavUtils.requireInterfaceById(this, R.id.navui_listView);
        this.buttonBar = (NavButtonBarView) NavUtils.requireInterfaceById(this, R.id.navui_searchview_buttonbar);
        this.detailedSearchHint = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_detailedSearchHint);
        this.headerBackground = NavUtils.getThemeDrawable(getContext(), R.attr.navui_mapTitleBackground);

        // Keeps the view height equal to the visible part of the window.
        final class ScreenHeightUpdater extends FunctionReferenceImpl implements Function0 {
            /**
             * With no layout params yet, nothing happens. Otherwise params are rewritten only when
             * the height differs: a visible frame shrinking from 1920 to 1200 pixels sets height
             * to 1200 once, and later passes at 1200 change nothing. Without that check, every
             * setLayoutParams would request another layout and fire this callback again.
             */
            @Override
            public Unit invoke() {
                SigCoordinateSearchView sigCoordinateSearchView = (SigCoordinateSearchView) this.receiver;
                int flags = SigCoordinateSearchView.DEFAULT_FLAGS;
                ViewGroup.LayoutParams layoutParams = sigCoordinateSearchView.getLayoutParams();
                if (layoutParams != null) {
                    sigCoordinateSearchView.getWindowVisibleDisplayFrame(sigCoordinateSearchView.visibleFrame);
                    if (sigCoordinateSearchView.visibleFrame.height() != layoutParams.height) {
                        layoutParams.height = sigCoordinateSearchView.visibleFrame.height();
                        sigCoordinateSearchView.setLayoutParams(layoutParams);
                    }
                }
                return Unit.INSTANCE;
            }

            /**
             * Kotlin function reference data: the view is the receiver, and the name and signature
             * strings describe updateAvailableScreenHeight. invoke itself only uses the receiver.
             */
            ScreenHeightUpdater(SigCoordinateSearchView view) {
                super(0, view, SigCoordinateSearchView.class, "updateAvailableScreenHeight",
                        "updateAvailableScreenHeight()V", 0);
            }
        }
        ScreenHeightUpdater screenHeightUpdater = new ScreenHeightUpdater(this);
        // The resize callback is wrapped in a global layout invoker and handed to an attach-state
        // listener, rather than registered on the view tree observer directly as
        // SigCrossingSearchView does.
        addOnAttachStateChangeListener(new AttachListenerBinder(this, new GlobalLayoutInvoker(screenHeightUpdater)));
    }

    /**
     * Each child gets its own filtered view of the same reader, mapping search properties to that
     * child's attributes; the hint label's TEXT comes from DETAILED_SEARCH_HINT_STRING. The two
     * listeners share this view and reader and differ only in kind. A second call with a reader
     * adds another pair of listeners, since none are removed first.
     */
    private void setFilterModels(ModelReader<BaseSearchProperty> modelReader) {
        this.headerView.setModelReader(SearchModelFilters.searchHeaderModel(modelReader));
        this.buttonBar.setModel(SearchModelFilters.buttonBarModel(modelReader).getModel());
        this.resultsView.setModelReader(SearchModelFilters.searchResultsPanelModel(modelReader));
        this.detailedSearchHint.setModel(new FilterModel<>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, BaseSearchProperty.DETAILED_SEARCH_HINT_STRING).getModel());
        modelReader.addModelChangedListener(BaseSearchProperty.INPUT_METHOD_ACTIVE, new CoordinateModelListener(0, this, modelReader));
        modelReader.addModelChangedListener(BaseSearchProperty.ITEM_SCREEN_MODE, new CoordinateModelListener(1, this, modelReader));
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
        // Only hides the keyboard through the header; the query and results are left as they are.
        this.headerView.hideKeyboard();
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
        // The field is written before wiring so onLayout can use it. A null reader clears the
        // field, but children and listeners stay bound to any earlier reader.
        this.modelReader = modelReader;
        if (modelReader != null) {
            setFilterModels(modelReader);
            // SELECTION_MODE is watched here, outside setFilterModels, so only a non-null reader
            // passed to setModelReader gets this listener.
            modelReader.addModelChangedListener(BaseSearchProperty.SELECTION_MODE, new CoordinateHintVisibilityListener(this, modelReader));
        }
    }

    @Override
    public FocusableViewList getDefaultViews() {
        // Default focus comes from the header alone, while getFocusableViews also includes the
        // results and the button bar.
        FocusableViewList focusableViewList = new FocusableViewList();
        focusableViewList.addAll(this.headerView.getDefaultViews());
        return focusableViewList;
    }

    @Override
    public FocusableViewSet getFocusableViews() {
        // Collects focusable views from header, results panel and button bar in that order into
        // one set.
        FocusableViewSet focusableViewSet = new FocusableViewSet();
        focusableViewSet.addAll(this.headerView.getFocusableViews());
        focusableViewSet.addAll(this.resultsView.getFocusableViews());
        focusableViewSet.addAll(this.buttonBar.getFocusableViews());
        return focusableViewSet;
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
    public SigCoordinateSearchView getView() {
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
