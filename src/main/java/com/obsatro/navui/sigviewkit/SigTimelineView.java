/*
 * Renders a vertical route timeline: items read from a property model become pin or facilities
 * child views, are placed on a two-segment distance-to-pixel scale, and can be scrolled by touch.
 * Model listeners registered in setModel call refreshElements. That method calls updateElements to
 * create, update or drop child views keyed by item title, and then layoutElements to position
 * them, pick the closest element, compute maxScroll and resolve overlapping labels. onMeasure and
 * onLayout repeat these two steps with fresh measured sizes. Touch handling, the Scroller stepped
 * in computeScroll and several main-thread runnables share scrollOffset, maxScroll and the
 * dragging flags, and each scroll step goes through scrollByDelta, which clamps the offset and
 * lays out the elements again. inflateLayout must run before any of this, because it looks up the
 * frame, track, arrow, element layout and light box views that the rest dereferences.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLightBoxView;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.model.ModelReaders;
import app.navui.binding.TimelineHideListener;
import app.navui.binding.HighwayFacilitiesSingleView;
import app.navui.binding.ViewMeasureLayout;
import app.navui.binding.ModelResetConsumer;
import app.navui.binding.TimelineVisibilityRunnable;
import app.navui.binding.DefaultDistanceFormatter;
import app.navui.binding.TimelineChildLayouter;
import app.navui.binding.CartesianLayoutApplier;
import app.navui.binding.TimelinePinView;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.HighwayFacilitiesMultiView;
import app.data.ValueConsumer;
import app.data.Result2;
import app.util.ActionStats;
import app.util.TrafficState;
import app.util.AnalyticsEvent;
import app.util.Preconditions;
import app.util.DebugFlags;
import app.navview.EntryPriceProvider;
import app.navview.TimelineItemData;
import app.navview.ViewHost;
import app.navview.ViewHost2;
import app.navview.RouteState;
import app.navview.GpsStatus2;
import app.navview.UsernameListener;
import app.navview.LayoutDirectionHelper;
import app.navview.TimelineScrollListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AddressFormat;

/**
 * Timeline View implementation
 */
@SuppressWarnings("MagicNumber")
public class SigTimelineView extends FrameLayout implements NavTimelineView
{
    public static final int UNSET_VALUE = 0;

    /**
     * Zero. It is passed as padding and margin for every traffic-state style, and animateScrollTo
     * compares maxScroll with it, so a timeline with no scroll room ignores scroll animations.
     */
    public static final int    DEFAULT_CONSTANT              = 0x0;

    /**
     * Copies the destination into the view's CartesianLayout offsets and calls the consumer only
     * when at least one coordinate changed, so children that did not move get no new layout
     * request. The view's layout params must be CartesianLayout.LayoutParams or the cast fails.
     */
    public static void layoutAt(View view, Point destination, ValueConsumer<CartesianLayout.LayoutParams> consumer) {
        final CartesianLayout.LayoutParams params = (CartesianLayout.LayoutParams) view.getLayoutParams();
        boolean requestLayout = false;

        if (params.leftOffset != destination.x) {
            params.leftOffset = destination.x;
            requestLayout = true;
        }

        if (params.topOffset != destination.y) {
            params.topOffset = destination.y;
            requestLayout = true;
        }

        if (requestLayout) {
            consumer.accept(params);
        }
    }

    /**
     * Sorts the list in place by ELEMENT_ORDER, moves the closest element to the end, then raises
     * views in bands. Because bringToFront makes a view the last sibling, views raised later are
     * drawn on top: tube main views first, then for each element in order its point main view, its
     * secondary view and its anchor.
     */
    public static void bringElementsToFront(List<ViewHost2> elementList, ViewHost2 closestElement) {
        if (DebugFlags.DEBUG_UI) {
            Thread.currentThread().getId();
        }

        // Sort the elements into drawing order; the closest element is drawn last.
        Collections.sort(elementList, AddressFormat.ELEMENT_ORDER);

        // remove followed by add moves the closest element to the end; if it was not in the list
        // it is simply appended.
        if (closestElement != null) {
            elementList.remove(closestElement);
            elementList.add(closestElement);
        }

        // Tube elements are brought to front first, so everything else ends up above them
        for (ViewHost2 e : elementList) {
            if (e.getIndicatorMode() == ViewHost2.IndicatorMode.TUBE) {
                e.getMainView().bringToFront();
            }
        }
        // Bring point elements above this, and the labels and indicators above that
        for (ViewHost2 e : elementList) {

            if (e.getIndicatorMode() == ViewHost2.IndicatorMode.POINT) {
                e.getMainView().bringToFront();
            }
            // Every element's secondary view and anchor are raised whatever its indicator mode, so
            // they always end up above that element's own main view.
            e.getSecondaryView().bringToFront();
            e.getAnchor()
                .bringToFront();
        }
    }

    
    /**
     * Context passed to the constructor; used to inflate layouts and to resolve the route arrow
     * styles.
     */
    public Context context;
    /**
     * Host handed to every element view created in updateElements; also asked whether animation is
     * enabled.
     */
    public       ViewHost                          viewContext;

    /**
     * Data model of the timeline.
     */
    public Model<TimelineProperty> model;

    /**
     * Element views in creation order until layoutElements re-sorts them for drawing.
     * updateElements keeps this list in step with elementsByKey, and inflateLayout clears both
     * together.
     */
    public final ArrayList<ViewHost2> elementList   = new ArrayList<ViewHost2>();
    /**
     * Element views keyed by item title. Every lookup from model data goes through this map, so
     * two items with the same title resolve to the same view.
     */
    public final HashMap<String, ViewHost2> elementsByKey = new HashMap<String, ViewHost2>();

    /**
     * Layout holding the element views.
     */
    public CartesianLayout elementLayout;

    /**
     * Light box shown when an element is clicked.
     */
    public NavLightBoxView lightBox;

    /**
     * Container of the actual timeline inside the inflated layout.
     */
    public FrameLayout timelineFrame;

    /**
     * Distance control to display distance to the next element.
     */
    public NavQuantity nextElementDistance;

    public View timelineContainer;

    /**
     * Layout ID of the inflated timeline layout.
     */
    public            int       layoutResId           = -1; 

    /**
     * Arrow at the bottom of the timeline.
     */
    public NavImage   arrow;

    /**
     * Elements shown on the timeline.
     */
    public Collection<TimelineItemData> elements;

    /**
     * Element styles for each traffic state.
     */
    public           EnumMap<TrafficState, ElementStyle> stateStyles;

    /**
     * Bottom of the content area in pixels.
     */
    public int     contentBottom;
    /**
     * Read from the style. updateElements subtracts it from contentBottom to get usableHeight, and
     * toScreenY adds it back, so positions stay measured from the view top.
     */
    public int     bottomPadding;
    
    /**
     * Zero in the condensed variant, because the constructor calls inflateLayout, which sets
     * variant, before this value is read; otherwise a style dimension subtracted from the layout
     * height when deciding whether an element is too low.
     */
    public int wideBottomInset;

    /**
     * Content height without the bottom padding.
     */
    public int usableHeight;

    /**
     * Height in pixels of the focus area.
     */
    public int focusOffset;

    /**
     * Fraction of the height of content the focus area occupies, specified in percent.
     */
    public int      rangePercent;

    /**
     * Weight given to the focus area in the pixelsPerUnit formula; defaults to 2.0 when the style
     * omits it.
     */
    public float    rangeFactor;

    /**
     * Distance in meters covered by the focus area.
     */
    public int pixelsPerUnit;

    /**
     * Horizon is the range of the timeline, maximal element offset
     */
    public int     horizonDistance;
    /**
     * Upper bound for horizon, specified in meters.
     */
    public int     maxHorizonDistance;

    /**
     * Lower bound for horizon, specified in meters.
     */
    public int     minHorizonDistance;

    public int leftGravity;
    public int rightGravity;

    public int topGravity;
    public int bottomGravity;

    /**
     * Amount by which the label of the destination is moved up.
     */
    public int destinationOffset;

    /**
     * Pixel length of one unit when computing an element's scale from its label's distance to the
     * content bottom, and when fading the arrow; it must be non-zero for those ratios to be
     * finite.
     */
    public int scaleUnit;

    /**
     * Offset distance in meter from the start of the route.
     */
    public int    routeOffset;

    /**
     * X offset of the start of the labels.
     */
    public int      labelOffsetX;

    /**
     * Y offset where labels should display relative to the element icon
     */
    public int labelOffsetY;

    /**
     * Y offset where the arrow should display relative to the bottom edge
     */
    public int             arrowBottomMargin;

    /**
     * Style dimension that inflateLayout uses as elementTopOffset in the condensed variant and as
     * arrowBottomMargin in the others.
     */
    public int             condensedBottomMargin;

    public int             elementTopOffset;

    /**
     * X offset where track, markers and labels are centered horizontally.
     */
    public int             centerX = -1;

    /**
     * Interval of the pin mode heartbeat.
     */
    public int             blinkIntervalMillis;
    /**
     * Main-thread handler for the haptic, delayed-hide and scroll-poll runnables;
     * onDetachedFromWindow removes all three from it, while the heartbeat is posted on the view
     * itself.
     */
    public final Handler   handler = new Handler(Looper.getMainLooper());

    /**
     * Taken from the low range assist data; while true, layoutElements hides the vehicle range
     * overlay views instead of positioning them.
     */
    public boolean         lowRangeAssistActive;

    /**
     * Extra pixels an element may extend below the bottom limit and still count as visible;
     * updateClosestElementVisibility allows it only while the timeline is scrolled.
     */
    public int     bottomInset;

    // drawables
    public NavImage outOfRangeArea;
    public NavImage vehicleRangeDivider;
    public NavImage vehicleRangeIcon;
    public NavQuantity vehicleRangeDistance;
    /**
     * Track segment above the destination or track start; layoutElement and layoutElements size it
     * so that it meets the main track at that element's icon edge.
     */
    public NavImage trackBeyondDestination;
    /**
     * Main track; inflateLayout derives centerX from its left margin and width, and its bottom
     * margin follows the arrow.
     */
    public NavImage track;

