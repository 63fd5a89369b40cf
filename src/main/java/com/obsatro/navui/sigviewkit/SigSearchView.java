/*
 * A ConstraintLayout search screen that inflates one of two layouts, chosen by a style attribute,
 * and then finds its child views: context popup, zoom bar, map scale, optional buttons, safe area
 * and street-view thumbnail container. Binding goes through setModelReader, which gives each child
 * a filtered view of the search model and registers listeners on the shared reader. On every
 * layout change, updateViewableArea rebuilds safeRect, clipping it to the sub-screen rect in
 * regular mode. It then pads the popup to match and notifies viewable-area callbacks, and onDraw
 * paints that rectangle. The Model-based accessors all throw.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavButton.ButtonProperty;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavMapContextPopupView.MapContextPopupKey;
import com.obsatro.navui.viewkit.NavMapScaleView;
import com.obsatro.navui.viewkit.NavMapScaleView.MapScaleViewKey;
import com.obsatro.navui.viewkit.NavModelReaderView;
import com.obsatro.navui.viewkit.NavSearchView;
import com.obsatro.navui.viewkit.NavSearchView.SearchViewProperty;
import com.obsatro.navui.viewkit.NavSplitScreenSearchMapBackView;
import com.obsatro.navui.viewkit.NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey;
import com.obsatro.navui.viewkit.NavZoomView;
import com.obsatro.navui.viewkit.NavZoomView.ZoomProperty;

import com.obsatro.navui.core.FilterModel;

import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.navui.binding.LambdaModelListener;
import app.navui.binding.MapScaleVisibilityUpdater;
import app.navui.binding.OnTouchDelegate;
import app.navui.binding.PanelVisibility;
import app.navui.binding.SearchMapScaleUpdater;
import app.navui.binding.SearchViewChangeListener;
import unnamed.SearchViewStateUpdater;
import app.navui.binding.StreetViewThumbnailContainer;
import app.navui.binding.StyleAttrIds;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.RangeSelectionListener;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.util.Margins2;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;

@SuppressLint("ViewConstructor")
public final class SigSearchView extends ConstraintLayout implements NavSearchView {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Read by updateViewableArea as a rectangle in window coordinates. It stays null until set
     * from outside this class, and while null no sub-screen clipping happens.
     */
    public Rect subScreenSafeRect;
    /**
     * Holds whatever setModelReader last received. While it is null, updateViewableArea skips its
     * viewable-area callbacks.
     */
    public ModelReader<SearchViewProperty> modelReader;
    public final ViewHost viewContext;
    /**
     * A single Rect reused in place. Each updateViewableArea call overwrites it and onDraw paints
     * it. It starts empty, so nothing visible is drawn before the first changed layout.
     */
    public final Rect safeRect;
    /**
     * Deferred so the Paint is only built the first time onDraw needs it.
     */
    public final Lazy safeRectPaintLazy;
    /**
     * Set once by the mode switch. Its concrete type decides whether updateViewableArea clips to
     * the sub-screen rect, and its container supplies getContainerId and isSafeRectShown.
     */
    public final PanelVisibility subScreenLayout;
    public final NavMapContextPopupView mapContextPopupView;
    public final NavZoomView zoomView;
    public final View safeAreaView;
    public final NavMapScaleView mapScaleView;
    /**
     * This button and the three below come from findInterface, so each may be null when the
     * inflated layout lacks that id; setFilterModels checks all four before binding.
     */
    public final NavButton cancelButton;
    public final NavButton backButton;
    public final NavButton safetyBackButton;
    public final NavSplitScreenSearchMapBackView mapBackButton;
    public final StreetViewThumbnailContainer streetViewThumbnailContainer;

    /**
     * Uses navui_searchViewRegularStyle as the default style attribute.
     */
    public SigSearchView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_searchViewRegularStyle);
    }

    /**
     * Order matters here: the layout must be inflated by the mode switch before any findViewById
     * or NavUtils lookup below can find the children.
     */
    public SigSearchView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.viewContext = viewContext;

        this.safeRect = new Rect();
        // The Lazy wraps the shared factory instance; the Paint itself belongs to this view once
        // created.
        this.safeRectPaintLazy = kotlin.LazyKt.lazy(SafeRectPaintFactory.instance);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleAttrIds.sigSearchView, defStyleAttr, 0);
        // Reads index 0 of the sigSearchView attribute set, with -1 as the value when the
        // attribute is absent.
        int mode = styledAttributes.getInt(0, -1);

        switch (mode) {
            // Mode 0 inflates the regular layout, and the panel tracks only the sub-screen
            // container.
            case 0:
                PanelVisibility subScreenLayout;
                View.inflate(context, R.layout.navui_sigsearchview, this);
                ViewGroup subScreenContainer = (ViewGroup) findViewById(R.id.navui_searchSubScreenContainer);
                subScreenLayout = new PanelVisibility.RegularPanelVisibility(subScreenContainer);
                this.subScreenLayout = subScreenLayout;
                break;
            // Mode 1 inflates the split-screen layout, and the panel also gets this view and the
            // parent container around the sub-screen container.
            case 1:
                View.inflate(context, R.layout.navui_sigsplitscreensearchview, this);
                ViewGroup subScreenParent = (ViewGroup) findViewById(R.id.navui_searchSubScreenParentContainer);
                ViewGroup splitSubScreenContainer = (ViewGroup) findViewById(R.id.navui_searchSubScreenContainer);
                subScreenLayout = new PanelVisibility.SplitScreenPanelVisibility(this, subScreenParent, splitSubScreenContainer);
                this.subScreenLayout = subScreenLayout;
                break;
            // Any other value throws, including -1 from a missing attribute, which gives
            // "Unsupported mode ordinal: -1".
            default:
                throw new UnsupportedOperationException("Unsupported mode ordinal: " + mode);
        }

        // Recycled once mode is read; styledAttributes must not be used after this line.
        styledAttributes.recycle();

        // The popup, zoom bar and map scale use requireInterfaceById and are used later without
        // null checks, unlike the buttons looked up through findInterface.
        this.mapContextPopupView = (NavMapContextPopupView) NavUtils.requireInterfaceById(this, R.id.navui_mapCtxPopup);
        this.zoomView = (NavZoomView) NavUtils.requireInterfaceById(this, R.id.navui_zoomBar);
        // Both layouts need this id, because updateViewableArea calls getHitRect on it without a
        // null check.
        View view = findViewById(R.id.navui_searchSafeArea);

        this.safeAreaView = view;
        this.mapScaleView = (NavMapScaleView) NavUtils.requireInterfaceById(this, R.id.navui_mapScaleView);
        NavButton cancelButton = (NavButton) NavUtils.findInterface(this, R.id.navui_cancelButton);
        this.cancelButton = cancelButton;
        NavButton backButton = (NavButton) NavUtils.findInterface(this, R.id.navui_backButton);
        this.backButton = backButton;
        NavButton safetyBackButton = (NavButton) NavUtils.findInterface(this, R.id.navui_searchSafetyBackButton);
        this.safetyBackButton = safetyBackButton;
        NavSplitScreenSearchMapBackView mapBackButton = (NavSplitScreenSearchMapBackView) NavUtils.findInterface(this, R.id.navui_mapBackButton);
        this.mapBackButton = mapBackButton;

        // getView() is this layout, so touches on the whole search view reach an OnTouchDelegate
        // built from the view host.
        getView().setOnTouchListener(new OnTouchDelegate(viewContext));

        int viewId = getView().getId();

        // -1 equals View.NO_ID, so the root only gets navui_root when no id was assigned already.
        if (viewId == -1) {
            getView().setId(R.id.navui_root);
        }

        View thumbnailView = getView().findViewById(R.id.navui_streetViewThumbnailContainer);

        ViewGroup thumbnailContainer = (ViewGroup) thumbnailView;

        // The wrapped container is cast to ViewGroup and later serves both its hit rect and its
        // id.
        this.streetViewThumbnailContainer = new StreetViewThumbnailContainer(thumbnailContainer);
    }

    /**
     * The first call runs SafeRectPaintFactory, and later calls return that same Paint from the
     * Lazy.
     */
    private final Paint getSafeRectPaint() {
        return (Paint) this.safeRectPaintLazy.getValue();
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        FocusableViewList views = new FocusableViewList();

        if (this.backButton != null) {
            views.addViewFromHolder(this.backButton);
        }

        if (this.safetyBackButton != null) {
            views.addViewFromHolder(this.safetyBackButton);
        }

        views.addViewFromHolder(this.cancelButton);

        if (this.mapBackButton != null) {
            Set<app.focus.Focusable> focusableViews = this.mapBackButton.getFocusableViews();
            if (focusableViews != null) {
                views.addAll(focusableViews);
            }
        }

        views.addAll(this.zoomView.getFocusableViews());
        views.addAll(this.mapContextPopupView.getFocusableViews());

        return views;
    }

    @Override
    public int getContainerId() {
        // Id of the active panel's container, the same container whose child count drives
        // isSafeRectShown.
        return this.subScreenLayout.container.getId();
    }

    @Override
    public FocusableViewSet getFocusableViews() {
        FocusableViewSet views = new FocusableViewSet();

        if (this.backButton != null) {
            views.addViewFromHolder(this.backButton);
        }

        if (this.safetyBackButton != null) {
            views.addViewFromHolder(this.safetyBackButton);
        }

        views.addViewFromHolder(this.cancelButton);

        if (this.mapBackButton != null) {
            Set<app.focus.Focusable> focusableViews = this.mapBackButton.getFocusableViews();
            if (focusableViews != null) {
                views.addAll(focusableViews);
            }
        }

        views.addAll(this.zoomView.getFocusableViews());
        views.addAll(this.mapContextPopupView.getFocusableViews());


        return views;
    }

    @Override
    public Rect getStreetViewThumbnailContainerRect() {
        Rect rect = new Rect();
        this.streetViewThumbnailContainer.container.getHitRect(rect);

        return rect;
    }

    @Override
    public int getStreetViewThumbnailContainerId() {
        // Id of the thumbnail container found in the constructor.
        int containerId = this.streetViewThumbnailContainer.container.getId();

        return containerId;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean isSafeRectShown() {
        ViewGroup container = this.subScreenLayout.container;
        boolean showShowChildCount = container.getChildCount() == 0;

        return showShowChildCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawRect(this.safeRect, this.getSafeRectPaint());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            this.updateViewableArea();
        }
    }

    /**
     * Each child model forwards only the listed search properties under its own key names. A
     * property left out of a mapping never reaches that child.
     */
    private final void setFilterModels(ModelReader<SearchViewProperty> parentModelReader) {
        // The zoom bar sees only the zoom listener.
        this.zoomView.setModel(FilterModel.create(parentModelReader, ZoomProperty.class)
                .addFilter(ZoomProperty.ZOOM_LISTENER, SearchViewProperty.ZOOM_LISTENER));
        // The popup key POPUP_TYPE is fed from MAP_CONTEXT_POPUP_TYPE, whose name drops the key's
        // trailing word, unlike the other popup mappings.
        this.mapContextPopupView.setModel(FilterModel.create(parentModelReader, MapContextPopupKey.class)
                .addFilter(MapContextPopupKey.FOCUS_POINT, SearchViewProperty.MAP_CONTEXT_POPUP_FOCUS_POINT)
                .addFilter(MapContextPopupKey.ACTIVE, SearchViewProperty.MAP_CONTEXT_POPUP_ACTIVE)
                .addFilter(MapContextPopupKey.PARKING_DETAILS, SearchViewProperty.MAP_CONTEXT_POPUP_PARKING_DETAILS)
                .addFilter(MapContextPopupKey.LIVE_INFO_MODE, SearchViewProperty.MAP_CONTEXT_POPUP_LIVE_INFO_MODE)
                .addFilter(MapContextPopupKey.PETROL_STATION_INFO, SearchViewProperty.MAP_CONTEXT_POPUP_PETROL_STATION_INFO)
                .addFilter(MapContextPopupKey.EV_CONNECTOR_AVAILABLE_TEXT_FORMAT, SearchViewProperty.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT)
                .addFilter(MapContextPopupKey.EV_CONNECTOR_OCCUPIED_TEXT_FORMAT, SearchViewProperty.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT)
                .addFilter(MapContextPopupKey.EV_CONNECTOR_POWER_INFO_TEXT_FORMAT, SearchViewProperty.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT)
                .addFilter(MapContextPopupKey.EV_CONNECTOR_OUT_OF_RANGE_TEXT, SearchViewProperty.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT)
                .addFilter(MapContextPopupKey.EV_CHARGING_STATION_POWER_ICON, SearchViewProperty.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON)
                .addFilter(MapContextPopupKey.EV_CHARGING_STATION_DETAILS, SearchViewProperty.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS)
                .addFilter(MapContextPopupKey.IMAGE_TYPE, SearchViewProperty.MAP_CONTEXT_POPUP_IMAGE_TYPE)
                .addFilter(MapContextPopupKey.IS_BRAND, SearchViewProperty.MAP_CONTEXT_POPUP_IS_BRAND)
                .addFilter(MapContextPopupKey.LABEL_TEXT, SearchViewProperty.MAP_CONTEXT_POPUP_LABEL_TEXT)
                .addFilter(MapContextPopupKey.ETA_LABEL_QUANTITY, SearchViewProperty.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY)
                .addFilter(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY, SearchViewProperty.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY)
                .addFilter(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY_LABEL, SearchViewProperty.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL)
                .addFilter(MapContextPopupKey.SUB_LABEL_LONGITUDE, SearchViewProperty.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE)
                .addFilter(MapContextPopupKey.SUB_LABEL_TYPE, SearchViewProperty.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE)
                .addFilter(MapContextPopupKey.SUB_LABEL_TEXT, SearchViewProperty.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT)
                .addFilter(MapContextPopupKey.SUB_TIME_VALUE, SearchViewProperty.MAP_CONTEXT_POPUP_SUB_TIME_VALUE)
                .addFilter(MapContextPopupKey.SUB_TIME_UNIT, SearchViewProperty.MAP_CONTEXT_POPUP_SUB_TIME_UNIT)
                .addFilter(MapContextPopupKey.SUB_DISTANCE_VALUE, SearchViewProperty.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE)
                .addFilter(MapContextPopupKey.SUB_DISTANCE_UNIT, SearchViewProperty.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT)
                .addFilter(MapContextPopupKey.ACTION_BUTTONS, SearchViewProperty.MAP_CONTEXT_POPUP_ACTION_BUTTONS)
                .addFilter(MapContextPopupKey.CLICK_LISTENER, SearchViewProperty.MAP_CONTEXT_POPUP_CLICK_LISTENER)
                .addFilter(MapContextPopupKey.SIZE_UPDATE_LISTENER, SearchViewProperty.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER)
                .addFilter(MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER, SearchViewProperty.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER)
                .addFilter(MapContextPopupKey.SPEEDLIMIT_VALUE, SearchViewProperty.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE)
                .addFilter(MapContextPopupKey.SPEEDLIMIT_SHIELD_TYPE, SearchViewProperty.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE)
                .addFilter(MapContextPopupKey.POPUP_TYPE, SearchViewProperty.MAP_CONTEXT_POPUP_TYPE));
        // NIGHT_MODE is the only mapped property here that the map scale shares with the rest of
        // the search model.
        this.mapScaleView.setModel(FilterModel.create(parentModelReader, MapScaleViewKey.class)
                .addFilter(MapScaleViewKey.DISTANCE_VALUE, SearchViewProperty.MAP_SCALE_VALUE)
                .addFilter(MapScaleViewKey.DISTANCE_UNIT, SearchViewProperty.MAP_SCALE_UNIT)
                .addFilter(MapScaleViewKey.INDICATOR_LENGTH, SearchViewProperty.MAP_SCALE_INDICATOR_LENGTH)
                .addFilter(MapScaleViewKey.NIGHT_MODE, SearchViewProperty.NIGHT_MODE));
        // Cancel gets only a click listener, so nothing in this mapping drives its visibility.
        NavButton button = this.cancelButton;
        if (button != null) {
            button.setModel(FilterModel.create(parentModelReader, ButtonProperty.class)
                    .addFilter(ButtonProperty.CLICK_LISTENER, SearchViewProperty.CANCEL_CLICK_LISTENER));
        }

        // Back and safety back share BACK_CLICK_LISTENER but read different visibility properties.
        button = this.backButton;
        if (button != null) {
            button.setModel(FilterModel.create(parentModelReader, ButtonProperty.class)
                    .addFilter(ButtonProperty.CLICK_LISTENER, SearchViewProperty.BACK_CLICK_LISTENER)
                    .addFilter(ButtonProperty.VISIBILITY, SearchViewProperty.BACK_BUTTON_VISIBILITY));
        }

        button = this.safetyBackButton;
        if (button != null) {
            button.setModel(FilterModel.create(parentModelReader, ButtonProperty.class)
                    .addFilter(ButtonProperty.CLICK_LISTENER, SearchViewProperty.BACK_CLICK_LISTENER)
                    .addFilter(ButtonProperty.VISIBILITY, SearchViewProperty.BACK_BUTTON_SAFETY_LOCK_VISIBILITY));
        }

        // Map-back is bound through setModelReader rather than setModel, and it also uses
        // BACK_CLICK_LISTENER, so all three back controls fire the same listener.
        NavModelReaderView mapBackButton = this.mapBackButton;
        if (mapBackButton != null) {
            mapBackButton.setModelReader(FilterModel.create(parentModelReader, SplitScreenSearchMapBackKey.class)
                    .addFilter(SplitScreenSearchMapBackKey.ICON, SearchViewProperty.MAP_BACK_BUTTON_ICON)
                    .addFilter(SplitScreenSearchMapBackKey.ICON_BACKGROUND_COLOR, SearchViewProperty.MAP_BACK_BUTTON_ICON_BACKGROUND_COLOR)
                    .addFilter(SplitScreenSearchMapBackKey.MODE, SearchViewProperty.MAP_BACK_BUTTON_MODE)
                    .addFilter(SplitScreenSearchMapBackKey.TEXT, SearchViewProperty.MAP_BACK_BUTTON_TEXT)
                    .addFilter(SplitScreenSearchMapBackKey.CLICK_LISTENER, SearchViewProperty.BACK_CLICK_LISTENER));
        }

    }

    @Override
    public void setModelReader(ModelReader<SearchViewProperty> modelReader) {
        this.modelReader = modelReader;
        if (modelReader != null) {
            this.setFilterModels(modelReader);
            // One scale updater is shared by every listener registered below.
            SearchMapScaleUpdater searchMapScaleUpdater = new SearchMapScaleUpdater(this, modelReader);

            // Screen-mode changes use a SearchViewStateUpdater, and the other properties use
            // SearchViewChangeListener. Each gets its own leading integer (0 to 3) together with
            // the reader, this view and the shared scale updater.
            modelReader.addModelChangedListener(SearchViewProperty.ITEM_SCREEN_MODE, new SearchViewStateUpdater(0, modelReader, this, searchMapScaleUpdater));

            modelReader.addModelChangedListener(SearchViewProperty.SUB_VIEW_WINDOW_SAFE_RECT, new SearchViewChangeListener(1, modelReader, this, searchMapScaleUpdater));

            SearchViewProperty mapScaleViewVisibility = SearchViewProperty.MAP_SCALE_VIEW_VISIBILITY;
            MapScaleVisibilityUpdater mapScaleVisibilityUpdater = new MapScaleVisibilityUpdater(this, searchMapScaleUpdater);

            // Map-scale visibility is wrapped in a LambdaModelListener around an updater that gets
            // this view and the scale updater but not the reader.
            modelReader.addModelChangedListener(mapScaleViewVisibility, new LambdaModelListener(mapScaleVisibilityUpdater));

            modelReader.addModelChangedListener(SearchViewProperty.STREET_VIEW_THUMBNAIL_VISIBILITY, new SearchViewChangeListener(2, modelReader, this, searchMapScaleUpdater));

            modelReader.addModelChangedListener(SearchViewProperty.SHOW_SAFE_RECT, new SearchViewChangeListener(3, modelReader, this, searchMapScaleUpdater));
        }
    }

    /**
     * Takes the safe area's hit rect, optionally clips it to the sub-screen, turns it into edge
     * margins for the popup, then reports it to every registered viewable-area callback.
     */
    public final void updateViewableArea() {
        this.safeAreaView.getHitRect(this.safeRect);
        // Only regular mode clips to the sub-screen rect; in split-screen mode the safe area's hit
        // rect is used as is.
        if (this.subScreenLayout instanceof PanelVisibility.RegularPanelVisibility) {
            Rect subScreenSafeRect = this.subScreenSafeRect;
            if (subScreenSafeRect != null) {
                Rect safeRect = this.safeRect;
                View view = this.getView();
                Rect containerRect = new Rect();

                // Move the sub-screen safe rect into this view's coordinates before intersecting
                NavUtils.getWindowRect(view, containerRect);
                int leftOffset = containerRect.left;
                int topOffset = containerRect.top;
                // Example: the container's window rect starts at (0,100) and the sub-screen rect
                // is (0,150,800,600), which becomes (0,50,800,500) here.
                Rect rectWithContainerOffset = new Rect(subScreenSafeRect.left - leftOffset, subScreenSafeRect.top - topOffset, subScreenSafeRect.right - leftOffset, subScreenSafeRect.bottom - topOffset);

                // With safeRect (0,0,800,480), the intersection gives (0,50,800,480). With no
                // overlap, Rect.intersect returns false and leaves safeRect as the safe area's hit
                // rect.
                if (!safeRect.intersect(rectWithContainerOffset) && DebugFlags.DEBUG_LOGGING) {
                    (new StringBuilder()).append("Safe rect intersection between container [").append(this.safeRect).append(']').append(" and sub-screen [").append(subScreenSafeRect).append("] failed. Defaulting to container.").toString();
                }
            }
        }

        // Gap between each edge of this view and safeRect, in left, top, right, bottom order. A
        // view at (0,0,800,480) with safeRect (0,50,800,480) gives margins (0,50,0,0).
        Margins2<Integer> margins = new Margins2<>(Integer.valueOf(this.safeRect.left - this.getLeft()), Integer.valueOf(this.safeRect.top - this.getTop()), Integer.valueOf(this.getRight() - this.safeRect.right), Integer.valueOf(this.getBottom() - this.safeRect.bottom));
        NavMapContextPopupView mapContextPopupView = this.mapContextPopupView;

        Number margin = (Number) margins.first;

        int leftMargin = margin.intValue();
        margin = (Number) margins.second;
        int topMargin = margin.intValue();
        margin = (Number) margins.third;
        int rightMargin = margin.intValue();
        margin = (Number) margins.fourth;
        // first to fourth map to left, top, right and bottom padding of the popup.
        mapContextPopupView.setPopupPadding(leftMargin, topMargin, rightMargin, margin.intValue());
        ModelReader<SearchViewProperty> currentModelReader = this.modelReader;
        if (currentModelReader != null) {
            // Skipped when there is no reader or no callback list for VIEWABLE_AREA_LISTENER.
            Iterable modelCallbacks = currentModelReader.getModelCallbacks(SearchViewProperty.VIEWABLE_AREA_LISTENER);
            if (modelCallbacks != null) {
                Iterator callbackIterator = ((Iterable<RangeSelectionListener>) modelCallbacks).iterator();

                while (callbackIterator.hasNext()) {
                    RangeSelectionListener it = (RangeSelectionListener) callbackIterator.next();
                    Rect area = this.safeRect;

                    // Arguments go left, bottom, right, top. For the example above that is
                    // (0,480,800,50) plus the margins object.
                    it.onRangeChanged(area.left, area.bottom, area.right, area.top, margins);
                }
            }
        }

    }

    /**
     * Legacy access is not supported: this always throws.
     */
    @Override
    @Deprecated
    public Model getModel() {
        throw new UnsupportedOperationException("SigSearchView is bound through setModelReader");
    }

    @Deprecated
    public ModelReader getModelReader() {
        // The bound reader is only reachable through the public modelReader field; this accessor
        // always throws.
        throw new UnsupportedOperationException("SigSearchView is bound through setModelReader");
    }

    @Override
    public View getView() {
        // Returns this layout itself, so every getView() call in this class acts on the search
        // view.
        return this;
    }

    public boolean isDisplayed() {
        // Delegates to isShown, which requires this view and each ancestor to be visible.
        return isShown();
    }

    public boolean isAttached() {
        return isAttachedToWindow();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        // Passes the callback on to ViewStateHelper.apply for this view.
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        // Counterpart of onFocusChanged2, passing the callback to ViewStateHelper.reset instead.
        ViewStateHelper.reset(this, callback);
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        // Always throws, because this view can only be bound through setModelReader.
        throw new UnsupportedOperationException("SigSearchView is bound through setModelReader");
    }
}
