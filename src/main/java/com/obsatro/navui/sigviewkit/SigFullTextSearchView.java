/*
 * Builds the full-text search screen from an inflated layout of header, POI category grid, results
 * panel, button bar, notification and on-street parking child views. It keeps their visibility in
 * step with a search model. setModelReader hands each child a filtered view of the model and
 * registers ModelChangeListener instances whose indexes route back to the static update methods
 * here. A global layout listener resizes the view to the window's visible frame and toggles the
 * grid spacer. onLayout applies safe-area insets to the results panel from callbacks stored in the
 * model. Focus lists are assembled from the children on each request.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavFullTextSearchView;
import com.obsatro.navui.viewkit.NavGridView;
import com.obsatro.navui.viewkit.NavOnStreetParkingView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchNotificationView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

import app.context.SearchOptions;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.screen.NavUtils;
import app.navui.binding.FullTextSearchBinder;
import app.navui.binding.ViewHelpers;
import app.ui.nip.AttachListenerBinder;
import app.ui.search2.SafeAreaController;
import app.ui.search2.SearchModelFilters;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;

/**
 * Full-text search view implementing {@link NavFullTextSearchView}.
 */
@SuppressLint("ViewConstructor")
public final class SigFullTextSearchView extends LinearLayout implements
        NavFullTextSearchView {
    public final NavSearchHeaderView headerView;
    public final NavGridView poiGridView;
    public final View poiGridSpacerView;
    public final NavSearchResultsPanelView resultsPanelView;
    public final NavButtonBarView buttonBarView;
    public final NavSearchNotificationView notificationView;
    public final NavOnStreetParkingView onStreetParkingView;

    /**
     * Null until setModelReader is called with a reader; onLayout skips safe-area work while it is
     * null.
     */
    public ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader;

    public final ViewHost viewContext;

    public final Drawable headerBackground;

    /**
     * Passed as defStyle, where 0 means no default style attribute is applied.
     */
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Reused on every layout pass to receive the window's visible display frame without allocating
     * a new Rect.
     */
    public final Rect visibleFrame = new Rect();
    public final SafeAreaController safeAreaController;

    /**
     * Create a {@code SigFullTextSearchView}.
     *
     * @param context ViewHost context.
     * @param androidContext Android context.
     * @param attrs Layout attributes.
     */
    public SigFullTextSearchView(final ViewHost context, final Context androidContext,
            final AttributeSet attrs) {
        this(context, androidContext, attrs, DEFAULT_FLAGS);
    }

    /**
     * Create a {@code SigFullTextSearchView}.
     *
     * @param context ViewHost context.
     * @param androidContext Android context.
     * @param attrs Layout attributes.
     * @param defStyle Style to use for default values.
     */
    public SigFullTextSearchView(final ViewHost context, final Context androidContext,
            final AttributeSet attrs, final int defStyle) {
        super(androidContext, attrs, defStyle);
        viewContext = context;
        safeAreaController = new SafeAreaController(androidContext);

        // The children must exist before the lookups below, so the layout is inflated into this
        // view first.
        inflate(androidContext, R.layout.navui_sigfulltextsearchview, this);
        setOrientation(VERTICAL);

        headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_searchHeaderView);
        poiGridView = (NavGridView) NavUtils.requireInterfaceById(this, R.id.navui_poiCategoryGridView);
        poiGridSpacerView = findViewById(R.id.navui_poiCategoryGridViewSpacer);
        resultsPanelView = (NavSearchResultsPanelView) NavUtils.requireInterfaceById(this, R.id.navui_listView);
        buttonBarView = (NavButtonBarView) NavUtils.requireInterfaceById(this, R.id.navui_searchview_buttonbar);
        notificationView = (NavSearchNotificationView) NavUtils.requireInterfaceById(this, R.id.navui_notificationView);
        onStreetParkingView = (NavOnStreetParkingView) NavUtils.requireInterfaceById(this, R.id.navui_searchview_onstreetparkingview);

        // Kept so ModelChangeListener can restore the header background when the screen leaves
        // list mode.
        headerBackground = NavUtils.getThemeDrawable(getContext(), R.attr.navui_mapTitleBackground);

        // The global layout listener is handed to an AttachListenerBinder registered for this
        // view's attach-state changes.
        addOnAttachStateChangeListener(new AttachListenerBinder(this, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View notificationLayout = notificationView.getView();

                // Don't resize if Notification View is visible
                if (notificationLayout.getVisibility() != View.VISIBLE) {
                    // Adjust height to fit inside the space of the viewport.

                    final SigFullTextSearchView view = SigFullTextSearchView.this;

                    final ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Layout params are null before a parent assigns them, in which case only the
                    // spacer is updated.
                    if (params != null) {
                        view.getWindowVisibleDisplayFrame(visibleFrame);
                        // Comparing first keeps the resize from looping, since the next pass sees
                        // matching heights. For example, a 1200 px frame with params.height 1300
                        // sets 1200 once, and the following pass changes nothing.
                        if (visibleFrame.height() != params.height) {
                            // A layout pass is triggerred each time this height is applied
                            params.height = visibleFrame.height();
                            view.setLayoutParams(params);
                        }
                    }

                    // Set the visibility of the spacer view after the size of the poi grid has changed.
                    View spacerView = poiGridSpacerView;

                    int spacerVisibility = View.GONE;
                    View poiView = poiGridView.getView();
                    // A grid that is visible but not yet measured has height 0, so the spacer
                    // stays GONE until the grid actually takes space.
                    if (poiView.getHeight() > 0) {
                        if (poiGridView.getView().getVisibility() == View.VISIBLE) {
                            spacerVisibility = View.VISIBLE;
                        }
                    }
                    spacerView.setVisibility(spacerVisibility);
                }
            }
        }));
    }

    /**
     * Called by ModelChangeListener for indexes 0, 1, 2 and 4, and reads every input afresh from
     * the model each time.
     */
    public static void updatePoiGridVisibility(final SigFullTextSearchView searchView, final ModelReader model) {
        boolean poiCategoriesVisible = model.getBoolean(NavBaseSearchView.BaseSearchProperty.POI_CATEGORIES_VISIBLE, false);
        boolean searchIsStarted = model.getBoolean(NavBaseSearchView.BaseSearchProperty.SEARCH_IS_STARTED, false);
        String filterString = model.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING);
        // A null or whitespace-only filter counts as no filter; for example "  " still lets the
        // grid show.
        boolean filterStringVisible = filterString != null && !StringsKt.isBlank(filterString);

        View gridView = searchView.poiGridView.getView();

        // Only visible when the poi categories are enabled and:
        // -- the search is not started
        // -- no filter text has been typed
        // -- the items are shown as a list
        gridView.setVisibility((poiCategoriesVisible
                && !searchIsStarted
                && !filterStringVisible
                && ViewHelpers.isItemsAsList(model))
                ? View.VISIBLE : View.GONE);
    }

    public static void updateNotificationVisibility(final SigFullTextSearchView searchView, final ModelReader model) {
        // Only visible when items are shown as a list and a notification has to be shown
        View view = searchView.notificationView.getView();

        // A missing NOTIFICATION_VISIBLE reads as false, which hides the view.
        view.setVisibility((model.getBoolean(NavBaseSearchView.BaseSearchProperty.NOTIFICATION_VISIBLE, false)
                && ViewHelpers.isItemsAsList(model))
                ? View.VISIBLE : View.GONE);
    }

    public static void updateOnStreetParkingVisibility(final SigFullTextSearchView searchView, final ModelReader model) {
        View view = searchView.onStreetParkingView.getView();

        // The rule is built by AND-ing three tests. For example, in list mode show starts false
        // and no later test can make it true.
        boolean show = !ViewHelpers.isItemsAsList(model);
        SearchOptions.SearchArea currentLocationModifier = (SearchOptions.SearchArea) model.getEnum(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER);
        show &= (currentLocationModifier == SearchOptions.SearchArea.NEAR_DESTINATION ||
                 currentLocationModifier == SearchOptions.SearchArea.NEAR_DESTINATION_FIXED);
        // Any non-null probability counts, whatever its value.
        show &= model.getEnum(NavBaseSearchView.BaseSearchProperty.ON_STREET_PARKING_PROBABILITY) != null;

        // Only visible when the items are not shown as a list, the right currentlocationmodifier is set
        // and there is a parking probability
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public void setModelReader(final ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader) {
        // A null reader is still stored, so onLayout stops applying safe areas, but the children
        // keep the models they were given earlier.
        this.modelReader = modelReader;
        if (modelReader != null) {
            setFilterModels(modelReader);
            // This binder listens on NOTIFICATION_VISIBLE and is added apart from the listeners
            // that setFilterModels registers.
            modelReader.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.NOTIFICATION_VISIBLE, new FullTextSearchBinder(this, modelReader));
        }
    }

    @Override
    public int getHeaderViewsCount() {
        return resultsPanelView.getHeaderViewsCount();
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);

        if (modelReader != null) {
            // Safe-area work runs after every layout pass, and only when the model holds
            // MAP_VIEWABLE_AREA_LISTENER callbacks.
            Collection listeners = modelReader.getModelCallbacks(BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER);
            if (listeners != null) {
                safeAreaController.applySafeArea(resultsPanelView.getView(), listeners);
            }
        }
    }

    @Override
    public void resetSearch() {
        // Resetting only hides the header's keyboard; model state is left as it is.
        headerView.hideKeyboard();
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        // Only the header supplies default focus targets.
        List<app.focus.Focusable> defaultViews = new FocusableViewList();
        defaultViews.addAll(headerView.getDefaultViews());
        return defaultViews;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        // A new set is returned on every call.
        Set<app.focus.Focusable> focusableViews = new FocusableViewSet();
        // Children are added in the order header, grid, results panel, then button bar; the
        // notification and parking views contribute none.
        focusableViews.addAll(headerView.getFocusableViews());
        focusableViews.addAll(poiGridView.getFocusableViews());
        focusableViews.addAll(resultsPanelView.getFocusableViews());
        focusableViews.addAll(buttonBarView.getFocusableViews());
        return focusableViews;
    }

    @Override
    public NavSearchHeaderView getHeaderView() {
        return headerView;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(final Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFocusChanged2(final CompletionCallback completionCallback) {
        // Focus change and loss delegate to ViewStateHelper, passing the callback through to it.
        ViewStateHelper.apply(this, completionCallback);
    }

    @Override
    public void onFocusLost(final CompletionCallback completionCallback) {
        ViewStateHelper.reset(this, completionCallback);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    private void setFilterModels(final ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader) {
        // Each child sees only the properties it needs. FilterModel maps a child key to a search
        // property; for example, the grid's LIST_ADAPTER reads POI_CATEGORIES_SHORT_LIST_ADAPTER.
        headerView.setModelReader(SearchModelFilters.searchHeaderModel(modelReader));

        buttonBarView.setModel(SearchModelFilters.buttonBarModel(modelReader).getModel());

        poiGridView.setModel(new FilterModel<>(modelReader, NavGridView.GridAttribute.class)
                .addFilter(NavGridView.GridAttribute.LABELS_VISIBILITY, BaseSearchProperty.POI_CATEGORIES_LABELS_VISIBILITY)
                .addFilter(NavGridView.GridAttribute.LIST_ADAPTER, BaseSearchProperty.POI_CATEGORIES_SHORT_LIST_ADAPTER)
                .getModel());

        resultsPanelView.setModelReader(SearchModelFilters.searchResultsPanelModel(modelReader));

        notificationView.setModel(new FilterModel<>(modelReader, NavSearchNotificationView.Attributes.class)
                .addFilter(NavSearchNotificationView.Attributes.MESSAGE_TEXT, BaseSearchProperty.NOTIFICATION_TEXT)
                .addFilter(NavSearchNotificationView.Attributes.ICON_DRAWABLE, BaseSearchProperty.NOTIFICATION_ICON)
                .addFilter(NavSearchNotificationView.Attributes.CLICKABLE_TEXT, BaseSearchProperty.NOTIFICATION_CLICKABLE_TEXT)
                .addFilter(NavSearchNotificationView.Attributes.ON_CLICK_LISTENER, BaseSearchProperty.NOTIFICATION_CLICK_CALLBACK)
                .getModel());

        // The parking view takes the FilterModel itself as its reader, rather than the model from
        // getModel.
        onStreetParkingView.setModelReader(new FilterModel<>(modelReader, NavOnStreetParkingView.OnStreetParkingViewKey.class)
                .addFilter(NavOnStreetParkingView.OnStreetParkingViewKey.PARKING_PROBABILITY, BaseSearchProperty.ON_STREET_PARKING_PROBABILITY)
                .addFilter(NavOnStreetParkingView.OnStreetParkingViewKey.PARKING_PROBABILITY_LABEL, BaseSearchProperty.ON_STREET_PARKING_PROBABILITY_LABEL)
                .addFilter(NavOnStreetParkingView.OnStreetParkingViewKey.DAY_NIGHT_MODE, BaseSearchProperty.ON_STREET_PARKING_DAY_NIGHT_MODE));

        // The index given to each listener must match the case ModelChangeListener uses for that
        // property; changing one side alone would run the wrong update.
        modelReader.addModelChangedListener(BaseSearchProperty.POI_CATEGORIES_VISIBLE, new ModelChangeListener(0, this, modelReader));
        modelReader.addModelChangedListener(BaseSearchProperty.SEARCH_IS_STARTED, new ModelChangeListener(1, this, modelReader));
        modelReader.addModelChangedListener(BaseSearchProperty.SEARCH_INPUT_FILTER_STRING, new ModelChangeListener(2, this, modelReader));
        modelReader.addModelChangedListener(BaseSearchProperty.INPUT_METHOD_ACTIVE, new ModelChangeListener(3, this, modelReader));
        modelReader.addModelChangedListener(BaseSearchProperty.ITEM_SCREEN_MODE, new ModelChangeListener(4, this, modelReader));

        // For the on-street parking view visibility
        modelReader.addModelChangedListener(BaseSearchProperty.CURRENT_LOCATION_MODIFIER, new ModelChangeListener(5, this, modelReader));
        modelReader.addModelChangedListener(BaseSearchProperty.ON_STREET_PARKING_PROBABILITY, new ModelChangeListener(6, this, modelReader));
    }

}