    public ViewConfiguration viewConfiguration;
    /**
     * Drives animated scrolls and flings; computeScroll applies its current position through
     * scrollByDelta.
     */
    public Scroller scroller;
    /**
     * Current scroll in pixels, kept within 0..maxScroll by scrollByDelta. toScreenY adds it to
     * every element position, so a positive value moves the content down.
     */
    public int scrollOffset;
    /**
     * Largest allowed scrollOffset, recomputed by layoutElements from the highest label; while it
     * is zero, dragging never starts and animateScrollTo does nothing.
     */
    public int maxScroll;
    /**
     * Extra scroll room added beyond the topmost label when that label sits above the view top;
     * read from the theme, not the timeline style.
     */
    public int topScrollPadding;
    /**
     * Animation time of the last animateScrollTo call, used to choose between a smooth and an
     * immediate scroll.
     */
    public long lastScrollTimeMillis;
    /**
     * Y of the last handled touch event; each drag step moves by the difference from it.
     */
    public int lastTouchY;
    /**
     * True once a move passes the touch slop while there is scroll room; it also keeps the
     * next-element distance hidden.
     */
    public boolean isDragging;
    public VelocityTracker velocityTracker;
    /**
     * Whether the current press began in the upper half of the view; decides whether a long press
     * scrolls to maxScroll or back to zero.
     */
    public boolean startedInTopHalf;
    /**
     * Set when the long-press runnable started a scroll, so the following up event is passed to
     * the children as a cancel.
     */
    public boolean hapticFeedbackGiven;

    /**
     * Posted 1.5 s after a down event and removed on drag, up or cancel, so it only runs for a
     * press held without moving. A press in the top half animates to maxScroll and one in the
     * bottom half animates to zero; if the view is already there, nothing happens and
     * hapticFeedbackGiven stays false.
     */
    public final Runnable hapticRunnable = new Runnable() {
        @Override
        public void run()
        {
            if (startedInTopHalf)
            {
                if (maxScroll != scrollOffset)
                {
                    hapticFeedbackGiven = true;
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    animateScrollTo(SigTimelineView.this, maxScroll);
                }
            }
            else
            {
                if (scrollOffset != 0)
                {
                    hapticFeedbackGiven = true;
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    animateScrollTo(SigTimelineView.this, 0);
                }
            }
        }
    };

    /**
     * Posted 30 s after a drag or long press ends, and on attach while scrolled. It scrolls back
     * to zero and then starts polling.
     */
    public final Runnable delayedHideRunnable = new Runnable() {
        @Override
        public void run()
        {
            animateScrollTo(SigTimelineView.this, 0);
            // animateScrollTo returns while the scroller is still running, so the poll waits for
            // it to finish before the distance view is updated.
            handler.postDelayed(scrollPollRunnable, 50);
        }
    };

    /**
     * Re-posts itself every 50 ms until the scroller is idle, then recomputes the next-element
     * distance visibility, which stays hidden while an animation runs.
     */
    public final Runnable scrollPollRunnable = new Runnable() {
        @Override
        public void run()
        {
            if (scroller.isFinished())
            {
                updateClosestElementVisibility();
            }
            else
            {
                handler.postDelayed(scrollPollRunnable, 50);
            }
        }
    };

    /**
     * Scrolls to y, clamped to 0..maxScroll, and does nothing while maxScroll is zero. If more
     * than 250 ms passed since the previous call, the change is animated over 500 ms; otherwise
     * any running animation is aborted and the delta is applied at once. Example: scrollOffset
     * 120, maxScroll 300, y 400 gives finalY 300 and an animated delta of 180.
     */
    public static void animateScrollTo(SigTimelineView view, int y)
    {
        int delta = y - view.scrollOffset;
        if (SigTimelineView.DEFAULT_CONSTANT != view.maxScroll)
        {
            if (AnimationUtils.currentAnimationTimeMillis() - view.lastScrollTimeMillis > 250)
            {
                int startY = view.scrollOffset;
                int finalY = Math.max(0, Math.min(startY + delta, view.maxScroll));
                delta = finalY - startY;
                view.scroller.startScroll(0, startY, 0, delta, 500);
                // Invalidating starts drawing, and computeScroll then steps the scroller on each
                // frame.
                view.invalidate();

            }
            else
            {
                if (!view.scroller.isFinished())
                {
                    view.scroller.abortAnimation();
                }
                // This goes through scrollByDelta, so scrollOffset is clamped and updated on this
                // path too.
                view.scrollByDelta(delta);
            }
            // Updated on both paths, so a burst of calls keeps taking the immediate path until 250
            // ms pass without one.
            view.lastScrollTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    /**
     * Handles clicks on an element's secondary view, whose tag must be a String holding the
     * element id. If the light box is closed, it is filled with the clicked id, the closest
     * element's title and the element list, and set to OPEN. If it is not visible right after
     * that, or it was open before the click, the light box is closed and the id goes to every
     * ELEMENT_CLICK_LISTENER callback instead.
     */
    public final OnClickListener elementClickListener = new OnClickListener()
                                                       {
                                                           @Override
                                                           public void onClick(View view)
                                                           {
                                                               if (null != model)
                                                               {
                                                                   String username = (String) view.getTag();
                                                                   boolean handled = false;
                                                                   if (!isLightBoxOpen())
                                                                   {
                                                                       lightBox.getModel().putCharSequence(NavLightBoxView.LightBoxAttribute.CLICKED_ELEMENT_ID, username);
                                                                       // This reads closestElement, which is set during
                                                                       // layout; it is null before any element is closest.
                                                                       lightBox.getModel().putCharSequence(NavLightBoxView.LightBoxAttribute.CLOSEST_ELEMENT_ID, closestElement != null ? closestElement.getItemData().getTitle() : null);
                                                                       lightBox.getModel().putObject(NavLightBoxView.LightBoxAttribute.ELEMENTS, elementList);
                                                                       lightBox.getModel().putEnum(NavLightBoxView.LightBoxAttribute.STATE, NavLightBoxView.LightBoxState.OPEN);
                                                                       // isLightBoxOpen reads the light box view's
                                                                       // visibility, so handled is true only if that view
                                                                       // is VISIBLE straight after the state is set.
                                                                       handled = isLightBoxOpen();
                                                                   }
                                                                   if (!handled)
                                                                   {
                                                                       // If opening the lightbox failed then forward the click to
                                                                       // the users of this widget.
                                                                       if (isLightBoxOpen())
                                                                       {
                                                                           lightBox.getModel().putEnum(NavLightBoxView.LightBoxAttribute.STATE, NavLightBoxView.LightBoxState.CLOSED);
                                                                       }
                                                                       for (UsernameListener l :
                                                                               model.<UsernameListener>getModelCallbacks(TimelineProperty.ELEMENT_CLICK_LISTENER))
                                                                       {
                                                                           l.onUsernameChanged(username);
                                                                       }
                                                                   }
                                                               }
                                                           }
                                                       };

    /**
     * Current pin mode of the heartbeat, toggled between icon and text
     */
    public TimelinePinView.PinMode heartbeatPinMode = TimelinePinView.PinMode.ICON;

    /**
     * Read with getInt from the style and returned by getPinLivePoiParkingOutOfSpotTextColor.
     */
    public int  poiParkingTextColor;

    /**
     * Pin text colours on light and dark pin backgrounds, and the wide pin's width and text margin
     * with and without pin text.
     */
    public int valueTextColorOnLight;
    public int valueTextColorOnDark;
    public int unitTextColorOnLight;
    public int unitTextColorOnDark;
    public int pinWidthWithText;
    public int pinWidthWithoutText;
    public int pinTextMarginWithText;
    public int pinTextMarginWithoutText;

    /**
     * Runs every blinkIntervalMillis while the view is attached and animation is enabled. It flips
     * heartbeatPinMode between ICON and TEXT and pushes the new mode to every TimelinePinView; pin
     * views that are not shown are set to ICON instead.
     */
    public final Runnable heartbeatRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            final TimelinePinView.PinMode originalMode = TimelinePinView.PinMode.ICON;
            if(heartbeatPinMode == originalMode)
            {
                heartbeatPinMode = TimelinePinView.PinMode.TEXT;
            }
            else
            {
                heartbeatPinMode = originalMode;
            }

            for (ViewHost2 e : elementList)
            {
                if (e instanceof TimelinePinView)
                {
                    // Only elements with the heartbeat enabled follow the toggled mode.
                    if(!e.isShown())
                    {
                        ((TimelinePinView) e).setPinMode(originalMode);
                    }
                    else
                    {
                        ((TimelinePinView) e).setPinMode(heartbeatPinMode);
                    }
                }
            }
            // Posted on the view rather than on handler, so removeCallbacks on the view in
            // onDetachedFromWindow is what stops it.
            SigTimelineView.this.postDelayed(this, blinkIntervalMillis);
        }
    };

    /**
     * Chosen by inflateLayout: condensed when the style asks for it, wide when the model flag is
     * set, normal otherwise.
     */
    public TimelineVariant    variant;
    /**
     * Formatter handed to each element view; distanceStringsListener replaces it when the model
     * supplies a different one.
     */
    public EntryPriceProvider     distanceStrings = DefaultDistanceFormatter.INSTANCE;
    /**
     * Recomputed by every layoutElements pass; null when no element qualified.
     */
    public ViewHost2       closestElement;
    /**
     * Smallest route offset among visible non-vehicle-range elements in the last layout pass, or 0
     * if there was none; passed to scroll listeners.
     */
    public int      minElementTop;
    /*
     * Layout constants...
     */
    
    public int          unselectedPadding;
    public int          selectedPadding;

    public int labelPaddingTop;
    public int labelPaddingBottom;

    /**
     * Arrow styles for the route types.
     */
    public int aToBRouteStyle;
    public int activeRouteStyle;

    /**
     * Three text sizes read from the style in the constructor.
     */
    public final int[] pinTextSizes = new int[3];
    /**
     * Layer paint that desaturates the whole view and applies the style's alpha to it while GPS is
     * lost.
     */
    public final Paint dimPaint         = new Paint();
    /**
     * From the style; when true, inflateLayout always picks the condensed layout.
     */
    public       boolean isCondensedField;
    /**
     * False only while the visual state is NO_GPS_SIGNAL; the distance to the next element is not
     * shown then.
     */
    public       boolean gpsAvailable   = true;
    /**
     * Model flag that selects the wide layout when the condensed one is not forced.
     */
    public       boolean wideRouteBar;
    /**
     * Set as the vehicle range divider background during layout.
     */
    public Drawable arrowBackground;
    /**
     * Set as the out-of-range area background during layout.
     */
    public Drawable lightBoxBackground;

