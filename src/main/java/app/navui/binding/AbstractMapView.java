package app.navui.binding;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavMapScaleView;
import com.obsatro.navui.viewkit.NavModelReaderView;
import com.obsatro.navui.viewkit.NavZoomView;

import app.debug.TouchTracer;
import app.util.Margins2;
import app.focus.Focusable;
import app.map.v2.MapInputControl;
import app.mapview.MapGestures;
import app.mapview.VisibilityCallbacks;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.model.Refreshable;
import app.navview.CompletionCallback;
import app.navview.FocusProvider;
import app.navview.LayoutDirectionHelper;
import app.navview.RangeSelectionListener;
import app.navview.SizeListener;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.text.Control;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.util.Quadruple;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Base class for map views. It routes touches to the map gestures, binds standard subviews to the
 * model and reports safe and view rects to listeners.
 */
public abstract class AbstractMapView<K extends Enum<K> & Model.Attribute> extends ModelBackedComponent<K>
        implements NavModelReaderView<K>, Refreshable, FocusProvider {

    /**
     * Swallows DOWN and UP so touches on the top bar do not reach the map below it.
     */
    public static final View.OnTouchListener ignoreTouchListener = new View.OnTouchListener() {
        /**
         * Consumes DOWN and UP events.
         */

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Other actions, such as MOVE, are not consumed and keep propagating.
            return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP;
        }
    };


    /**
     * The current {@link ModelReader} used to read values from the {@link Model}.
     */
    public ModelReader<K> modelReader;
    /**
     * Subview references, filled in by inflateView. Any of them may be null when the layout does
     * not include that view.
     */
    public NavMapScaleView mapScaleView;
    public NavButtonBarView buttonBarView;
    public NavZoomView zoomView;
    public View topBarView;
    public NavLabel titleLabel;
    public View safeRectView;
    /**
     * Last safe rect sent to listeners. It is emptied on save so that it is sent again afterwards.
     */
    public final Rect lastSafeRect = new Rect();
    /**
     * Reused buffer for getSafeRect, so the returned rect changes on the next call.
     */
    public final Rect safeRectTemp = new Rect();

    /**
     * Hands map touches to the gesture handler of the current pin listener.
     */
    public final View.OnTouchListener mapTouchListener = new View.OnTouchListener() {
        /**
         * Passes {@link MotionEvent}s to the map input control for further processing.
         */

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final MapGestures.PinListener listener = AbstractMapView.this.viewContext.getPinListener();
            boolean consumed = false;
            // Without a pin listener, no touch is consumed.
            if (null != listener) {
                // The pin listener must be a MapInputControl, or the cast throws.
                final MapInputControl mapControl = (MapInputControl) listener;
                if (DebugFlags.enabled) {
                    TouchTracer.trace();
                }
                consumed = mapControl.gestureDetector.processMotionEvent(event);
            }
            return consumed;
        }
    };

    /**
     * Views whose top bar listens to changes of the banner attribute.
     */
    public interface BannerKeys {
        enum BannerAttribute {
            BANNER
        }
    }

    /**
     * Views that bind the title label to the title text attribute.
     */
    public interface TitleKeys {
        enum TitleAttribute {
            TITLE_TEXT
        }
    }

    /**
     * Views that bind the zoom view to the zoom listener attribute.
     */
    public interface ZoomKeys {
        enum ZoomAttribute {
            ZOOM_LISTENER
        }
    }

    /**
     * Attributes bound to the map scale view, together with {@link NightModeKeys}.
     */
    public interface MapScaleKeys {
        enum MapScaleAttribute {
            MAP_SCALE_VALUE,
            MAP_SCALE_UNIT,
            MAP_SCALE_INDICATOR_LENGTH,
            MAP_SCALE_VIEW_VISIBILITY
        }
    }

    /**
     * Night mode attribute bound to the map scale view.
     */
    public interface NightModeKeys {

        enum NightModeAttribute {
            NIGHT_MODE
        }
    }

    /**
     * Views that listen to changes of the clear-last-safe-rect attribute.
     */
    public interface SafeRectKeys {
        enum ClearSafeRectAttribute {
            CLEAR_LAST_SAFE_RECT
        }
    }

    /**
     * Last rect reported per view type, used to skip repeated notifications.
     */
    public final EnumMap<VisibilityCallbacks.ViewType, Rect> viewRectsByType = new EnumMap<>(VisibilityCallbacks.ViewType.class);

    public AbstractMapView(final ViewHost host, final Context context, final Class<K> keyClass) {
        super(host, context, keyClass);
    }

    @Override
    public void inflateView(Class<? extends ViewGroup> rootViewType, AttributeSet attrs, int defStyleAttr, int defStyleRes, int theme) {
        super.inflateView(rootViewType, attrs, defStyleAttr, defStyleRes, theme);

        // The map touch listener is installed before the subviews are looked up.
        rootView.setOnTouchListener(mapTouchListener);

        /* Standard subviews */
        titleLabel = findViewTyped(R.id.navui_title);
        zoomView = findViewTyped(R.id.navui_zoomBar);
        safeRectView = rootView.findViewById(R.id.navui_safeRect);

        topBarView = rootView.findViewById(R.id.navui_topBar);
        // The top bar is optional. When present, taps on it must not move the map.
        if (topBarView != null) {
            topBarView.setOnTouchListener(ignoreTouchListener);
        }

        mapScaleView = findViewTyped(R.id.navui_mapScaleView);

        buttonBarView = findViewTyped(R.id.navui_buttonBar);
    }

    @Override
    public void layoutView(boolean changed, int l, int t, int r, int b) {
        /* Report changes to the effective safe rect to registered listeners */
        super.layoutView(changed, l, t, r, b);


        // No model reader means no listeners, and then the safe rect is not reported.
        final Collection<RangeSelectionListener> listeners =
                modelReader != null ?
                        (Collection) modelReader.getModelCallbacks(toAttributeKey(MapViewableAreaListenerKey.MAP_VIEWABLE_AREA_LISTENER)) :
                        null;

        /* If we have a safe rect and it has changed, send it to the ModelCallbacks list */
        final Rect newSafeRect = getSafeRect();
        // Bounds of this view in parent coordinates, the same space as the safe rect.
        final Rect bbox = new Rect(l, t, r, b);

        // The safe rect must be non-empty, start at or after 0 on both axes and lie inside the
        // view's bounds.
        final boolean isValidSafeRect = newSafeRect != null && newSafeRect.left >= 0 && newSafeRect.top >= 0 &&
                newSafeRect.right > newSafeRect.left && newSafeRect.bottom > newSafeRect.top &&
                bbox.contains(newSafeRect)
                ;

        // The rect is stored only when it is sent, so an invalid or unchanged rect is tried again
        // on the next layout.
        if (listeners != null && isValidSafeRect && !newSafeRect.equals(lastSafeRect)) {
            lastSafeRect.set(newSafeRect);

            for (RangeSelectionListener next : listeners) {
                // Arguments are left, bottom, right, top, followed by the insets from each edge of
                // the view. For example, view 0,0,100,200 with safe rect 10,20,90,180 gives insets
                // 10, 20, 10, 20.
                next.onRangeChanged(newSafeRect.left, newSafeRect.bottom, newSafeRect.right, newSafeRect.top,
                        new Margins2<Integer>(
                                newSafeRect.left - l,
                                newSafeRect.top - t,
                                r - newSafeRect.right,
                                b - newSafeRect.bottom
                        )
                );
            }
        }

        /* Notify the rect listeners of the realistic and synthetic view rects. */

        setViewRect(VisibilityCallbacks.ViewType.REALISTIC_VIEW, getRectForView(VisibilityCallbacks.ViewType.REALISTIC_VIEW));
        // Both view types are reported after the safe rect. Base getRectForView returns null, so
        // nothing is sent unless a subclass overrides it.
        setViewRect(VisibilityCallbacks.ViewType.SYNTHETIC_VIEW, getRectForView(VisibilityCallbacks.ViewType.SYNTHETIC_VIEW));
    }

    public K toAttributeKey(final Enum<?> key) {
        // Needs a model reader, because key names are looked up in the reader's attribute enum.
        Preconditions.requireNonNull(modelReader);
        // Maps a shared key to the constant with the same name in the reader's enum. A missing
        // name throws IllegalArgumentException.
        return Enum.valueOf(modelReader.getAttributes(), key.name());
    }

    @Override
    public Parcelable saveParcelable(String superBundleKey, Parcelable superParcelable) {

        /* Throw away the last reported safe rect */

        lastSafeRect.setEmpty();

        return super.saveParcelable(superBundleKey, superParcelable);
    }

    /**
     * Get the safe rectangle, the hit rect of the safe rect view.
     *
     * @return Safe rect in parent coordinates.
     */
    public Rect getSafeRect() {
        // Hit rect is in parent coordinates. Without a safe rect view there is no safe rect.
        if (safeRectView == null) {
            return null;
        }
        safeRectView.getHitRect(safeRectTemp);
        return safeRectTemp;
    }

    /**
     * Return the rect of a specific view controlled by the map view.
     *
     * @param viewType The type of the view the rect of which is required
     * @return The rect, or null if not available.
     * @see #setViewRect(VisibilityCallbacks.ViewType, Rect)
     */

    public Rect getRectForView(VisibilityCallbacks.ViewType viewType) {
        // Null means no rect, and setViewRect ignores it.
        return null; // Subclasses override this if they control realistic or synthetic views.
    }

    /**
     * Set a new view rectangle for a view type.
     * <p>
     * If the rect is new and different from any previously set value, all attached size listeners
     * are notified.
     * </p>
     *
     * @param viewType The type of the view the rect of which is being set
     * @param viewRect The coordinates of the view. If this rect is equal to the current
     *                 rect, nothing happens.
     */

    public void setViewRect(VisibilityCallbacks.ViewType viewType, Rect viewRect) {

        // Base getRectListeners returns null, so nothing is reported unless a subclass supplies
        // listeners.
        final Collection<SizeListener> listeners = getRectListeners();
        // The passed rect object itself is stored, so later changes to it by the caller affect the
        // comparison.
        if (listeners != null && viewRect != null && !viewRect.equals(viewRectsByType.get(viewType))) {
            viewRectsByType.put(viewType, viewRect);
            for (SizeListener l : listeners) {
                l.onSizeChanged(viewType, viewRect.left, viewRect.bottom, viewRect.right, viewRect.top);
            }
        }
    }

    /**
     * Return the list of {@link SizeListener rect listeners}
     */

    public Collection<SizeListener> getRectListeners() {
        return null;
    }

    @Override
    public void refresh() {
        /* Clear the stored view rects so they are sent again */
        for (Rect rect : viewRectsByType.values()) {
            // Emptying the rects makes the next non-empty rect differ, so it is reported again.
            rect.setEmpty();
        }
    }

    public final void applyTitleFilter() {
        // Only views declaring TitleKeys map the title attribute onto the label's text.
        if (this instanceof TitleKeys) {
            final Control lt = titleLabel;
            if (lt != null) {
                lt.setModel(
                        ModelReaders.createReader(modelReader, NavLabel.Attribute.class)
                                .addFilter(NavLabel.Attribute.TEXT, toAttributeKey(TitleKeys.TitleAttribute.TITLE_TEXT))
                );
            }
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        final Set<Focusable> ret = new HashSet<>();

        FocusProvider fp;
        // Null subviews add nothing. The result may be empty.
        if (null != (fp = zoomView)) {
            ret.addAll(fp.getFocusableViews());
        }

        if (null != (fp = buttonBarView)) {
            ret.addAll(fp.getFocusableViews());
        }

        return ret;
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
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Deprecated
    @Override
    public Model<K> getModel() {
        return super.getModel();
    }

    @Deprecated
    @Override
    public void setModel(final Model<K> model) {
        // Listeners on the old model are removed so it no longer drives this view.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }

        this.model = model;

        // The model is passed on as the reader, which rebinds all subviews.
        setModelReader(this.model);
    }

    @Override
    public void setModelReader(final ModelReader<K> modelReader) {
        this.modelReader = modelReader;
        // Bindings depend on the key interfaces the subclass implements and on which subviews were
        // inflated.
        if (modelReader != null) {

            if (this instanceof BannerKeys && topBarView != null) {
                final K bannerTextKey = toAttributeKey(BannerKeys.BannerAttribute.BANNER);
                modelReader.addModelChangedListener(bannerTextKey, new VisibilityUpdater(this, bannerTextKey));
            }
            applyTitleFilter();
            if (this instanceof ZoomKeys && zoomView != null) {
                // The zoom view sees only its listener attribute, mapped from this view's own key.
                final FilterModel zoomModel = FilterModel.create(modelReader, NavZoomView.ZoomProperty.class)
                        .addFilter(NavZoomView.ZoomProperty.ZOOM_LISTENER, toAttributeKey(ZoomKeys.ZoomAttribute.ZOOM_LISTENER))
                ;
                zoomView.setModel(zoomModel);
            }
            // Map scale binding needs both the scale keys and the night mode key.
            if (this instanceof MapScaleKeys && this instanceof NightModeKeys && mapScaleView != null) {
                final FilterModel mapScaleModel = FilterModel.create(modelReader, NavMapScaleView.MapScaleViewKey.class)
                        .addFilter(NavMapScaleView.MapScaleViewKey.DISTANCE_VALUE, toAttributeKey(MapScaleKeys.MapScaleAttribute.MAP_SCALE_VALUE))
                        .addFilter(NavMapScaleView.MapScaleViewKey.DISTANCE_UNIT, toAttributeKey(MapScaleKeys.MapScaleAttribute.MAP_SCALE_UNIT))
                        .addFilter(NavMapScaleView.MapScaleViewKey.INDICATOR_LENGTH, toAttributeKey(MapScaleKeys.MapScaleAttribute.MAP_SCALE_INDICATOR_LENGTH))
                        .addFilter(NavMapScaleView.MapScaleViewKey.NIGHT_MODE, toAttributeKey(NightModeKeys.NightModeAttribute.NIGHT_MODE));

                // Subclasses can turn this off to leave the scale's visibility out of the model.
                if (isMapScaleVisible()) {
                    mapScaleModel.addFilter(NavMapScaleView.MapScaleViewKey.VISIBILITY, toAttributeKey(MapScaleKeys.MapScaleAttribute.MAP_SCALE_VIEW_VISIBILITY));
                }

                mapScaleView.setModel(mapScaleModel);
            }

            /* The map move key is only listened to when there is a zoom view */
            if (zoomView != null && null != getMapMoveKey()) {
                // getMapMoveKey is called twice, so it should return the same key each time.
                this.modelReader.addModelChangedListener(getMapMoveKey(), new LabelVisibilityBinder(this));
            }

            /* Bind a model listener to changes of the CLEAR_LAST_SAFE_RECT attribute */
            if (this instanceof SafeRectKeys && lastSafeRect != null) {
                final K clearRectKey = toAttributeKey(SafeRectKeys.ClearSafeRectAttribute.CLEAR_LAST_SAFE_RECT);

                // A change to this flag triggers a refresh through ModelFlagRefresher.
                modelReader.addModelChangedListener(clearRectKey, new ModelFlagRefresher(this, clearRectKey));
            }
        } else { /* Release the models of the subviews */
            // A null reader unbinds every subview that has a model.
            if (null != titleLabel) {
                titleLabel.setModel(null);
            }

            if (null != zoomView) {
                zoomView.setModel(null);
            }

            if (null != mapScaleView) {
                mapScaleView.setModel(null);
            }

            if (null != this.buttonBarView) {
                buttonBarView.setModel(null);
            }
        }
    }


    /**
     * Key whose changes update label visibility. It may be null, in which case no listener is
     * added.
     */
    public abstract K getMapMoveKey();

    /**
     * Defaults to true, which binds the scale's visibility to the model.
     */
    public boolean isMapScaleVisible() {
        return true;
    }
}