    public TimelinePinView.PinMode getHeartbeatPinMode()
    {
        return heartbeatPinMode;
    }

    public int getPinLivePoiParkingOutOfSpotTextColor() {
        return poiParkingTextColor;
    }

    public int[] getPinTextSizes()
    {
        // Returns a copy, so callers cannot change the sizes the view uses.
        return pinTextSizes.clone();
    }

    public SigTimelineView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Picks the condensed or wide default style attribute from the host's control context,
        // which must be a StockViewFactory.
        this(viewContext, context, attrs, ((StockViewFactory)viewContext.getControlContext()).isCondensedMode(context)
                ? R.attr.navui_timelineCondensedStyle
                : R.attr.navui_timelineWideStyle);
    }
    
    /**
     * Reads the timeline style, inflates the layout, builds the per-traffic-state styles and
     * creates the scroll tools. No model is attached here; listeners are connected only by
     * setModel or by the first getModel call.
     */
    public SigTimelineView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.viewContext = viewContext;
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrIds.SIG_TIMELINE_VIEW, defStyle, 0);

        // Any non-zero integer selects the condensed layout.
        this.isCondensedField = (ta.getInt(1, 0) == 0 ? false : true);
        // Read before inflateLayout, which uses it for the arrow and element offsets.
        this.condensedBottomMargin = (int) ta.getDimension(4, 0);

        // Runs here so that variant is already set when wideBottomInset is read below;
        // wideRouteBar is still false at this point, so this yields the condensed or normal
        // layout.
        inflateLayout();
        // End inflation code.

        // Load styles from the view style for each traffic mode.
        stateStyles = new EnumMap<>(TrafficState.class);
        selectedPadding = ta.getDimensionPixelSize(54, 0);
        unselectedPadding = ta.getDimensionPixelSize(53, 0);
        labelPaddingTop = ta.getDimensionPixelSize(38, 0);
        labelPaddingBottom = ta.getDimensionPixelSize(37, 0);
        leftGravity = ta.getInt(20, 0);
        topGravity = ta.getInt(19, 0);
        rightGravity = ta.getInt(22, 0);
        bottomGravity = ta.getInt(21, 0);

        poiParkingTextColor = ta.getInt(27, 0);

        // Gather styles for each traffic state.
        Drawable iconStationaryDrawable = ta.getDrawable(51);
        Drawable trackStationaryDrawable = ta.getDrawable(43);
        Drawable leftStationaryDrawable = ta.getDrawable(47);
        int sizeStationary = ta.getInt(18, 0);
        int trackTrafficStyleStationarySpacing = ta.getInt(31, 0);
        stateStyles.put(TrafficState.STATIONARY, new ElementStyle(iconStationaryDrawable, trackStationaryDrawable,
                leftStationaryDrawable, sizeStationary, trackTrafficStyleStationarySpacing, DEFAULT_CONSTANT, DEFAULT_CONSTANT));

        Drawable iconQueueingDrawable = ta.getDrawable(49);
        Drawable trackQueueingDrawable = ta.getDrawable(41);
        Drawable leftQueueingDrawable = ta.getDrawable(45);
        int sizeQueueing = ta.getInt(16, 0);
        int trackTrafficStyleQueueingSpacing = ta.getInt(29, 0);
        stateStyles.put(TrafficState.QUEUING, new ElementStyle(iconQueueingDrawable, trackQueueingDrawable,
                leftQueueingDrawable, sizeQueueing, trackTrafficStyleQueueingSpacing, DEFAULT_CONSTANT, DEFAULT_CONSTANT));

        // Slow, heavy, and unknown traffic states all use the same drawable and alignment values.
        Drawable iconSlowDrawable = ta.getDrawable(50);
        Drawable trackSlowDrawable = ta.getDrawable(42);
        Drawable leftSlowDrawable = ta.getDrawable(46);
        int sizeSlow = ta.getInt(17, 0);
        int trackTrafficStyleSlowSpacing = ta.getInt(30, 0);
        ElementStyle slowStyle = new ElementStyle(iconSlowDrawable, trackSlowDrawable,
                leftSlowDrawable, sizeSlow, trackTrafficStyleSlowSpacing, DEFAULT_CONSTANT, DEFAULT_CONSTANT);
        // SLOW uses the slowStyle instance, while HEAVY and UNKNOWN each get a separate instance
        // built from the same drawables and values.
        stateStyles.put(TrafficState.SLOW, slowStyle);
        stateStyles.put(TrafficState.HEAVY, new ElementStyle(iconSlowDrawable, trackSlowDrawable,
                leftSlowDrawable, sizeSlow, trackTrafficStyleSlowSpacing, DEFAULT_CONSTANT, DEFAULT_CONSTANT));
        stateStyles.put(TrafficState.UNKNOWN, new ElementStyle(iconSlowDrawable, trackSlowDrawable,
                leftSlowDrawable, sizeSlow, trackTrafficStyleSlowSpacing, DEFAULT_CONSTANT, DEFAULT_CONSTANT));

        Drawable iconDefaultDrawable = ta.getDrawable(48);
        Drawable trackDefaultDrawable = ta.getDrawable(40);
        Drawable leftDefaultDrawable = ta.getDrawable(44);
        int sizeDefault = ta.getInt(15, 0);
        int trackTrafficStyleDefaultSpacing = ta.getInt(28, 0);
        stateStyles.put(TrafficState.DEFAULT, new ElementStyle(iconDefaultDrawable, trackDefaultDrawable,
                leftDefaultDrawable, sizeDefault, trackTrafficStyleDefaultSpacing, DEFAULT_CONSTANT, DEFAULT_CONSTANT));

        // Get the label X offset and Y offset values.
        labelOffsetX = (int) ta.getDimension(26, 0);
        labelOffsetY = (int) ta.getDimension(36, 0);

        pinTextSizes[0] = (int) ta.getDimension(33, 0);
        pinTextSizes[1] = (int) ta.getDimension(34, 0);
        pinTextSizes[2] = (int) ta.getDimension(35, 0);
        Resources res = context.getResources();
        valueTextColorOnLight = res.getColor(R.color.navui_timelinePinValueTextOnLight);
        valueTextColorOnDark = res.getColor(R.color.navui_timelinePinValueTextOnDark);
        unitTextColorOnLight = res.getColor(R.color.navui_timelinePinUnitTextOnLight);
        unitTextColorOnDark = res.getColor(R.color.navui_timelinePinUnitTextOnDark);
        pinWidthWithText = res.getDimensionPixelSize(R.dimen.navui_timelinePinWidthWithText);
        pinWidthWithoutText = res.getDimensionPixelSize(R.dimen.navui_timelinePinWidthWithoutText);
        pinTextMarginWithText = res.getDimensionPixelSize(R.dimen.navui_timelinePinTextMarginWithText);
        pinTextMarginWithoutText = res.getDimensionPixelSize(R.dimen.navui_timelinePinTextMarginWithoutText);

        // Defaults when an attribute is absent: a 3 s heartbeat, a focus area of half the content,
        // factor 2, and horizon bounds of 10000 to 50000.
        blinkIntervalMillis = ta.getInt(32, 3000);
        rangePercent = ta.getInt(9, 50);
        rangeFactor = ta.getFloat(8, 2.0f);
        wideBottomInset = (variant == TimelineVariant.CONDENSED ? 0 : (int) ta.getDimension(12, 0));
        maxHorizonDistance = ta.getInt(10, 50000);
        minHorizonDistance = ta.getInt(11, 10000);
        bottomPadding = (int) ta.getDimension(7, 0);

        // Dimming for GPS lost circumstances:
        int dimming = ta.getInteger(0, 0);
        // Clamped to 0..255 because the value becomes the dim paint's alpha.
        if (dimming < 0 )
        {
            dimming = 0;
        }
        if ( dimming > 255 )
        {
            dimming = 255;
        }

        scaleUnit = (int) ta.getDimension(6, 0);

        bottomInset = ta.getDimensionPixelSize(13, 0);
        activeRouteStyle = ta.getResourceId(3, 0);
        aToBRouteStyle = ta.getResourceId(2, 0);

        destinationOffset = (int) ta.getDimension(5, 0);

        arrowBackground = ta.getDrawable(52);
        lightBoxBackground = ta.getDrawable(14);
        ta.recycle();

        // Without animation the heartbeat is never posted, so getHeartbeatPinMode keeps returning
        // TEXT.
        if( !viewContext.isAnimationEnabled() )
        {
            heartbeatPinMode = TimelinePinView.PinMode.TEXT;
        }

        // Set dimming of the view when no GPS present.
        ColorMatrix cm = new ColorMatrix();
        // Saturation zero makes the saved layer grey; the alpha below sets how opaque that layer
        // is when it is composited.
        cm.setSaturation(0f);
        dimPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        dimPaint.setAlpha(dimming);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleAttrIds.NAV_THEME, defStyle, 0);
        // This value comes from the theme attributes rather than from the timeline style.
        topScrollPadding = styledAttributes.getDimensionPixelOffset(169, 0);
        styledAttributes.recycle();
        viewConfiguration = ViewConfiguration.get(this.context);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    /**
     * Immutable drawables and sizes for one traffic state; the constructor stores its interval
     * argument as spacing.
     */
    public static class ElementStyle
    {
        public final Drawable iconDrawable;
        public final Drawable backgroundDrawable;
        public final Drawable labelDrawable;
        public final int         iconSize;
        public final int         spacing;
        public final int         padding;
        public final int         margin;

        public ElementStyle(Drawable icon,
                     Drawable background,
                     Drawable label,
                     int iconSize,
                     int interval,
                     int padding,
                     int margin)
        {
            this.iconDrawable = icon;
            this.backgroundDrawable = background;
            this.labelDrawable = label;
            this.iconSize = iconSize;
            this.spacing = interval;
            this.padding = padding;
            this.margin = margin;
        }
    }

    /**
     * Variants of the timeline
     */
    public enum TimelineVariant
    {
        NORMAL,
        CONDENSED,
        WIDE
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<TimelineProperty> getModel()
    {
        // Creates and attaches a default model on first use, so callers never get null, and
        // setModel registers the listeners at that point.
        if (model == null)
        {
            setModel(Model.getModel(TimelineProperty.class));
        }
        return model;
    }

    @Override
    public void setModel(Model<TimelineProperty> model)
    {
        // Clean up old model.
        if ( this.model != null )
        {
            // Calls removeModelChangedListeners on the previous model before the new one is
            // stored.
            this.model.removeModelChangedListeners();
        }

        this.model = model;

        // Connect to the new model.
        if (model == null)
        {
            // Clear properties.
            Result2.ofNullable(nextElementDistance).ifPresent(ModelResetConsumer.INSTANCE);
        }
        else
        {
            model.addModelChangedListener(TimelineProperty.WIDE_ROUTE_BAR, wideRouteBarListener);
            model.addModelChangedListener(TimelineProperty.ROUTE_TYPE, routeTypeListener);
            model.addModelChangedListener(TimelineProperty.DISTANCE_STRINGS_PROVIDER,
                    distanceStringsListener);
            model.addModelChangedListener(TimelineProperty.ELEMENTS, elementsListener);
            model.addModelChangedListener(TimelineProperty.ROUTE_OFFSET, routeOffsetListener);
            model.addModelChangedListener(TimelineProperty.VISUAL_STATE, visualStateListener);
            // IS_ON_SCREEN drives lightBoxStateListener.
            model.addModelChangedListener(TimelineProperty.IS_ON_SCREEN, lightBoxStateListener);
            model.addModelChangedListener(TimelineProperty.LOW_RANGE_ASSIST_DATA, lowRangeAssistListener);
            Result2.ofNullable(nextElementDistance).ifPresent(this::onDistanceQuantityReady);
        }
    }

    public void onDistanceQuantityReady(NavQuantity given) {
        bindDistanceQuantity(given);
    }

    /**
     * Set the data source of the Control
     *
     * @param quantity The quantity
     */
    private void bindDistanceQuantity(NavQuantity quantity)
    {
        // Gives the quantity a reader over this view's model that maps its VALUE and UNIT
        // attributes to the next-element distance properties; model must be set first.
        quantity.setModel(ModelReaders.createReader(model, NavQuantity.Attribute.class)
                          .addFilter(NavQuantity.Attribute.VALUE,
                                  TimelineProperty.NEXT_ELEMENT_DISTANCE_VALUE)
                          .addFilter(NavQuantity.Attribute.UNIT,
                                  TimelineProperty.NEXT_ELEMENT_DISTANCE_UNIT));
    }

    /**
     * Stores the flag and calls inflateLayout, which does nothing more than set variant when the
     * layout id is unchanged; the distance quantity from the current layout is then bound to the
     * model again.
     */
    public final Model.Listener      wideRouteBarListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            wideRouteBar = model.getBoolean(TimelineProperty.WIDE_ROUTE_BAR);
            inflateLayout();
            Result2.ofNullable(nextElementDistance).ifPresent(given -> onDistanceQuantityReady(given));
        }
    };

    public final Model.Listener      routeTypeListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            // Set correct arrow type.
            RouteState routeType = (RouteState) model.getEnum(TimelineProperty.ROUTE_TYPE);
            int arrowStyleId;
            if (RouteState.ACTIVE.equals(routeType))
            {
                arrowStyleId = activeRouteStyle;
            }
            else if (RouteState.A_TO_B.equals(routeType))
            {
                arrowStyleId = aToBRouteStyle;
            }
            else
            {
                throw new IllegalArgumentException("Unexpected route type " + routeType);
            }

            TypedArray arrowTypedArray = context.obtainStyledAttributes(arrowStyleId 
                                                                      , StyleAttrIds.DISTANCE_INDICATOR);
            Drawable selectedArrowDrawable = arrowTypedArray.getDrawable(1);
            // The styled attributes are recycled before the drawable is applied, once the drawable
            // has been read.
            arrowTypedArray.recycle();

            arrow.setImageDrawable(selectedArrowDrawable);
        }
    };

    public final Model.Listener elementsListener = new TimelineHideListener(this);


    /**
     * Stores the new route offset and refreshes with positionChanged set, so every view whose data
     * and price provider are unchanged is sized again and reset.
     */
    public final Model.Listener routeOffsetListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            routeOffset = model.getInt(TimelineProperty.ROUTE_OFFSET);
            refreshElements(true);
        }
    };

    public final Model.Listener visualStateListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            GpsStatus2 visualState = (GpsStatus2) model.getEnum(TimelineProperty.VISUAL_STATE);
            // Only NO_GPS_SIGNAL counts as lost; the layout request lets onLayout run
            // layoutElements, which updates the distance view visibility, and dispatchDraw reads
            // the state itself for dimming.
            gpsAvailable = visualState != GpsStatus2.NO_GPS_SIGNAL;
            // Trigger a layout pass after updating the visual state.
            requestLayout();
        }
    };

    public final Model.Listener lowRangeAssistListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            // Applies the per-element expanded flags, skipping keys that have no view, then stores
            // whether assist is enabled; a null value leaves everything as it was. It requests no
            // layout, so the new flag takes effect on the next layoutElements pass.
            LowRangeAssistData data = (LowRangeAssistData) model.getObject(
                    TimelineProperty.LOW_RANGE_ASSIST_DATA);

            if (data == null)
            {
                return;
            }

            for (Map.Entry<String, Boolean> e : data.states.entrySet())
            {
                ViewHost2 ve = elementsByKey.get(e.getKey());
                if (ve != null)
                {
                    ve.setExpanded(e.getValue());
                }
            }
            lowRangeAssistActive = data.enabled;
        }
    };

    public final Model.Listener distanceStringsListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // The provider must be non-null, and an equal provider is ignored. Otherwise it is
            // pushed to each view matching a current item without a new layout; the provider check
            // in updateElements then finds those views already current.
            Object distanceObject = model.getObject(TimelineProperty.DISTANCE_STRINGS_PROVIDER);
            Preconditions.requireNonNull(distanceObject);
            EntryPriceProvider newStrings = (EntryPriceProvider) distanceObject;
            if (newStrings.equals(distanceStrings)) {
                return;
            }
            distanceStrings = newStrings;
            ArrayList<ViewHost2> list = new ArrayList<>();
            for (TimelineItemData item : NavUtils.orEmpty(elements)) {
                ViewHost2 element = elementsByKey.get(item.getTitle());
                if (element != null) {
                    list.add(element);
                }
            }
            for (ViewHost2 element : list) {
                element.setPriceProvider(distanceStrings);
            }
        }
    };

    /**
     * Forwards clicks on the vehicle range views to the registered listeners.
     */
    public final OnClickListener vehicleRangeClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Requires a model; every VEHICLE_RANGE_CLICK_LISTENER callback receives the clicked
            // view.
            for (ClickListener l : model.<ClickListener>getModelCallbacks(TimelineProperty.VEHICLE_RANGE_CLICK_LISTENER))
            {
                l.onClick(view);
            }
        }
    };


    // Closes the lightbox when the timeline is on screen.
    public final Model.Listener lightBoxStateListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            // Going off screen leaves the light box unchanged; only coming on screen closes it.
            boolean isOnScreen = model.getBoolean(TimelineProperty.IS_ON_SCREEN);
            if (isOnScreen)
            {
                lightBox.getModel().putEnum(NavLightBoxView.LightBoxAttribute.STATE, NavLightBoxView.LightBoxState.CLOSED);
            }
        }
    };

    public final boolean isLightBoxOpen()
    {
        // The light box view's visibility is the only test for open; refreshElements, onMeasure,
        // onLayout and touch scrolling all skip their work while it returns true.
        return lightBox.getView().getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the elements from the model and updates the existing child views.
     */
    public final void refreshElements(boolean positionChanged)
    {
        // Re-reads the item collection, which must be a Collection of TimelineItemData. Unless the
        // light box is open, the items are compared with the child views, and a full layout pass
        // follows only when some view was added, changed or removed.
        if (null != model)
        {
            elements = (Collection<TimelineItemData>) model.getObject(TimelineProperty.ELEMENTS);
            if (!isLightBoxOpen() && updateElements(false, positionChanged))
            {
                layoutElements();
            }
        }
    }

    public final void hideVehicleRangeViews()
    {
        // layoutElements calls this at the start of every pass, so the overlay shows only when a
        // vehicle range element is laid out; the distance view may be absent from the layout.
        vehicleRangeDivider.getView().setVisibility(View.GONE);
        vehicleRangeIcon.getView().setVisibility(View.GONE);
        outOfRangeArea.getView().setVisibility(View.GONE);
        if (vehicleRangeDistance != null) {
            vehicleRangeDistance.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Distance of an element from the route offset.
     */
    public final int elementOffset(TimelineItemData item)
    {
        // Positive for items ahead of the route offset; for example, position 5200 and routeOffset
        // 1200 give 4000.
        return item.getPosition() - routeOffset;
    }
 
    /**
     * Updates the elements that are being rendered on timeline view.
     *
     * @param layoutChanged - whether or not the timeline view has been adapted
     * @param positionChanged - whether or not position on or properties of elements
     *                          has been changed
     * @return true if any element was added, changed or removed
     */
    public final boolean updateElements(boolean layoutChanged, boolean positionChanged)
    {
        // Content bottom is the frame height minus the arrow height and the arrow's bottom margin,
        // all from the last measure pass; a change marks every element for a new size.
        final int newContentBottom = timelineFrame.getMeasuredHeight() - arrow.getView().getMeasuredHeight()
                - arrowBottomMargin;

        if (contentBottom != newContentBottom) {
            // The available height changed, so all elements need a new layout.
            contentBottom = newContentBottom;
            layoutChanged = true;
        }

        /*
         * usableHeight: timeline content height without the bottom padding
         * focusOffset: height of the focus area
         * pixelsPerUnit: distance covered by the focus area
         */
        usableHeight = contentBottom - bottomPadding;
        // Example: contentBottom 800 and bottomPadding 40 give usableHeight 760; rangePercent 50
        // gives focusOffset 380.
        focusOffset = usableHeight * rangePercent / 100;

        // Uses horizonDistance as it was before this call, since the new horizon is set below.
        // With horizon 20000, focusOffset 380, usableHeight 760 and rangeFactor 2: 20000 * 380 /
        // (760 + 380) = 6666, the distance mapped into the focus area.
        pixelsPerUnit = (int) (this.horizonDistance * focusOffset / (focusOffset * rangeFactor + (usableHeight - focusOffset)));

        boolean elementsChanged = false;
        // With no items the method reports no change, and the existing views are left untouched.
        if (elements == null) return false;

        // update horizon
        int newHorizon = maxHorizonDistance;
        for (TimelineItemData e : elements) {
            if (e.getTimelineElement() == TimelineElement.DESTINATION || e.getTimelineElement() == TimelineElement.TRACK_START) {
                newHorizon = elementOffset(e);
                break;
            }
        }
        int oldHorizon = horizonDistance;
        setHorizonDistance(newHorizon);

        // if the horizon has changed, the scale value has changed
        if (horizonDistance != oldHorizon) {
            layoutChanged = true;
        }

        // Collects the titles of all current items; views whose title is missing from it
        // afterwards are removed below.
        HashSet<String> removedElements = new HashSet<String>();
        for (TimelineItemData item : elements) {
            ViewHost2 v = elementsByKey.get(item.getTitle());

            // The vehicle range distance is refreshed for every vehicle range item on each call,
            // whether or not its view changed.
            if (item.getTimelineElement().isVehicleRange() && vehicleRangeDistance != null) {
                vehicleRangeDistance.getModel().putObject(NavQuantity.Attribute.QUANTITY,
                        distanceStrings.getPriceEntry(
                                item, routeOffset));
            }

            if (v == null)
            {
                if (DebugFlags.DEBUG_UI)
                {
                    Thread.currentThread().getId();
                    item.toString();
                }
                // A plain pin is used unless the item has facilities, the layout is wide and the
                // item has theme drawables; among facility items, one without an icon that
                // resolves to something gets the single view, and the rest get the multi view.
                if (!item.getTimelineElement().hasFacilities() || variant != TimelineVariant.WIDE || item.getThemeDrawables().isEmpty()) {
                    v = new TimelinePinView(elementLayout, this, item, viewContext);
                } else {
                    if (item.getIcon() == null || item.getIcon().resolve(getContext()).isEmpty()) {
                        v = new HighwayFacilitiesSingleView(elementLayout, this, item, viewContext);
                    } else {
                        v = new HighwayFacilitiesMultiView(elementLayout, this, item, viewContext);
                    }
                }
                elementList.add(v);
                // Only the secondary view is clickable; the click listener reads the element id
                // from its tag.
                v.getSecondaryView().setOnClickListener(elementClickListener);
                v.setPriceProvider(distanceStrings);
                // Keyed by the view's own data id, which must match item.getTitle() for the lookups
                // above and in layoutElements to find it.
                elementsByKey.put(v.getItemData().getTitle(), v);
                // New views are sized for the current scale and start hidden.
                layoutElement(v);
                v.hide();

                if (model != null) {
                    // Every NEW_ELEMENT_CALLBACK callback is notified once for each view created.
                    for (ElementCallback callback : model.<ElementCallback>getModelCallbacks(TimelineProperty.NEW_ELEMENT_CALLBACK)) {
                        callback.onElementChanged();
                    }
                }
                elementsChanged = true;
            } else {
                // The checks run in order, and only the first match acts: changed data, changed
                // price provider, moved position, changed layout. Changed data and a layout change
                // hide the view after sizing it, a position change resets it, and a provider
                // change only sizes it.
                if (!v.getItemData().equals(item)) {
                    if (DebugFlags.DEBUG_VERBOSE) {
                        item.toString();
                    }
                    v.setItemData(item);
                    layoutElement(v);
                    v.hide();
                    elementsChanged = true;
                } else if (!NavUtils.equalsNullable(v.getEntryPriceProvider(), distanceStrings)) {
                    if (DebugFlags.DEBUG_VERBOSE) {
                        item.toString();
                    }
                    v.setPriceProvider(distanceStrings);
                    layoutElement(v);
                    elementsChanged = true;
                } else {
                    if (positionChanged) {
                        if (DebugFlags.DEBUG_VERBOSE) {
                            item.toString();
                        }

                        layoutElement(v);
                        v.reset();
                        elementsChanged = true;
                    } else if (layoutChanged) {
                        if (DebugFlags.DEBUG_VERBOSE) {
                            item.toString();
                        }
                        layoutElement(v);
                        v.hide();
                        elementsChanged = true;
                    }
                }
            }
            removedElements.add(v.getItemData().getTitle());
        }

        // Drops every view whose title is not among the current items, removing its map entry and
        // its three child views from the element layout.
        Iterator<ViewHost2> it = elementList.iterator();
        while (it.hasNext()) {
            ViewHost2 v = it.next();
            if (!removedElements.contains(v.getItemData().getTitle())) {
                if (DebugFlags.DEBUG_UI) {
                    Thread.currentThread().getId();
                    v.getItemData().toString();
                }
                it.remove();
                elementsByKey.remove(v.getItemData().getTitle());
                elementLayout.removeView(v.getMainView());
                elementLayout.removeView(v.getSecondaryView());
                elementLayout.removeView(v.getAnchor());
                elementsChanged = true;
            }
        }
        return elementsChanged;
    }

    /**
     * Clamps to minHorizonDistance..maxHorizonDistance; any value at or above the maximum takes
     * the maximum.
     */
    private void setHorizonDistance(int newHorizon) {
        horizonDistance = newHorizon < maxHorizonDistance ? Math.max(minHorizonDistance, newHorizon) : maxHorizonDistance;
    }

    /**
     * Position an element in timeline.
     */
    public final void layoutElement(ViewHost2 element) {
        TimelineItemData data = element.getItemData();

        // The element height is the pixel gap between its start offset and its start plus size.
        // With usableHeight 760, bottomPadding 40, focusOffset 380, pixelsPerUnit 6666 and no
        // scroll, offset 1000 maps to 743.0 and 1500 to 714.5, so the height is 28.
        float iconEdgePosition = toScreenY(elementOffset(data), usableHeight, bottomPadding, focusOffset, pixelsPerUnit, horizonDistance);
        int elementOffset = elementOffset(data);
        int pixelOffset = (int) (iconEdgePosition - toScreenY(elementOffset + data.getSize(), usableHeight, bottomPadding, focusOffset, pixelsPerUnit, horizonDistance));
        element.setHeight(pixelOffset);

        // For the destination or track start, the track above is stretched to the icon edge and
        // the main track fills from there to the bottom edge, both clamped to 0..bottomEdge; each
        // view is measured again only when its height changed.
        if (data.getTimelineElement() == TimelineElement.DESTINATION || data.getTimelineElement() == TimelineElement.TRACK_START) {
            int bottomEdge = timelineFrame.getMeasuredHeight() - ((FrameLayout.LayoutParams) track.getView().getLayoutParams()).bottomMargin;
            int newHeight = Math.min(bottomEdge, Math.max(0, (int) iconEdgePosition));
            {
                FrameLayout.LayoutParams lp = (LayoutParams) trackBeyondDestination.getView().getLayoutParams();
                if (lp.height != newHeight) {
                    lp.height = newHeight;
                    trackBeyondDestination.getView().setLayoutParams(lp);
                    // Measured at once with exact specs, so the measured size matches the new
                    // height before the next layout pass.
                    trackBeyondDestination.getView().measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
                }
            }

            int trackHeight = Math.max(0, bottomEdge - newHeight);
            {
                FrameLayout.LayoutParams lp = (LayoutParams) track.getView().getLayoutParams();
                if (lp.height != trackHeight) {
                    lp.height = trackHeight;
                    track.getView().setLayoutParams(lp);
                    track.getView().measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(trackHeight, MeasureSpec.EXACTLY));
                }
            }
        }
    }

    @Override
    public void computeScroll()
    {
        // While the scroller runs, its position is applied through scrollByDelta, so clamping,
        // layout and scroll listeners all take part; postInvalidate runs even when the position
        // has not moved, so the animation keeps stepping.
        if (scroller.computeScrollOffset())
        {
            int oldY = scrollOffset;
            int y = scroller.getCurrY();
            if (oldY != y)
            {
                scrollByDelta(y - scrollOffset);
            }
            postInvalidate();
        }
        else
        {
            super.computeScroll();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        // With no GPS signal the children are drawn into an offscreen layer that dimPaint greys
        // and fades when restored; getModel creates a model if none is set.
        if (getModel().getEnum(TimelineProperty.VISUAL_STATE) == GpsStatus2.NO_GPS_SIGNAL)
        {
            canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), dimPaint,
                    Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
        else
        {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Scrolling is handled only while the light box is closed; every event is then passed to
        // the children, except drag moves, and reported as consumed.
        if (!isLightBoxOpen())
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_MOVE:
                    // A move can arrive without a down seen here, so the tracker is created on
                    // demand.
                    if (velocityTracker == null)
                    {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                    int y = (int) event.getY();
                    // Dragging starts only when there is scroll room and the finger moved more
                    // than the touch slop from the last recorded y.
                    if ((maxScroll > 0) && (!isDragging)
                            && (Math.abs(y - lastTouchY) > viewConfiguration.getScaledTouchSlop()))
                    {
                        isDragging = true;
                        handler.removeCallbacks(hapticRunnable);
                        handler.removeCallbacks(delayedHideRunnable);
                    }
                    if (isDragging)
                    {
                        // Moving the finger down increases scrollOffset, so the content follows
                        // the finger; these moves return here without reaching the children.
                        scrollByDelta(y - lastTouchY);
                        lastTouchY = y;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Stops any animation or fling, so the finger takes over at the current
                    // offset.
                    scroller.abortAnimation();
                    lastTouchY = (int) event.getY();
                    isDragging = false;
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.clear();
                    velocityTracker.addMovement(event);
                    // Compared with half the measured height; for example, y 300 on an 800 px view
                    // is in the top half.
                    startedInTopHalf = (int) event.getY() < (getMeasuredHeight() / 2);
                    hapticFeedbackGiven = false;
                    // Arms the long press; a drag, up or cancel removes it before it runs.
                    handler.postDelayed(hapticRunnable, 1500);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(hapticRunnable);
                    if (velocityTracker != null)
                    {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    // A plain cancel without a drag schedules no return, but the poll still
                    // updates the distance view.
                    if (isDragging)
                    {
                        // Scroll back after 30 sec of non-scrolling
                        handler.postDelayed(delayedHideRunnable, TimeUnit.SECONDS.toMillis(30));
                    }
                    isDragging = false;
                    hapticFeedbackGiven = false;
                    handler.postDelayed(scrollPollRunnable, 50);
                    break;
                case MotionEvent.ACTION_UP:
                    handler.removeCallbacks(hapticRunnable);
                    if (velocityTracker != null)
                    {
                        velocityTracker.addMovement(event);
                        if (isDragging)
                        {
                            // Velocity is in pixels per 250 ms, capped at the system maximum fling
                            // velocity, and the fling is bounded to 0..maxScroll.
                            velocityTracker.computeCurrentVelocity(250, viewConfiguration.getScaledMaximumFlingVelocity());
                            int initialVelocity = (int) velocityTracker.getYVelocity();
                            scroller.fling(0, scrollOffset, 0, initialVelocity, 0, 0, 0, maxScroll);
                            invalidate();
                        }
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    if (isDragging || hapticFeedbackGiven)
                    {
                        // After a drag or long press the children receive ACTION_CANCEL instead of
                        // ACTION_UP, so they do not act on the release.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        // Scroll back after 30 sec of non-scrolling
                        handler.postDelayed(delayedHideRunnable, TimeUnit.SECONDS.toMillis(30));
                    }
                    isDragging = false;
                    hapticFeedbackGiven = false;
                    handler.postDelayed(scrollPollRunnable, 50);
                    break;
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    public final void scrollByDelta(int dy)
    {
        // Clamps the new offset to 0..maxScroll and returns when nothing would change, so
        // listeners hear only of real moves. Example: offset 280, maxScroll 300, dy 50 gives an
        // applied delta of 20 and offset 300, and both the scrolled-up and last-element events are
        // recorded. Requires a model.
        int oldScrollOffset = scrollOffset;
        int clampedScrollOffset = scrollOffset + dy;
        clampedScrollOffset = Math.max(0, Math.min(clampedScrollOffset, maxScroll));
        int appliedDelta = clampedScrollOffset - scrollOffset;
        if (appliedDelta == 0)
        {
            return;
        }

        scrollOffset += appliedDelta;
        // layoutElements may call back into this method when maxScroll shrinks below the offset;
        // scrollOffset is already updated here, so that call starts from the new value.
        layoutElements();

        for (TimelineScrollListener listener :
                model.<TimelineScrollListener>getModelCallbacks(TimelineProperty.SCROLL_LISTENER))
        {
            listener.onChange(oldScrollOffset, scrollOffset, minElementTop);
        }

        if (ActionStats.loggingEnabled) {
            if (appliedDelta > 0)
            {
                ActionStats.recordEvent(AnalyticsEvent.TIMELINE_SCROLLED_UP);
            }
            else
            {
                ActionStats.recordEvent(AnalyticsEvent.TIMELINE_SCROLLED_DOWN);
            }

            if (scrollOffset == 0)
            {
                ActionStats.recordEvent(AnalyticsEvent.TIMELINE_SCROLLED_TO_FIRST_ELEMENT);
            }

            if (scrollOffset == maxScroll)
            {
                ActionStats.recordEvent(AnalyticsEvent.TIMELINE_SCROLLED_TO_LAST_ELEMENT);
            }
        }

    }

    @Override
    public void onAttachedToWindow()
    {
        // Restarts what onDetachedFromWindow stopped: the heartbeat when animation is enabled, the
        // 30 s return while scrolled, and polling while an animation is still running.
        super.onAttachedToWindow();
        if(viewContext.isAnimationEnabled() )
        {
            postDelayed(heartbeatRunnable, blinkIntervalMillis);
        }
        if (scrollOffset != 0)
        {
            handler.postDelayed(delayedHideRunnable, TimeUnit.SECONDS.toMillis(30));
        }
        if (!scroller.isFinished())
        {
            handler.postDelayed(scrollPollRunnable, 50);
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        // Removes every runnable this view posts, so none of them runs after detach.
        removeCallbacks(heartbeatRunnable);
        handler.removeCallbacks(hapticRunnable);
        handler.removeCallbacks(delayedHideRunnable);
        handler.removeCallbacks(scrollPollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Reposition all children relative to the layout.
     */
    @Override
    public void  onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The frame places the children first; element offsets are then set from their measured
        // sizes.
        super.onLayout(changed, left, top, right, bottom);

        if (elements != null && !isLightBoxOpen())
        {
            layoutElements();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (elements != null && !isLightBoxOpen())
        {
            // Sizes are known now, so elements are updated with layoutChanged set, which sizes
            // every existing view again; their positions follow in onLayout.
            updateElements(true, false);
        }
    }

    /**
     * Calculate position of element in timeline.
     */
    public Point computeElementPoint(ViewHost2 ve)
    {
        // While the light box is open, updateElements is skipped, so the item is looked up by
        // title in the current model collection; when the box is closed or no item matches, the
        // view's own data is used.
        TimelineItemData item = null;
        if (isLightBoxOpen()) {
            for (TimelineItemData next : NavUtils.orEmpty(elements)){
                if (next.getTitle().equals(ve.getItemData().getTitle()))
                {
                    item = next;
                    break;
                }
            }
        }
        if (item == null) {
            item = ve.getItemData();
        }
        View elementView = ve.getMainView();

        Point point = new Point();
        point.x = centerX - elementView.getMeasuredWidth() / 2; // icon is aligned to the center of timeline

        // Non-point elements and the destination sit above the icon edge, shifted down by half the
        // view's getCount value; point elements are centred on the edge. Example: edge 743 and
        // view height 40 put a point element at 723.
        float iconEdgePosition = toScreenY(elementOffset(item), usableHeight, bottomPadding, focusOffset, pixelsPerUnit, horizonDistance);
        if (ve.getIndicatorMode() != ViewHost2.IndicatorMode.POINT
                || item.getTimelineElement() == TimelineElement.DESTINATION)
        {
            int markerTop = (int) iconEdgePosition - elementView.getMeasuredHeight();
            point.y = markerTop + ve.getCount() / 2;
        }
        else
        {
            point.y = (int) iconEdgePosition - elementView.getMeasuredHeight() / 2;
        }

        return point;
    }

    /**
     * Calculate position of the label of an element in timeline.
     */
    public Point computeLabelPoint(ViewHost2 widget)
    {
        // The item is resolved the same way as in computeElementPoint.
        TimelineItemData item = null;
        if (isLightBoxOpen()) {
            for (TimelineItemData next : NavUtils.orEmpty(elements)){
                if (next.getTitle().equals(widget.getItemData().getTitle()))
                {
                    item = next;
                    break;
                }
            }
        }
        if (item == null) {
            item = widget.getItemData();
        }

        Point point = new Point();
        // Labels start at a fixed offset to the right of the track centre.
        point.x = centerX + labelOffsetX;

        Point elementPoint = computeElementPoint(widget);

        // The y starts below the element point by the view's getWidth value, is capped so that
        // half of getHeight stays above contentBottom, and is then raised to at least the element
        // point plus getPosition, which wins if the bounds conflict. Example: point 723, getWidth
        // 10, cap 770, getPosition 0 gives 733 before labelOffsetY.
        point.y = elementPoint.y + widget.getWidth(); // below the center of the icon
        // bottom of the timeline
        point.y = Math.min(point.y, contentBottom - widget.getHeight() / 2);
        // above the top of the icon
        point.y = Math.max(elementPoint.y + widget.getPosition(), point.y);

        point.y += labelOffsetY;

        TimelineItemData data = item;

        // Destination labels are lifted by destinationOffset.
        if (data.getTimelineElement() == TimelineElement.DESTINATION)
        {
            point.y -= destinationOffset;
        }

        return point;
    }

    /**
     * Convert an element offset to a vertical position on screen.
     *
     * @param elementOffset Distance of the element from the route offset [m].
     *
     * @return Vertical position on the screen [px].
     */
    public final float toScreenY(int elementOffset, int contentBottom, int bottomPadding, int focusOffset, int pixelsPerUnit, int horizonDistance)
    {
        float rv;
        // Two linear pieces: offsets below pixelsPerUnit map onto the focusOffset pixels above the
        // bottom, and the rest of the horizon maps onto the remaining pixels. Callers pass
        // usableHeight as contentBottom. With 760, padding 40, focus 380, pixelsPerUnit 6666 and
        // horizon 20000: 3333 gives 610, 13333 gives 230, and the horizon gives 40.
        if (elementOffset < pixelsPerUnit)
        {
            rv = bottomPadding + contentBottom - (float) elementOffset * focusOffset / pixelsPerUnit;
        }
        else
        {
            rv = bottomPadding + contentBottom - focusOffset - ((float) elementOffset - pixelsPerUnit) * (contentBottom - focusOffset) / (horizonDistance - pixelsPerUnit);
        }
        // Scrolling shifts every position down by scrollOffset.
        return rv + scrollOffset;
    }

    /**
     * Shows the distance to the next element when GPS is available and the closest element is on
     * screen and not above the vehicle range divider; a vehicle range closest element below the
     * divider also shows it, and any other case hides it. Whenever the result is VISIBLE, it
     * becomes INVISIBLE while dragging or animating.
     */
    public final void updateClosestElementVisibility() {
        if (nextElementDistance == null) {
            return;
        }

        boolean tooLow = false;
        // tooHigh starts true, so with no closest element the first case cannot apply and the view
        // is hidden.
        boolean tooHigh = true;
        boolean isVehicleRange = false;
        boolean beforeCar = false;
        if (closestElement != null) {
            View elementIcon = closestElement.getMainView();
            View elementLabel = closestElement.getSecondaryView();
            CartesianLayout.LayoutParams iconParams = (CartesianLayout.LayoutParams) elementIcon.getLayoutParams();
            CartesianLayout.LayoutParams labelParams = (CartesianLayout.LayoutParams) elementLabel.getLayoutParams();
            int elementIconBottom = iconParams.topOffset + iconParams.height;
            int elementLabelTop = labelParams.topOffset;
            int elementLabelBottom = elementLabelTop + closestElement.getHeight();

            // The lower of the icon bottom and the label bottom is tested: it is too low past the
            // layout height minus wideBottomInset, plus bottomInset once scrolled, and never too
            // low in the condensed variant.
            int elementTop = Math.max(elementIconBottom, elementLabelBottom);
            tooLow = variant != TimelineVariant.CONDENSED && elementTop > (elementLayout.getMeasuredHeight() - wideBottomInset) + (scrollOffset > 0 ? bottomInset : 0);
            tooHigh = elementTop < 0;

            isVehicleRange = closestElement.getItemData().getTimelineElement()
                    .isVehicleRange();
            // Compares the distance view's current y with the divider's bottom edge as both are
            // placed now.
            beforeCar = nextElementDistance.getView().getY()
                    < vehicleRangeDivider.getView().getY() + vehicleRangeDivider.getView().getHeight();
        }

        int newVisibility;
        int curVisibility = nextElementDistance.getView().getVisibility();

        if (gpsAvailable && !beforeCar && !tooLow && !tooHigh) {
            // closest element is on screen; hidden while scrolling
            newVisibility = View.VISIBLE;
            if (isDragging || !scroller.isFinished()) {
                newVisibility = View.INVISIBLE;
            }
        } else
        if (!isVehicleRange || beforeCar) {
            // gone in the condensed variant when not scrolled, otherwise
            // invisible to keep the layout static
            newVisibility = variant == TimelineVariant.CONDENSED && !isDragging && scrollOffset == 0
                    ? View.GONE
                    : View.INVISIBLE;
        } else {
            // vehicle range element; hidden while scrolling
            newVisibility = View.VISIBLE;
            if (isDragging || !scroller.isFinished()) {
                newVisibility = View.INVISIBLE;
            }
        }

        // Apply
        if (newVisibility != curVisibility) {
            // A change to or from GONE is posted to run after the current pass instead of being
            // applied here; without an attached handler the change is dropped.
            if (newVisibility == View.GONE || curVisibility == View.GONE) {
                Handler handler = getHandler();
                if (handler != null) {
                    handler.post(new TimelineVisibilityRunnable(this, newVisibility));
                }
            } else {
                nextElementDistance.getView().setVisibility(newVisibility);
            }
        }
    }

    /**
     * Layout all the elements of the timeline.
     */
    public final void layoutElements()
    {
        // Positions each element's three views, assigns scales, updates the track and the vehicle
        // range overlay, picks closestElement and minElementTop, recomputes maxScroll, then sets
        // drawing order, hides covered labels and moves the arrow with the scroll. Without a model
        // it does nothing.
        Model<TimelineProperty> model = this.model;
        if (null == model)
        {
            return;
        }
        // Calculate scale position for each element
        closestElement = null;
        minElementTop = Integer.MAX_VALUE;
        // The overlay is hidden first and shown again only if a vehicle range element is reached
        // below while assist is inactive.
        hideVehicleRangeViews();
        int maxBottom = 0;

        for (TimelineItemData item : NavUtils.orEmpty(elements))
        {
            ViewHost2 v = elementsByKey.get(item.getTitle());
            if (v == null)
            {
                // Items whose view does not exist yet, for example while the open light box blocks
                // updateElements, are skipped.
                continue;
            }

            TimelineItemData d = v.getItemData();

            View elementView = v.getMainView();
            Point elementPoint = computeElementPoint(v);
            layoutAt(elementView, elementPoint, new TimelineChildLayouter(elementView));

            View labelView = v.getSecondaryView();
            Point labelPoint = computeLabelPoint(v);
            layoutAt(labelView, labelPoint, new ViewMeasureLayout(labelView));

            View indicatorView = v.getAnchor();
            // The anchor gets the same point as the label.
            Point indicatorPoint = computeLabelPoint(v);
            layoutAt(indicatorView, indicatorPoint, new CartesianLayoutApplier(indicatorView));

            // The label box is centered on labelPoint
            final int labelBoxBottom = labelPoint.y + v.getSecondaryView().getMeasuredHeight() / 2;
            // While not scrolled, the bottom limit sits one scale unit lower.
            int contentMargin = contentBottom
                    + (scrollOffset > 0 ? 0 : scaleUnit);
            // Distance of the label above the bottom of the content, in scale units
            float scrollLimit = (contentMargin - labelBoxBottom) / (float) scaleUnit;
            float distance = scrollLimit;
            // Labels at least one scale unit above the limit keep their current scale. Closer ones
            // get a reduced value: collapsed views take min(distance, 0.5) minus 0.25, expanded
            // ones distance minus 0.5. Example: distance 0.4 gives 0.15 collapsed and -0.1
            // expanded.
            if (distance >= 1.0f) {
                distance = v.getScale();
            } else {
                if (!v.isExpanded()) {
                    distance = Math.min(distance, 0.5f);
                    distance = distance - 0.25f;
                } else {
                    distance = distance - 0.5f;
                }
            }
            v.setScale(distance);

            // Update elements under vehicle range.
            TimelineElement elementType = d.getTimelineElement();
            // Update the track beyond the destination according to the element position.
            if (elementType == TimelineElement.DESTINATION || elementType == TimelineElement.TRACK_START)
            {
                View trackViewBeyond = trackBeyondDestination.getView();
                View trackView = track.getView();
                int trackBeyondDestBottom = elementPoint.y + elementView.getMeasuredHeight();

                // Keep the bottom between trackViewBeyond.top and trackView.bottom.
                trackBeyondDestBottom = Math.min(Math.max(trackBeyondDestBottom, trackViewBeyond.getTop()), trackView.getBottom());

                // Both views are laid out directly, moving their shared edge without a layout
                // request.
                trackViewBeyond.layout(trackViewBeyond.getLeft(), trackViewBeyond.getTop()
                                , trackViewBeyond.getRight(), trackBeyondDestBottom);
                trackView.layout(trackView.getLeft(), trackBeyondDestBottom, trackView.getRight()
                               , trackView.getBottom());
            }


            if (elementType.isVehicleRange())
            {
                // The value is the vertical centre of the element icon.
                int markerBottom = (elementPoint.y + elementView.getMeasuredHeight() / 2);

                // The element's own icon and label are never shown for vehicle range; the overlay
                // views take their place.
                labelView.setVisibility(View.GONE);
                elementView.setVisibility(View.GONE);

                View lowRangeAssistView = outOfRangeArea.getView();
                View lowRangeAssistDividerView = vehicleRangeDivider.getView();
                View lowRangeAssistIconView = vehicleRangeIcon.getView();
                View lowRangeAssistDistanceView = (vehicleRangeDistance != null ? vehicleRangeDistance.getView() : null);
                View arrowView = arrow.getView();

                // With assist active, the overlay is hidden and the arrow stays fully opaque.
                if (!lowRangeAssistActive)
                {
                    lowRangeAssistView.setVisibility(View.VISIBLE);
                    lowRangeAssistDividerView.setVisibility(View.VISIBLE);
                    lowRangeAssistIconView.setVisibility(View.VISIBLE);

                        // The out-of-range area is stretched from its top down to the marker
                        // position.
                        lowRangeAssistView.layout(lowRangeAssistView.getLeft(), lowRangeAssistView.getTop(), lowRangeAssistView.getRight(), markerBottom);
                        lowRangeAssistView.setBackground(lightBoxBackground);

                        // The resulting translation equals markerBottom minus half the divider
                        // height.
                        float iconPos = markerBottom - (float)lowRangeAssistDividerView.getBottom() / 2;
                        lowRangeAssistDividerView.setTranslationY(iconPos + (float)lowRangeAssistDividerView.getTop() / 2);
                        lowRangeAssistDividerView.setBackground(arrowBackground);

                        if (lowRangeAssistDistanceView != null)
                        {
                            // The remaining range text shows only if the model allows it,
                            // defaulting to true, and the arrow's top lies below the divider's
                            // bottom.
                            boolean drawDistanceText =
                                model.getBoolean(TimelineProperty.REMAINING_RANGE_TEXT_VISIBLE, true)
                                && (arrowView.getY() - (lowRangeAssistDividerView.getY() + lowRangeAssistDividerView.getHeight()) > 0f);

                            if (drawDistanceText)
                            {
                                // The translation equals markerBottom minus the view height.
                                lowRangeAssistDistanceView.setTranslationY(markerBottom - lowRangeAssistDistanceView.getBottom() + (float)lowRangeAssistDistanceView.getTop());
                                lowRangeAssistDistanceView.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                lowRangeAssistDistanceView.setVisibility(View.INVISIBLE);
                            }
                        }


                        // loadStyle runs before iconDrawable is read from the element type.
                        elementType.loadStyle(getContext());
                        lowRangeAssistIconView.setBackground(elementType.iconDrawable);

                        // Translations are markerBottom minus half the icon height, and centerX
                        // minus half its width.
                        float iconPosY = markerBottom - (float)lowRangeAssistIconView.getBottom() / 2;
                        lowRangeAssistIconView.setTranslationY(iconPosY + (float)lowRangeAssistIconView.getTop() / 2);
                        float iconPosX = centerX - (float)lowRangeAssistIconView.getRight() / 2;
                        lowRangeAssistIconView.setTranslationX(iconPosX + (float)lowRangeAssistIconView.getLeft() / 2);

                        // Fade the arrow out as the divider approaches it.
                        int dividerBottom = Math.round(lowRangeAssistDividerView.getY()) + lowRangeAssistDividerView.getHeight();
                        // Example: a 24 px gap between contentBottom and the divider bottom with
                        // scaleUnit 48 gives alpha 0.5, clamped to 0..1.
                        arrowView.setAlpha(Math.min(1f, Math.max(0f, (float) (contentBottom - dividerBottom) / scaleUnit)));
                }
                else
                {
                    arrowView.setAlpha(1f);
                    hideVehicleRangeViews();
                }
            }

            // The label top without the scroll, so maxScroll depends only on the layout.
            int top = labelPoint.y - scrollOffset;
            int elementOffset = elementOffset(item);

            boolean isClosest;
            // Only elements whose alpha is at least their scale compete. The smallest offset wins,
            // and on a tie the one later in ELEMENT_ORDER wins.
            if (v.getAlpha() >= v.getScale())
            {
                if (closestElement != null)
                {
                    TimelineItemData data = v.getItemData();
                    Preconditions.requireNonNull(data);
                    int offset = elementOffset(data);
                    TimelineItemData closestData = closestElement.getItemData();
                    Preconditions.requireNonNull(closestData);
                    int closestOffset = elementOffset(closestData);
                    isClosest = offset < closestOffset
                            || (offset <= closestOffset && AddressFormat.ELEMENT_ORDER.compare(v, closestElement) > 0);
                }
                else
                {
                    isClosest = true;
                }
            }
            else
            {
                isClosest = false;
            }
            if (isClosest)
            {
                closestElement = v;
                if (ActionStats.loggingEnabled
                        && v.getItemData().getTimelineElement() == TimelineElement.SPEED_CAMERA_FIXED_SPEED_CAM)
                {
                    ActionStats.recordEvent(AnalyticsEvent.TIMELINE_CLOSEST_ELEMENT_SPEED_CAMERA);
                }
            }

            // An element counts as visible when the lower of its icon and label bottoms is within
            // the layout bottom minus wideBottomInset plus bottomInset; the smallest offset among
            // such non-vehicle-range elements becomes minElementTop.
            final int bottomLimitWide = elementLayout.getBottom() - wideBottomInset;
            if (!item.getTimelineElement().isVehicleRange())
            {
                View tempElementView = v.getMainView();
                View tempElementLabel = v.getSecondaryView();
                CartesianLayout.LayoutParams params = (CartesianLayout.LayoutParams) tempElementView.getLayoutParams();
                CartesianLayout.LayoutParams labelParams = (CartesianLayout.LayoutParams) tempElementLabel.getLayoutParams();

                int bottom = Math.max(params.topOffset + params.height,
                                 labelParams.topOffset + labelParams.height);

                boolean isVisible = bottom <= bottomLimitWide + bottomInset;

                if (isVisible && elementOffset < minElementTop)
                {
                       minElementTop = elementOffset;
                }    
                
            }
            // maxBottom starts at 0 and only ever becomes the most negative label top, that is,
            // how far the topmost label sits above the view top.
            if (top < maxBottom)
            {
                maxBottom = top;
            }
        }
        // Example: topmost label at -150 with topScrollPadding 20 gives maxScroll 170; with no
        // label above the top it is 0.
        int newMaxScroll = Math.abs(maxBottom < 0 ? maxBottom - topScrollPadding : maxBottom);

        if (minElementTop == Integer.MAX_VALUE)
        {
            minElementTop = 0;
        }

        // Listeners are told of a new limit with equal old and new offsets.
        if (newMaxScroll != maxScroll)
        {
            maxScroll = newMaxScroll;
            for (TimelineScrollListener listener :
                    model.<TimelineScrollListener>getModelCallbacks(TimelineProperty.SCROLL_LISTENER))
            {
                listener.onChange(scrollOffset, scrollOffset, minElementTop);
            }
        }

        // If maxScroll decreased, make sure current scroll is back within the limit
        if (newMaxScroll < scrollOffset)
        {
            scrollByDelta(newMaxScroll - scrollOffset);
        }

        updateClosestElementVisibility();

        if (DebugFlags.DEBUG_UI)
        {
            Thread.currentThread().getId();
        }

        // Drawing order is set after closestElement is final, so the closest element's label and
        // anchor come out on top.
        bringElementsToFront(elementList, closestElement);

        // Hide labels that are covered by an overlapping neighbour drawn above them.
        final ArrayList<ViewHost2> elements = new ArrayList<>(elementList);
        // In LABEL_ORDER, neighbours are checked outward in both directions until the first one
        // that does not overlap, so only runs of adjacent labels are compared. A label is covered
        // when an overlapping neighbour's label comes later in the parent, which means it is drawn
        // above; the result is passed to setWidth and setPosition as a visibility constant.
        Collections.sort(elements, AddressFormat.LABEL_ORDER);
        for (int i = 0; i < elements.size(); ++i)
        {
            ViewHost2 h = elements.get(i);
            View hv = h.getSecondaryView();
            // Child indices are compared within this label's parent.
            ViewGroup p = (ViewGroup) h.getSecondaryView().getParent();
            boolean covered = false;
            for (int j = i + 1; j < elements.size() && !covered; ++j)
            {
                ViewHost2 hh = elements.get(j);

                if (elementsOverlap(h, hh))
                {
                    covered = p.indexOfChild(hv) < p.indexOfChild(hh.getSecondaryView());
                }
                else
                {
                    break;
                }
            }
            for (int j = i - 1; j >= 0 && !covered; --j)
            {
                ViewHost2 hh = elements.get(j);

                if (elementsOverlap(h, hh))
                {
                    covered = p.indexOfChild(hv) < p.indexOfChild(hh.getSecondaryView());
                }
                else
                {
                    break;
                }
            }
            h.setWidth(covered ? View.INVISIBLE : View.VISIBLE);
            h.setPosition(covered ? View.INVISIBLE : View.VISIBLE);       
        }

        {
            View arrowView = arrow.getView();
            LayoutParams arrowLayout = (LayoutParams) arrowView.getLayoutParams();
            // The arrow's bottom margin shrinks as scrollOffset grows, moving it down with the
            // content, and the track bottom follows at the arrow's middle; the params are set only
            // when the margin changed.
            if (arrowLayout.bottomMargin != arrowBottomMargin - scrollOffset)
            {
                arrowLayout.bottomMargin = arrowBottomMargin - scrollOffset;
                arrowView.setLayoutParams(arrowLayout);

                LayoutParams trackLayout = (LayoutParams) track.getView().getLayoutParams();
                trackLayout.bottomMargin = arrowLayout.bottomMargin + arrowLayout.height / 2;
                track.getView().setLayoutParams(trackLayout);
            }
        }
    }

    /**
     * Compares the secondary views' last laid-out bounds; Rect.intersects needs a shared area, so
     * labels that only touch do not count as overlapping.
     */
    public final boolean elementsOverlap(ViewHost2 la, ViewHost2 ra)
    {
        View v = la.getSecondaryView();
        View v2 = ra.getSecondaryView();
        Rect l = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        Rect r = new Rect(v2.getLeft(), v2.getTop(), v2.getRight(), v2.getBottom());
        return Rect.intersects(l, r);
    }

    public TimelineVariant getVariant()
    {
        return variant;
    }

    /**
     * Get the current viewcontext
     * @return the current viewcontext
     */
    @Override
    public ViewHost getViewContext()
    {
        return viewContext;
    }
    /**
     * Inflates and initializes the layout.
     */
    public final void inflateLayout()
    {
        // The condensed style wins over the wide flag, and normal is the fallback. When the layout
        // id changes, all element views and lookups are discarded, the new layout is inflated into
        // this view, its controls are found and positioned from the track, and elements are
        // rebuilt from the model; with the same id only variant is set.
        int newLayoutResId;

        if (isCondensedField) {
            variant = TimelineVariant.CONDENSED;
            newLayoutResId = R.layout.navui_sigtimelineview_condensed;
        } else if (wideRouteBar) {
            variant = TimelineVariant.WIDE;
            newLayoutResId = R.layout.navui_sigtimelineview_wide;
        } else {
            variant = TimelineVariant.NORMAL;
            newLayoutResId = R.layout.navui_sigtimelineview;
        }

        // Remove old elements.
        if (layoutResId != newLayoutResId)
        {
            elementsByKey.clear();
            if (DebugFlags.DEBUG_UI) {
                Thread.currentThread()
                      .getId();
            }
            elementList.clear();
            layoutResId = newLayoutResId;
            removeAllViews();

            FrameLayout.inflate(context, newLayoutResId, this);

            timelineFrame = (FrameLayout) findViewById(R.id.navui_timeline);
            // Layouts without a navui_timeline frame use this view itself as the frame.
            if ( timelineFrame == null ) {
                timelineFrame = this;
            }
            timelineContainer = findViewById(R.id.navui_timelineContainer);
            outOfRangeArea = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_out_of_range_area));
            vehicleRangeDivider = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_vehicle_range_divider));
            vehicleRangeDistance = (NavQuantity) NavUtils.getInterface(findViewById(R.id.navui_vehicle_range_distance));
            vehicleRangeIcon = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_vehicle_range_icon));
            if (vehicleRangeIcon != null) {
                vehicleRangeIcon.getView().setOnClickListener(vehicleRangeClickListener);
            }
            track = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_track));
            trackBeyondDestination = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_track_beyond_destination));

            ViewGroup.MarginLayoutParams trackParams = (ViewGroup.MarginLayoutParams) track.getView().getLayoutParams();
            // centerX is the horizontal middle of the track, and icons, the arrow and labels are
            // placed from it; for example, left margin 30 and width 12 give 36.
            centerX = trackParams.leftMargin + trackParams.width / 2;

            // The condensed margin goes to elementTopOffset in the condensed variant and to the
            // arrow in the others.
            if (variant == TimelineVariant.CONDENSED) {
                elementTopOffset = this.condensedBottomMargin;
                arrowBottomMargin = 0;
            } else {
                elementTopOffset = 0;
                arrowBottomMargin = this.condensedBottomMargin;
            }

            arrow = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_arrow));
            FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) arrow.getView().getLayoutParams();
            arrowParams.leftMargin = centerX - arrowParams.width / 2;
            arrowParams.bottomMargin = arrowBottomMargin;
            arrow.getView().setLayoutParams(arrowParams);

            // The track ends at the arrow's vertical middle.
            trackParams.bottomMargin = arrowBottomMargin + arrowParams.height / 2;
            track.getView().setLayoutParams(trackParams);
            elementLayout = (CartesianLayout) findViewById(R.id.navui_elements);
            lightBox = (NavLightBoxView) NavUtils.getInterface(findViewById(R.id.navui_lightBox));
            nextElementDistance = (NavQuantity) NavUtils.getInterface(findViewById(R.id.navui_distanceToNextElement));

            outOfRangeArea.getView().setOnClickListener(vehicleRangeClickListener);

            // Rebuilds element views for the new layout; it does nothing until a model is set, as
            // during construction.
            refreshElements(false);
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
