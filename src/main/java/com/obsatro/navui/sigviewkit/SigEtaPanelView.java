/*
 * A navigation ETA panel: it shows arrival or remaining time, remaining distance, trip values,
 * total delay, an alternative-route time difference, traffic status and a GPS-state icon, all fed
 * from a ModelReader keyed by EtaPanelAttribute. setModelReader binds each child widget to a
 * filtered reader (bindModels) and registers one Model.Listener per attribute. Each listener
 * updates a state field (etaMode, etaSubMode, timeDistanceMode, panelState, enabled, onScreen,
 * trafficServiceStatus) and then calls update methods that set visibility, layout rules, text
 * sizes, alpha and colors. A MODE change re-inflates one of three layouts through inflateLayout,
 * which re-caches every child reference; this is why so many methods first check those references
 * for null. onMeasure and onLayout then choose the status icon and hide condensed-mode views that
 * did not get enough width.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavViewFlipper;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEtaPanelView;

import app.text.ClickListener;
import app.text.LongClickListener;
import app.util.DebugFlags;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.screen.NavUtils;
import app.navui.binding.EtaPanelModelListener;
import app.navui.binding.EtaPanelUpdater;
import app.navui.binding.EtaPanelVisibilityProvider;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.ui.nip.OneShotPreDrawListener;
import app.navview.GpsStatus2;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.RegistrationState;
import app.navview.RouteAlternativeType;
import app.navview.ViewHost;
import app.navview.Visibility2;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SigEtaPanelView extends LinearLayout implements NavEtaPanelView, View.OnClickListener,
        View.OnLongClickListener {

    /**
     * Maps each traffic or route-difference state to a theme attribute id, not a color; callers
     * resolve it with NavUtils.getColorOrDefault. Lookups unbox the result into an int, so any
     * state that can reach the divider needs an entry here.
     */
    public static final EnumMap<TrafficState, Integer> modeColors =
            new EnumMap<TrafficState, Integer>(TrafficState.class);

    static {
        // Three states describe traffic or route calculation, and three describe an alternative
        // route's time difference at a decision point; updateDividerColor turns a
        // RouteAlternativeType into one of the last three.
        modeColors.put(TrafficState.NO_TRAFFIC, R.attr.navui_color44);
        modeColors.put(TrafficState.WITH_TRAFFIC, R.attr.navui_color81);
        modeColors.put(TrafficState.CALCULATING_ROUTE, R.attr.navui_color45);
        modeColors.put(TrafficState.TIME_DIFF_ALTERNATIVE_FASTER,
                R.attr.navui_mapColorsFasterAlternativeRouteRouteTube);
        modeColors.put(TrafficState.TIME_DIFF_ALTERNATIVE_SLOWER_PRIMARY,
                R.attr.navui_mapColorsSlowerAlternative1RouteRouteTube);
        modeColors.put(TrafficState.TIME_DIFF_ALTERNATIVE_SLOWER_SECONDARY,
                R.attr.navui_mapColorsSlowerAlternative2RouteRouteTube);
    }

    /**
     * @param viewContext the view context.
     * @param context an Android {@link Context}.
     * @param attrs an {@link AttributeSet}, as passed to the
     *            {@link View view} constructor, from which to get the
     *            styleable attributes.
     */
    public SigEtaPanelView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Falls back to the theme's navui_etaPanelStyle as the default style for the attributes
        // read in the full constructor.
        this(viewContext, context, attrs, R.attr.navui_etaPanelStyle);
    }

     /**
     * @param viewContext the view context.
     * @param context an Android {@link Context}.
     * @param attrs an {@link AttributeSet} from which to get the styleable
     *            attributes.
     * @param defStyleAttr a default style attribute with which to style this
     *            {@link LinearLayout}.
     */
    public SigEtaPanelView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on to LinearLayout; it is only used below when reading the
        // StyleAttrIds.etaPanel values.
        super(context, attrs);

        // Save a reference to the context for later use.
        this.viewContext = viewContext;
        // inflateLayout, updateDividerColor and updateInfoPanel2 read this field for inflation and
        // theme lookups instead of calling getContext().
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);

        // Theme the view with the specified defaults.
        TypedArray attr = context.obtainStyledAttributes(attrs, StyleAttrIds.etaPanel, defStyleAttr, 0);

        // The numeric indices are positions inside StyleAttrIds.etaPanel and must stay in step
        // with that array. Index 0 is the alpha (0 to 255) used for dimmed text; the default of
        // 255 means no dimming.
        inactiveAlpha = attr.getInteger(0, 255);
        // Read straight from the theme, not from the styled array. With the default of 0,
        // isInfoVisible's test length < 0 can never pass, so in remaining-time FULL mode the info
        // icon stays hidden.
        maxTripDistanceLength = NavUtils.getAttrDataOrDefault(context, R.attr.navui_etaPanelABTripDistanceMaxLen, 0);
        gpsLostBackground = attr.getDrawable(1);
        // Used as a dp size (COMPLEX_UNIT_DIP) in updateLayout when the arrival time is longer
        // than four characters and a suffix or zone label is shown.
        arrivalTimeMinSize = NavUtils.getAttrDataOrDefault(context, R.attr.navui_etaPanelArrivalTimeMinSize, 0);
        backgroundDrawable = attr.getDrawable(7);
        viewBackgroundDrawable = attr.getDrawable(8);
        // The three colors default to 0; updateBackgrounds builds its pressed/released background
        // only when all three are non-zero.
        defaultColor = attr.getInteger(3, 0);
        backgroundColor = attr.getInteger(5, 0);
        condensedColor = attr.getInteger(4, 0);
        // Both spacings are added to the time label's top margin in updateLayout, depending on
        // which of the zone and suffix labels are present.
        arrivalTimeSpacing = attr.getDimensionPixelSize(2, 0);
        remainingTimeSpacing = attr.getDimensionPixelSize(6, 0);

        // Recycling is needed before the next obtainStyledAttributes calls; the values were
        // already copied into fields.
        attr.recycle();

        // Field initializers run before this body, so etaMode is still FULL here and the full
        // layout is inflated. A later MODE value re-inflates through applyEtaMode.
        switch (etaMode) {
            case FULL:
                inflateLayout(R.layout.navui_sigetapanelview_full);
                break;
            case WIDE:
                inflateLayout(R.layout.navui_sigetapanelview_wide);
                break;
            case CONDENSED:
                inflateLayout(R.layout.navui_sigetapanelview_condensed);
                break;
            default:
                throw new IllegalArgumentException("Unknown EtaPanelMode: " + etaMode);
        }

        // Must come after inflation: it walks viewBackgroundColors, which inflateLayout fills from
        // the newly inflated info views.
        updateBackgrounds();

        // Passing null attrs reads only the default style named by the attribute, so these sizes
        // come purely from the theme.
        TypedArray lp = context.obtainStyledAttributes(null, StyleAttrIds.timeZoneDelta,
                R.attr.navui_etaPanelFullModeTimeZoneDeltaStyle, 0);
        timeZoneDeltaSpacing = lp.getDimensionPixelSize(0, 0);
        lp.recycle();

        TypedArray tx = context.obtainStyledAttributes(null, StyleAttrIds.time, R.attr.navui_etaPanelFullModeTimeStyle, 0);
        timeTextSize = tx.getDimensionPixelSize(0, 0);
        tx.recycle();

        TypedArray remMins = context.obtainStyledAttributes(null, StyleAttrIds.remainingTime,
                R.attr.navui_etaPanelFullModeRemainingTimeStyle, 0);
        // Index 1 of StyleAttrIds.remainingTime; the condensed lookup further down reads index 0
        // of the same array from a different style.
        remainingTimeSize = remMins.getDimensionPixelSize(1, 0);
        remMins.recycle();

        // the reduced size is 80% of the regular remaining time size
        reducedRemainingTimeSize = remainingTimeSize * 80 / 100;
        // Example: remainingTimeSize 50 gives reducedRemainingTimeSize 40 (integer math) and
        // remainingTimeMargin 10, so shrunk text is pushed down by the pixels it lost.
        remainingTimeMargin = remainingTimeSize - reducedRemainingTimeSize;

        TypedArray delayTx = context.obtainStyledAttributes(null, StyleAttrIds.totalDelay,
                R.attr.navui_etaPanelCondensedModeTotalDelayStyle, 0);
        // Condensed mode uses this one size for the delay and remaining-time quantities
        // (updateTextSizes).
        totalDelaySize = delayTx.getDimensionPixelSize(1, 0);
        delayTx.recycle();

        TypedArray delayGap = context.obtainStyledAttributes(null, StyleAttrIds.totalDelay,
                R.attr.navui_etaPanelCondensedModeTotalDelayContainerStyle, 0);
        // Same StyleAttrIds.totalDelay array, but index 0 of the container style; onLayout hides
        // the condensed delay container when getAvailableWidth() is below this width.
        totalDelayContainerWidth = delayGap.getDimensionPixelSize(0, 0);
        delayGap.recycle();

        TypedArray delayTxTy = context.obtainStyledAttributes(null, StyleAttrIds.remainingTime,
                R.attr.navui_etaPanelCondensedModeRemainingTimeStyle, 0);
        // updateTextSizes applies this value as a top margin, not as a text size, for the
        // condensed time and delay quantities.
        condensedRemainingTimeSize = delayTxTy.getDimensionPixelSize(0, 0);
        delayTxTy.recycle();

        TypedArray flipper = context.obtainStyledAttributes(null, StyleAttrIds.remainingFlipper, R.attr.navui_etaPanelCondensedModeRemainingFlipperStyle, 0);
        // onLayout hides the condensed flipper once its measured width is below this minimum.
        remainingFlipperWidth = flipper.getDimensionPixelSize(0, 0);
        flipper.recycle();

        TypedArray condensedDistance = context.obtainStyledAttributes(null, StyleAttrIds.remainingDistanceNextToFlipper, R.attr.navui_etaPanelRemainingDistanceNextToRemainingFlipperStyle,
                0);
        // Minimum width for the distance shown next to the flipper; a narrower measurement hides
        // it in onLayout.
        nextToFlipperWidth = condensedDistance.getDimensionPixelSize(0, 0);
        condensedDistance.recycle();

        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it;
        // the same order applies to the long-click pair. The panel stays non-clickable until
        // something re-enables it.
        this.setOnClickListener(this);
        this.setClickable(false);
        this.setOnLongClickListener(this);
        this.setLongClickable(false);
    }


    /*
     * (non-Javadoc)
     * @see
     * android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after children are placed, so the measured widths compared below are current. Views
        // hidden here stay GONE until updateLayout, updateInfoPanel2 or showRemainingFlipper show
        // them again.
        super.onLayout(changed, left, top, right, bottom);

        // A pending reveal is finished during layout; in CONDENSED with time-and-distance mode
        // this reaches showRemainingFlipper, which clears the flag.
        if (pendingFlipperReveal) {
            updateRemainingFlipper();
        }
        if (LayoutMode2.CONDENSED.equals(etaMode)) {
            if (remainingFlipper.getView().getMeasuredWidth() < remainingFlipperWidth) {
                NavUtils.setVisibilityIfChanged(remainingFlipper.getView(), View.GONE);
            }
            if (remainingDistanceNextQuantity.getView().getMeasuredWidth() < nextToFlipperWidth) {
                NavUtils.setVisibilityIfChanged(remainingDistanceNextQuantity.getView(), View.GONE);
            }

            // Example: panel 400 wide with 16 padding per side and iconAndTime 120 wide plus 8 end
            // padding leaves 240; the delay container is dropped if its style width is larger.
            if (getAvailableWidth() < totalDelayContainerWidth) {
                NavUtils.setVisibilityIfChanged(totalDelayContainer, View.GONE);
            }
        }
    }


    /*
     * (non-Javadoc)
     * @see
     * android.view.View#onMeasure(int, int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measure it picks the params of the view that must sit to the right of
        // the status icon: the flipper in FULL and CONDENSED, the time/distance row in WIDE. It
        // then anchors them to the icon chosen here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        RelativeLayout.LayoutParams remainingVisibilityLayoutParams;

        switch (etaMode) {
            case FULL:
                remainingVisibilityLayoutParams = (RelativeLayout.LayoutParams) remainingFlipper.getView().getLayoutParams();
                break;
            case WIDE:
                remainingVisibilityLayoutParams = (RelativeLayout.LayoutParams) remainingTimeDistanceLayout
                        .getLayoutParams();
                break;
            case CONDENSED:
                remainingVisibilityLayoutParams = (RelativeLayout.LayoutParams) remainingFlipper.getView().getLayoutParams();
                break;
            default:
                throw new IllegalStateException("Unknown ETA Mode. Got " + etaMode);
        }

        // isInfoVisible can hide the icon in FULL mode when long values need the room; this
        // visibility is reused for whichever icon is selected below.
        final int infoVisibility = isInfoVisible() ? View.VISIBLE : View.GONE;

        // Remaining-time sub modes behave as if GPS were active, so the GPS-lost icon is only used
        // for arrival-time modes without an active fix.
        if (panelState == GpsStatus2.ACTIVE || isRemainingTimeMode()) {
            switch (etaSubMode) {
                case ARRIVALTIME_WITH_WAYPOINT:
                case REMAININGTIME_WITH_WAYPOINT:
                    wayPointIcon.setVisibility(infoVisibility);
                    // addRule replaces the earlier RIGHT_OF anchor on the same params, so after
                    // each pass only the icon chosen last counts.
                    remainingVisibilityLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.navui_etaPanelWayPointIcon);
                    break;

                case ARRIVALTIME_WITH_DESTINATION:
                    destinationIcon.setVisibility(infoVisibility);
                    remainingVisibilityLayoutParams.addRule(RelativeLayout.RIGHT_OF,
                            R.id.navui_etaPanelDestinationIcon);
                    break;

                case REMAININGTIME_WITH_CLOCK:
                    clockIcon.setVisibility(infoVisibility);
                    remainingVisibilityLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.navui_etaPanelClockIcon);
                    break;

                default:
                    throw new IllegalArgumentException("Unknown sub mode: " + etaSubMode);
            }
        } else {
            // The sub-mode icons are hidden only when info is visible; when infoVisibility is GONE
            // they are left as they were and only the GPS-lost icon is set to GONE.
            if (infoVisibility == View.VISIBLE) {
                destinationIcon.setVisibility(View.GONE);
                wayPointIcon.setVisibility(View.GONE);
                clockIcon.setVisibility(View.GONE);
            }
            gpsLostIcon.setVisibility(infoVisibility);
            remainingVisibilityLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.navui_etaPanelGpsLostIcon);
        }

        // Text sizes depend on the current value text, so they are recomputed on every measure
        // pass.
        updateTextSizes();

        switch (etaMode) {
            case FULL:
            case CONDENSED:
                // The params object was changed in place above; writing it back makes the view
                // pick up the new anchor.
                remainingFlipper.getView().setLayoutParams(remainingVisibilityLayoutParams);
                break;
            case WIDE:
                remainingTimeDistanceLayout.setLayoutParams(remainingVisibilityLayoutParams);
                break;
            default:
                throw new IllegalArgumentException("Unknown sub mode: " + etaSubMode);
        }
    }


    /**
     * Null until setModelReader or getModelReader supplies one; hasValue, onClick, onLongClick and
     * bindModels handle null, but several listeners and updateDividerColor dereference it
     * directly.
     */
    public ModelReader<EtaPanelAttribute> modelReader;

    /**
     * From ENABLED_STATE; when false, updateTextAlpha uses inactiveAlpha whatever the GPS state.
     */
    public boolean enabled = true;

    /**
     * Theme drawable placed on the GPS-lost icon while the signal is lost; startGpsLostAnimation
     * casts what NavImage reports back to AnimationDrawable.
     */
    public Drawable gpsLostBackground;

    /**
     * The icon's original background, captured at inflation and put back when the state returns to
     * active or state is restored.
     */
    public Drawable gpsLostIconBackground;

    /**
     * Non-null only while the lost-signal animation is installed; setPanelStateGPSActive and
     * onRestoreInstanceState use it as the flag for undoing it.
     */
    public AnimationDrawable gpsLostAnimation;

    public int inactiveAlpha;

    /**
     * -1 means nothing has been inflated yet; inflateLayout compares against it so that
     * re-applying the same mode does not rebuild the children.
     */
    public int inflatedLayoutId = -1;

    public ImageView destinationIcon;

    public View wayPointIcon;

    public View clockIcon;

    /**
     * Looked up only for FULL and CONDENSED layouts; remainingTimeDistanceLayout is looked up only
     * for WIDE.
     */
    public NavViewFlipper remainingFlipper;

    public LinearLayout remainingTimeDistanceLayout;

    public View dividerView;

    /**
     * Changed only through modeListener, which re-inflates to match; FULL matches the layout the
     * constructor inflates.
     */
    public LayoutMode2 etaMode = LayoutMode2.FULL;

    /**
     * Selects between arrival-time and remaining-time display and which icon (destination,
     * waypoint or clock) is shown.
     */
    public SubMode etaSubMode = SubMode.ARRIVALTIME_WITH_DESTINATION;

    public TimeDistanceMode timeDistanceMode = TimeDistanceMode.REMAINING_DISTANCE;

    /**
     * Last VISUAL_STATE received; reapplied after re-inflation and when leaving remaining-time
     * mode.
     */
    public GpsStatus2 panelState = GpsStatus2.ACTIVE;

    public NavLabel timeZoneDeltaLabel;

    public NavLabel timeLabel;

    public NavLabel timeSuffixLabel;

    public NavQuantity remainingDistanceQuantity;

    public NavQuantity remainingDistanceNextQuantity;

    public NavQuantity remainingTimeQuantity;

    public NavQuantity secondaryRemainingTimeQuantity;

    public NavQuantity tripDurationQuantity;

    public NavQuantity tripDistanceQuantity;

    public View gpsLostIcon, trafficStatusView;

    /**
     * When true, updateBackgrounds tints copies of the theme drawables and updateDividerVisibility
     * hides the divider outside CONDENSED.
     */
    public boolean decisionPointMode;

    public ViewSwitcher stateSwitcher;

    /**
     * timeMarginEnd, timeLeftMargin and timeSuffixStartMargin hold the inflated margins so
     * updateLayout can restore them after zeroing them.
     */
    public int timeMarginEnd;

    public int timeLeftMargin;

    public int timeSuffixStartMargin;

    /**
     * Trip distance texts shorter than this keep the info icon visible in remaining-time FULL
     * mode.
     */
    public int maxTripDistanceLength;

    public int totalDelayContainerWidth;

    public View totalDelayIcon;

    public View totalDelayContainer;

    public View totalDelayTimeContainer;

    /**
     * Width plus end padding of this view is subtracted in getAvailableWidth; when the layout
     * lacks it, nothing is subtracted.
     */
    public View iconAndTime;
    
    /**
     * Starts UNREGISTERED; UNAVAILABLE makes the divider NO_TRAFFIC colored and can bring up the
     * traffic status view.
     */
    public RegistrationState trafficServiceStatus = RegistrationState.UNREGISTERED;

    /**
     * When true, the next showRemainingFlipper call clears it and decides the flipper's visibility
     * instead of starting another pre-draw check; onLayout tests it on every layout pass.
     */
    public boolean pendingFlipperReveal;

    public NavQuantity alternativeTimeDifferenceQuantity;

    public int condensedColor;

    public int condensedRemainingTimeSize;

    public int backgroundColor;

    public int totalDelaySize;

    public int remainingFlipperWidth;

    public int nextToFlipperWidth;

    public int arrivalTimeMinSize;

    public int arrivalTimeSpacing;

    public int remainingTimeSpacing;

    public int remainingTimeSize;

    /**
     * Both reduced size and margin come from remainingTimeSize in the constructor and are shared
     * by time, distance and delay quantities in FULL and WIDE.
     */
    public int reducedRemainingTimeSize;

    public int timeTextSize;

    public int timeZoneDeltaSpacing;

    public int timeZoneDeltaEndMargin;

    public int remainingTimeMargin;

    public int defaultColor;

    /**
     * The time label's params as inflated. updateLayout builds a fresh copy from it on each pass,
     * and the cast to MarginLayoutParams picks the copy constructor that keeps size and margins
     * but no relative rules, so each pass starts without rules.
     */
    public RelativeLayout.LayoutParams timeLayoutParams;

    public Drawable backgroundDrawable;

    public Drawable viewBackgroundDrawable;

    /**
     * All the views of the info panel.
     */
    public Set<View> infoPanelViews;

    /**
     * Background colors of the info panel views, restored when the backgrounds are updated.
     */
    public Map<View, Integer> viewBackgroundColors;

    /**
     * While true, visibilityListener ignores VISIBILITY changes; when it turns false,
     * onScreenListener replays the pending change.
     */
    public boolean onScreen;

    public Context context;

    public NavQuantity totalDelayQuantity;

    public NavQuantity secondaryTotalDelayQuantity;

    /**
     * Minimum digit count for matchesDigits in isInfoVisible and WIDE sizing: a distance value of
     * 123 counts, 12 does not.
     */
    private static final int VISIBLE_QUANTITY = 3;

    /**
     * FULL mode shrinks the distance text only for values of five or more digits, for example
     * 12345.
     */
    private static final int VISIBLE_QUANTITY_COND = 5;

    /**
     * Single-slot static array shared by all instances; updateInfoPanel2 writes the attribute id
     * into it right before obtainStyledAttributes reads it.
     */
    public static final int[] attrBuffer = new int[1];

    /**
     * Set once timing is enabled and the first draw has happened, so the first-draw timestamp is
     * logged only once.
     */
    public boolean kpiReported;

    public ViewHost viewContext;

    /**
     * These four readers are built in bindModels; updateTimeLabels swaps them onto timeLabel and
     * timeSuffixLabel depending on the sub mode.
     */
    public ModelReader<NavLabel.Attribute> arrivalTimeValueFilter;

    public ModelReader<NavLabel.Attribute> arrivalTimeFormatFilter;

    public ModelReader<NavLabel.Attribute> remainingTimeValueFilter;

    public ModelReader<NavLabel.Attribute> remainingTimeUnitFilter;

    @Override
    public boolean isVisible() {
        // Reports whether the layout direction is right-to-left; updateLayout's CONDENSED branch
        // uses it to decide the time zone delta end margin.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public View getView() {
        // The panel is its own view, so the interface hands out this instance.
        return this;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        // Delegates to ModelViewAccessors and then throws NullPointerException (throw null), so
        // binding has to go through setModelReader.
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    @Deprecated
    public Model getModel() {
        // Like setModel, it ends by throwing NullPointerException; the reader is available through
        // getModelReader instead.
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    /**
     * Acts only when MODE holds a non-null value that differs from the current one, so repeated
     * notifications do not re-inflate. The standalone handler runs first, then the layout is
     * rebuilt, rebound and restyled.
     */
    public final Model.Listener modeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            LayoutMode2 etaModenew = modelReader.getEnum(EtaPanelAttribute.MODE);
            if (etaModenew != null && etaMode != etaModenew) {
                etaMode = etaModenew;
                standaloneListener.onChanged();

                applyEtaMode(SigEtaPanelView.this);
                updateDividerColor(SigEtaPanelView.this);
                if (LayoutMode2.WIDE.equals(etaMode) && !isRemainingTimeMode()) {
                    // WIDE shows time and distance side by side, so the mode is written back to
                    // the model and the change travels through the TIME_DISTANCE_MODE attribute
                    // rather than being set on the field here.
                    modelReader.getModel().putEnum(EtaPanelAttribute.TIME_DISTANCE_MODE,
                            TimeDistanceMode.REMAINING_TIME_AND_DISTANCE);
                }

                // Backgrounds and delay visibility are recomputed because inflation replaced the
                // views they were set on.
                updateBackgrounds();
                updateTotalDelayVisibility();
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Each callback registered under CLICK_LISTENER must be a ClickListener or the cast fails;
        // with no reader the click is ignored.
        if (modelReader != null) {
            for (Object listener : modelReader.getModelCallbacks(EtaPanelAttribute.CLICK_LISTENER)) {
                ((ClickListener) listener).onClick(view);
            }
        }
    }

    /**
     * Inflates the layout for ETA panel and updates the inflated layout id.
     * @param layoutId the id of layout to be inflated.
     */
    public final void inflateLayout(int layoutId) {
        // Only inflate the layout if the requested layout is different from the one already present.
        if (inflatedLayoutId != layoutId) {
            // The id is recorded before inflating, so later calls with the same layout return at
            // once.
            inflatedLayoutId = layoutId;

            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Clearing first makes the new layout replace the old children instead of being
            // appended after them.
            this.removeAllViews();
            // Inflating with this view as root attaches the new children directly to the panel.
            LinearLayout.inflate(context, layoutId, this);

            if (NavUtils.isRtl(getContext())) {
                this.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            // Every reference below is re-resolved from the new layout; ids missing from a layout
            // give null, which is why the update methods check these fields.
            stateSwitcher = (ViewSwitcher) findViewById(R.id.navui_etaPanelStateSwitcher);

            gpsLostIcon = findViewById(R.id.navui_etaPanelGpsLostIcon);
            trafficStatusView = findViewById(R.id.navui_etaPanelTrafficStatus);
            trafficStatusView.setOnClickListener(null);
            // Captured before any GPS-lost state swaps in gpsLostBackground, so
            // setPanelStateGPSActive can put the original back.
            gpsLostIconBackground = gpsLostIcon.getBackground();

            dividerView = findViewById(R.id.navui_etaPanelDivider);
            // A fresh divider starts with the NO_TRAFFIC color; updateDividerColor replaces it
            // once the model supplies a divider state. The divider's background must be a
            // LayerDrawable whose first layer is a GradientDrawable.
            setEtaPanelDividerBackground(NavUtils.getColorOrDefault(context, modeColors.get(TrafficState.NO_TRAFFIC), 0));

            totalDelayQuantity = NavUtils.getInterface(findViewById(R.id.navui_etaPanelTotalDelay));
            secondaryTotalDelayQuantity = NavUtils.getInterface(findViewById(R.id.navui_etaPanelSecondaryTotalDelay));
            totalDelayIcon = NavUtils.requireInterfaceForId(this, R.id.navui_etaPanelTotalDelayIcon);
            totalDelayContainer = findViewById(R.id.navui_etaPanelTotalDelayContainer);
            totalDelayTimeContainer = findViewById(R.id.navui_etaPanelTotalDelayTimeContainer);
            alternativeTimeDifferenceQuantity =
                    NavUtils
                            .getInterface(findViewById(R.id.navui_etaPanelAlternativeRouteTimeDifference));
            tripDurationQuantity = NavUtils.getInterface(
                    findViewById(R.id.navui_etaPanelPlanAtoBTripDuration));
            tripDistanceQuantity = NavUtils.getInterface(
                    findViewById(R.id.navui_etaPanelPlanAtoBTripDistance));

            remainingDistanceQuantity = NavUtils.getInterface(
                    findViewById(R.id.navui_etaPanelRemainingDistance));
            remainingTimeQuantity = NavUtils.getInterface(
                    findViewById(R.id.navui_etaPanelRemainingTime));
            secondaryRemainingTimeQuantity = NavUtils.getInterface(
                    findViewById(R.id.navui_etaPanelSecondaryRemainingTime));
            remainingDistanceNextQuantity = NavUtils.getInterface(
                    findViewById(R.id.navui_etaPanelRemainingDistanceNextToRemainingFlipper));

            iconAndTime = findViewById(R.id.navui_iconAndTime);
            // WIDE layouts provide a time/distance row in place of a flipper; only the field for
            // the current mode is refreshed.
            if (LayoutMode2.WIDE.equals(etaMode)) {
                remainingTimeDistanceLayout = (LinearLayout) findViewById(R.id.navui_etaPanelRemainingTimeDistance);
            } else {
                remainingFlipper = NavUtils.getInterface(
                        findViewById(R.id.navui_etaPanelRemainingFlipper));
            }

            // Runs before the time labels are looked up; it uses only the quantities and the
            // flipper or row found above.
            setPanelDistanceTimeMode(timeDistanceMode);

            timeLabel = NavUtils.getInterface(findViewById(R.id.navui_etaPanelTime));
            // The inflated margins are kept so updateLayout can restore them after zeroing them
            // for other anchor choices.
            timeMarginEnd = ((MarginLayoutParams) timeLabel.getView().getLayoutParams()).getMarginEnd();
            timeLeftMargin = ((MarginLayoutParams) timeLabel.getView().getLayoutParams()).leftMargin;
            timeLayoutParams = (RelativeLayout.LayoutParams) timeLabel.getView().getLayoutParams();
            timeSuffixLabel = NavUtils.getInterface(findViewById(R.id.navui_etaPanelTimeSuffix));
            timeSuffixStartMargin =
                    ((MarginLayoutParams) timeSuffixLabel.getView().getLayoutParams()).getMarginStart();

            wayPointIcon = findViewById(R.id.navui_etaPanelWayPointIcon);
            destinationIcon = (ImageView) findViewById(R.id.navui_etaPanelDestinationIcon);
            clockIcon = findViewById(R.id.navui_etaPanelClockIcon);

            timeZoneDeltaLabel = NavUtils.getInterface(findViewById(R.id.navui_etaPanelTimeZoneDelta));
            timeZoneDeltaEndMargin =
                    ((MarginLayoutParams) timeZoneDeltaLabel.getView().getLayoutParams()).getMarginEnd();

            // check, compute and store selected views
            infoPanelViews = Collections.unmodifiableSet(new HashSet<View>(
                    Arrays.asList(new View[] {
                            totalDelayContainer, trafficStatusView, alternativeTimeDifferenceQuantity.getView()
                    })));

            // Only views whose background is a plain ColorDrawable are recorded; others are left
            // untouched by updateBackgrounds.
            final Map<View, Integer> viewColors = new HashMap<View, Integer>();
            for (View view : infoPanelViews) {
                final Drawable currentBackground = view.getBackground();
                final Integer colorValue;
                if (currentBackground instanceof ColorDrawable) {
                    colorValue = Integer.valueOf(((ColorDrawable) currentBackground).getColor());
                } else {
                    colorValue = null;
                }
                if (null != colorValue) {
                    viewColors.put(view, colorValue);
                }
            }
            viewBackgroundColors = viewColors;

            // With no reader yet, hasValue returns false and the secondary delay starts hidden.
            updateSecondaryTotalDelay();
        }
    }

    /**
     * Shows the remaining flipper in condensed mode when both remaining time and distance are shown.
     */
    public final void updateRemainingFlipper() {
        // Only CONDENSED mode showing time and distance together uses the flipper-plus-neighbour
        // arrangement.
        if (LayoutMode2.CONDENSED.equals(etaMode)) {
            if (timeDistanceMode.equals(TimeDistanceMode.REMAINING_TIME_AND_DISTANCE)) {
                showRemainingFlipper();
            }
        }
    }

    private void setPanelDistanceTimeMode(TimeDistanceMode mode) {
        // && binds tighter than ||, so each mode clause checks only the view that mode needs;
        // missing distance or time quantities also skip the update.
        if (!LayoutMode2.WIDE.equals(etaMode) && null == remainingFlipper
                || LayoutMode2.WIDE.equals(etaMode) && null == remainingTimeDistanceLayout
                || LayoutMode2.CONDENSED.equals(etaMode) && null == remainingDistanceNextQuantity
                || remainingDistanceQuantity == null || remainingTimeQuantity == null) {
            return;
        }

        switch (mode) {
        case REMAINING_DISTANCE:
            // Distance-only display flips to the distance child; the time-only case below first
            // decides whether a secondary time part is shown.
            showRemainingView(R.id.navui_etaPanelRemainingDistance, remainingDistanceQuantity);
            break;
        case REMAINING_TIME:
            updateSecondaryRemainingTime();
            showRemainingView(R.id.navui_etaPanelRemainingTimeContainer, remainingTimeQuantity);
            break;
        case REMAINING_TIME_AND_DISTANCE:
            updateSecondaryRemainingTime();

            switch (etaMode) {
                case FULL:
                    // In FULL the flipper steps back one child instead of selecting a child by id.
                    remainingFlipper.showPrevious();
                    break;

                case WIDE:
                    remainingTimeDistanceLayout.setVisibility(View.VISIBLE);
                    break;

                case CONDENSED:
                    // CONDENSED does not flip here; it starts the two-phase reveal in
                    // showRemainingFlipper.
                    showRemainingFlipper();
                    break;

                default:
                    throw new IllegalStateException("Unknown ETA Mode. Got " + etaMode);
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown mode: " + mode);
        }
    }

    public final void showRemainingView(int showId, final NavQuantity quantity) {
        // Steps the flipper forward and then selects the child passed as showId, so the shown
        // child depends on showId rather than on where the flipper stood.
        remainingFlipper.showNext();
        remainingFlipper.setDisplayedChild(showId);
        if (LayoutMode2.CONDENSED.equals(etaMode)) {
            // The neighbouring distance is only for time-and-distance mode, so it is hidden
            // whenever a single quantity is shown.
            remainingDistanceNextQuantity.getView().setVisibility(GONE);

            quantity.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this check run once, after the next layout
                    // pass has decided whether the quantity's value fits.
                    quantity.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // If the quantity ends up without a visible value, the whole flipper is hidden
                    // rather than left showing an empty child.
                    if (!quantity.isValueVisible()) {
                        remainingFlipper.getView().setVisibility(GONE);
                    }
                }
            });
        }
    }

    public final void updateSecondaryRemainingTime() {
        // An empty or missing SECONDARY_REMAINING_TIME_VALUE hides the second time part;
        // setVisibilityIfChanged leaves the view alone when it already matches.
        if (!hasValue(EtaPanelAttribute.SECONDARY_REMAINING_TIME_VALUE)) {
            NavUtils.setVisibilityIfChanged(secondaryRemainingTimeQuantity.getView(), View.GONE);
        } else {
            NavUtils.setVisibilityIfChanged(secondaryRemainingTimeQuantity.getView(), View.VISIBLE);
        }
    }

    public final void updateSecondaryTotalDelay() {
        // Same rule for the second delay part: it is shown only for a non-empty
        // SECONDARY_TOTAL_DELAY_VALUE.
        if (!hasValue(EtaPanelAttribute.SECONDARY_TOTAL_DELAY_VALUE)) {
            NavUtils.setVisibilityIfChanged(secondaryTotalDelayQuantity.getView(), View.GONE);
        } else {
            NavUtils.setVisibilityIfChanged(secondaryTotalDelayQuantity.getView(), View.VISIBLE);
        }
    }

    public final boolean hasTotalDelay() {
        // A delay exists exactly when TOTAL_DELAY_VALUE is a non-empty string; an empty string
        // counts as no delay.
        return hasValue(EtaPanelAttribute.TOTAL_DELAY_VALUE);
    }

    public final void updateTotalDelayVisibility() {
        // in condensed we need to know the available width
        final boolean hasSpaceForTotalDelay;
        // Only the delay icon is toggled here; the container's own visibility is handled by
        // updateInfoPanel2 and onLayout.
        final boolean hasTotalDelay = hasTotalDelay();
        if (hasTotalDelay) {
            switch (etaMode) {
            case CONDENSED:
                // Example: 240 available and 120 needed shows the icon. Before the first measure,
                // measured widths are 0, so in CONDENSED and FULL the icon stays hidden while any
                // width is needed.
                hasSpaceForTotalDelay = getAvailableWidth() >= getTotalDelayWidth();
                break;
            case FULL:
                // FULL compares against the container's last measured width instead of the panel's
                // spare room.
                hasSpaceForTotalDelay = totalDelayContainer.getMeasuredWidth() >= getTotalDelayWidth();
                break;
            case WIDE:
            default:
                hasSpaceForTotalDelay = true;
                break;
            }
        } else {
            hasSpaceForTotalDelay = false;
        }
        NavUtils.setVisibilityIfChanged(totalDelayIcon, (hasTotalDelay && hasSpaceForTotalDelay) ? View.VISIBLE : View.GONE);
    }

    /**
     * measure(0, 0) uses UNSPECIFIED specs, so each part reports its natural width. Example: time
     * 80 plus icon 24 plus padding 8 and 8 gives 120. These calls re-measure the children outside
     * the normal layout pass.
     */
    public final int getTotalDelayWidth() {
        totalDelayTimeContainer.measure(0, 0);
        final int totalDelayTimeContainerMeasuredWidth = totalDelayTimeContainer.getMeasuredWidth();

        totalDelayIcon.measure(0, 0);
        final int totalDelayIconMeasuredWidth = totalDelayIcon.getMeasuredWidth();

        final int paddingStart = totalDelayContainer.getPaddingStart();
        final int paddingEnd = totalDelayContainer.getPaddingEnd();

        return totalDelayTimeContainerMeasuredWidth + totalDelayIconMeasuredWidth + paddingStart + paddingEnd;
    }

    public final void startGpsLostAnimation() {
        // Restarting a running animation would jump it back to its first frame, so it is left
        // alone.
        if (gpsLostAnimation != null && gpsLostAnimation.isRunning()) {
            return; // we're still running we don't need to restart the animation
        }

        gpsLostIcon.setBackgroundDrawable(gpsLostBackground);
        // The background set just above must turn out to be an AnimationDrawable, or the cast
        // fails.
        gpsLostAnimation = (AnimationDrawable) NavUtils.<NavImage> getInterface(gpsLostIcon)
                .getBackgroundImageDrawable();
        // Stopping before starting makes the animation begin from its first frame even if it was
        // stopped halfway.
        gpsLostAnimation.stop();
        gpsLostAnimation.start();
    }

    /**
     * Each mode runs the same sequence and differs only in the layout. The order matters: new
     * children must exist before binding, and bindModels must run before setPanelState and
     * updateLayout read their values.
     */
    public static void applyEtaMode(SigEtaPanelView etaPanelView) {
        switch (etaPanelView.etaMode) {
            case FULL:
                etaPanelView.inflateLayout(R.layout.navui_sigetapanelview_full);
                etaPanelView.bindModels();
                etaPanelView.setPanelState(etaPanelView.panelState);
                etaPanelView.updateLayout();
                etaPanelView.updateEtaIcons();
                break;
            case WIDE:
                etaPanelView.inflateLayout(R.layout.navui_sigetapanelview_wide);
                etaPanelView.bindModels();
                etaPanelView.setPanelState(etaPanelView.panelState);
                etaPanelView.updateLayout();
                etaPanelView.updateEtaIcons();
                break;
            case CONDENSED:
                etaPanelView.inflateLayout(R.layout.navui_sigetapanelview_condensed);
                etaPanelView.bindModels();
                etaPanelView.setPanelState(etaPanelView.panelState);
                etaPanelView.updateLayout();
                etaPanelView.updateEtaIcons();
                break;

            default:
                throw new IllegalStateException("Unknown ETA Mode. Got " + etaPanelView.etaMode);
        }
        if (DebugFlags.DEBUG_UI) {
            final String message = "ETAPanel mode changed to " + etaPanelView.etaMode;
        }
    }

    /**
     * Thin static wrappers so the listeners can reach the private state setters.
     */
    public static void applyPanelState(SigEtaPanelView etaPanelView, GpsStatus2 panelState) {
        etaPanelView.setPanelState(panelState);
    }

    public static void applyGpsActiveState(SigEtaPanelView etaPanelView, GpsStatus2 panelState) {
        // Goes straight to the active-state path, skipping setPanelState's null checks and
        // remaining-time shortcut, so the panel must already be inflated.
        etaPanelView.setPanelStateGPSActive(panelState);
    }

    public final Model.Listener submodeListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // get current sub mode
            final SubMode submode = modelReader.getEnum(EtaPanelAttribute.SUBMODE);

            // The before and after values are kept to detect the single transition that needs the
            // stored GPS state reapplied.
            final boolean previousIsRemainingTime = isRemainingTimeMode();
            etaSubMode = submode;
            final boolean currentIsRemainingTime = isRemainingTimeMode();

            // update
            updateTimeLabels();
            // updateTimeLabels comes first so updateLayout sees the labels bound to the new sub
            // mode's values.
            updateLayout();

            if (currentIsRemainingTime) {
                // Remaining-time modes show GPS-active visuals whatever panelState holds, because
                // those values do not depend on the current fix.
                applyGpsActiveState(SigEtaPanelView.this, GpsStatus2.ACTIVE);
            } else {
                // not remaining time, update icons
                updateEtaIcons();
            }

            if (previousIsRemainingTime && !currentIsRemainingTime) {
                // we were in remaining time and now we are not, need to restore panel state
                applyPanelState(SigEtaPanelView.this, panelState);
                stateSwitcher.getCurrentView();
                updateTextAlpha(panelState);
            }
            updateTextSizes();
        }
    };

    public final Model.Listener timeDistanceListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // get mode from model and then update
            final TimeDistanceMode newMode = modelReader.getEnum(EtaPanelAttribute.TIME_DISTANCE_MODE);
            // Ignores null and unchanged values; the field is updated before the view so
            // setPanelDistanceTimeMode sees the new mode everywhere.
            if (newMode != null && timeDistanceMode != newMode) {
                timeDistanceMode = newMode;
                updateDistanceTimeMode(SigEtaPanelView.this, newMode);
            }
        }
    };

    public static void updateDistanceTimeMode(SigEtaPanelView etaPanelView, TimeDistanceMode newMode) {
        etaPanelView.setPanelDistanceTimeMode(newMode);
    }

    public final Model.Listener enabledListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // Remaining-time modes are never dimmed by GPS state, so only enabled can lower their
            // alpha; other modes use the stored panelState.
            enabled = modelReader.getBoolean(EtaPanelAttribute.ENABLED_STATE);
            stateSwitcher.getCurrentView();
            updateTextAlpha(isRemainingTimeMode() ? GpsStatus2.ACTIVE : panelState);
        }
    };

    public final Model.Listener textListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // Registered for arrival time value, zone and format, because the label positions and
            // sizes in updateLayout depend on all three.
            updateLayout();
        }
    };

    public final Model.Listener visualStateListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final GpsStatus2 state = modelReader.getEnum(EtaPanelAttribute.VISUAL_STATE);
            // A null VISUAL_STATE keeps the previous state instead of resetting the panel.
            if (state != null) {
                // update view
                panelState = state;
                applyPanelState(SigEtaPanelView.this, panelState);
            }
        }
    };

    public final Model.Listener onScreenListener = new Model.Listener() {

        @Override
        public void onChanged() {
            onScreen = modelReader.getBoolean(EtaPanelAttribute.IS_ON_SCREEN);
            // Visibility changes are ignored while on screen, so leaving the screen replays the
            // current VISIBILITY value.
            if (!onScreen) {
                visibilityListener.onChanged();
            }
        }
    };

    public final Model.Listener dividerListener = new Model.Listener() {
        @Override
        public void onChanged() {
            updateDividerColor(SigEtaPanelView.this);
        }
    };

    public final Model.Listener totalDelayListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // Delay updates are skipped entirely while there is no GPS signal; the GPS-lost path
            // already hides the delay container.
            final GpsStatus2 gpsStatus = modelReader.getEnum(EtaPanelAttribute.VISUAL_STATE);
            if (gpsStatus == null || gpsStatus != GpsStatus2.NO_GPS_SIGNAL) {
                // The info panel runs first because it sets the delay container's visibility,
                // which the width checks, sizes and flipper steps that follow depend on.
                updateInfoPanel2();
                updateDividerColor(SigEtaPanelView.this);
                updateSecondaryTotalDelay();
                updateTotalDelayVisibility();
                updateTextSizes();
                updateRemainingFlipper();
            }
        }
    };

    public static void updateDividerColor(SigEtaPanelView etaPanelView) {
        // Reads through the view's modelReader without a null check, so a reader must be set; it
        // returns early when the layout has no divider or the model has no divider state.
        final TrafficState dividerState = etaPanelView.modelReader
                .getEnum(EtaPanelAttribute.DIVIDER_STATE);
        if (null == etaPanelView.dividerView || null == dividerState) {
            return;
        }

        final InfoPanelMode mode = etaPanelView.modelReader
                .getEnum(EtaPanelAttribute.INFO_PANEL_MODE);
        final int dividerColor;
        // At a decision point the divider takes the alternative route's color, but only if a time
        // difference value exists; otherwise it falls back to the divider state. Example:
        // ALTERNATIVE_SLOWER_PRIMARY with difference "5" gives
        // TIME_DIFF_ALTERNATIVE_SLOWER_PRIMARY.
        if (mode == InfoPanelMode.DECISION_POINT) {
            final RouteAlternativeType type = etaPanelView.modelReader
                    .getEnum(EtaPanelAttribute.DECISION_POINT_TYPE);
            if (type == null || !etaPanelView.hasValue(EtaPanelAttribute.ALTERNATIVE_TIME_DIFFERENCE_VALUE)) {
                dividerColor = modeColors.get(dividerState);
            } else {
                final TrafficState etaState;
                switch (type) {
                    case ALTERNATIVE_FASTER:
                        etaState = TrafficState.TIME_DIFF_ALTERNATIVE_FASTER;
                        break;
                    case ALTERNATIVE_SLOWER_PRIMARY:
                        etaState = TrafficState.TIME_DIFF_ALTERNATIVE_SLOWER_PRIMARY;
                        break;
                    case ALTERNATIVE_SLOWER_SECONDARY:
                        etaState = TrafficState.TIME_DIFF_ALTERNATIVE_SLOWER_SECONDARY;
                        break;
                    default:
                        throw new IllegalStateException("Unknown DecisionPointType. Got[" + type + "]");
                }
                dividerColor = modeColors.get(etaState);
            }
        } else if (mode == null || mode == InfoPanelMode.DEFAULT) {
            // When the traffic service is unavailable the divider shows the no-traffic color
            // whatever state the model reports.
            if (RegistrationState.UNAVAILABLE.equals(etaPanelView.trafficServiceStatus)) {
                dividerColor = modeColors.get(TrafficState.NO_TRAFFIC);
            } else {
                dividerColor = modeColors.get(dividerState);
            }
        } else {
            // Any info panel mode other than DEFAULT, DECISION_POINT or null is treated as a
            // programming error.
            throw new IllegalStateException("Unknown EtaInfoPanelMode. Got[" + mode + "]");
        }
        // A theme lacking the attribute resolves to 0, which is fully transparent.
        etaPanelView.setEtaPanelDividerBackground(NavUtils.getColorOrDefault(etaPanelView.context, dividerColor, 0));
    }

    private void setEtaPanelDividerBackground(int color) {
        final LayerDrawable mLayerDrawable = (LayerDrawable) dividerView.getBackground();
        // Only the first layer of the divider's LayerDrawable is recolored; any other layers keep
        // their look.
        final GradientDrawable gradient = (GradientDrawable) mLayerDrawable.getDrawable(0);
        gradient.setColor(color);
        // Setting the same LayerDrawable again makes the view take up the recolored layer.
        dividerView.setBackground(mLayerDrawable);
    }

    public final Model.Listener timeDifferenceListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // Both the visible info view and the divider color depend on whether a time difference
            // exists.
            updateInfoPanel2();
            updateDividerColor(SigEtaPanelView.this);
        }
    };

    public final Model.Listener decisionPointListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // A new decision point type can change which info view is shown and its text color.
            updateInfoPanel2();
        }
    };

    public final Model.Listener remainingTimeListener = new EtaPanelUpdater(this);

    public final Model.Listener trafficStatusListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // The stored status is used by updateInfoPanel2 and updateDividerColor, so it is
            // written before they run.
            trafficServiceStatus = (RegistrationState)modelReader.getEnum(EtaPanelAttribute.TRAFFIC_SERVICE_STATUS);
            updateInfoPanel2();
            updateDividerColor(SigEtaPanelView.this);
        }
    };

    public final Model.Listener destinationTrackListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // The destination icon switches level when the destination starts or stops being a
            // track.
            updateDestinationIcon();
        }

    };

    public final Model.Listener infoPanelListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // A new info panel mode changes both which info view is visible and how the divider is
            // colored.
            updateInfoPanel2();
            updateDividerColor(SigEtaPanelView.this);
        }

    };

    /**
     * Besides its STANDALONE registration, modeListener calls it directly after every mode change.
     */
    public final Model.Listener standaloneListener = new EtaPanelModelListener(this);

    public final void updateInfoPanel2() {
        // Returns without touching the model when the layout lacks any of the four views;
        // INFO_PANEL_ACTIVE is then left as it was.
        if (null == totalDelayContainer || null == trafficStatusView || null == dividerView || null == alternativeTimeDifferenceQuantity) {
            return;
        }

        final InfoPanelMode mode = modelReader.getEnum(EtaPanelAttribute.INFO_PANEL_MODE);
        boolean infoActive;
        if (mode == InfoPanelMode.DECISION_POINT) {
            final RouteAlternativeType type = modelReader.getEnum(EtaPanelAttribute.DECISION_POINT_TYPE);
            if (DebugFlags.DEBUG_UI) {
                final String message = "updateInfoPanel() type[" + type + "]";
            }
            // At a decision point the time difference is shown only when both a value and a route
            // type exist; otherwise infoActive is false and the three info views keep their
            // previous visibility.
            if (hasValue(EtaPanelAttribute.ALTERNATIVE_TIME_DIFFERENCE_VALUE)) {
                if (type != null) {
                    final Context context = this.context;
                    // -1 means no color attribute matched; textColor then stays -1, which as ARGB
                    // is opaque white (0xFFFFFFFF).
                    int attributeId = -1;
                    switch (type) {
                        case ALTERNATIVE_FASTER:
                            attributeId = R.attr.navui_mapColorsFasterAlternativeRouteRouteTube;
                            break;
                        case ALTERNATIVE_SLOWER_PRIMARY:
                            attributeId = R.attr.navui_mapColorsSlowerAlternative1RouteRouteTube;
                            break;
                        case ALTERNATIVE_SLOWER_SECONDARY:
                            attributeId = R.attr.navui_mapColorsSlowerAlternative2RouteRouteTube;
                            break;
                        default:
                            break;
                    }

                    int textColor = -1;
                    if (attributeId != -1) {
                        // The shared one-slot buffer is filled right before the theme lookup that
                        // reads it.
                        attrBuffer[0] = attributeId;
                        final TypedArray attr = context.getTheme().obtainStyledAttributes(attrBuffer);
                        textColor = attr.getColor(0, -1);
                        attr.recycle();
                    }
                    // The value and unit of the difference use the same route color, matching the
                    // divider color chosen in updateDividerColor.
                    alternativeTimeDifferenceQuantity.setValueTextColor(textColor);
                    alternativeTimeDifferenceQuantity.setUnitTextColor(textColor);

                    NavUtils.setVisibilityIfChanged(totalDelayContainer, View.GONE);
                    NavUtils.setVisibilityIfChanged(alternativeTimeDifferenceQuantity.getView(), View.VISIBLE);
                    NavUtils.setVisibilityIfChanged(trafficStatusView, View.GONE);
                    infoActive = true;
                } else {
                    infoActive = false;
                }
            } else {
                infoActive = false;
            }

        } else if (mode == InfoPanelMode.DEFAULT || mode == null) {

            // Example: service UNAVAILABLE with no delay shows the traffic status view; with a
            // delay present the delay branch below wins instead.
            if (RegistrationState.UNAVAILABLE.equals(trafficServiceStatus)
                    && !hasTotalDelay()) {
                NavUtils.setVisibilityIfChanged(totalDelayContainer, View.GONE);
                NavUtils.setVisibilityIfChanged(alternativeTimeDifferenceQuantity.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(trafficStatusView, View.VISIBLE);
                infoActive = true;
            } else if (hasTotalDelay()) {
                NavUtils.setVisibilityIfChanged(totalDelayContainer, View.VISIBLE);
                // The container is made visible first, because the width checks in
                // updateTotalDelayVisibility look at it.
                updateSecondaryTotalDelay();
                updateTotalDelayVisibility();
                NavUtils.setVisibilityIfChanged(alternativeTimeDifferenceQuantity.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(trafficStatusView, View.GONE);
                infoActive = true;
            } else {
                NavUtils.setVisibilityIfChanged(totalDelayContainer, View.GONE);
                NavUtils.setVisibilityIfChanged(alternativeTimeDifferenceQuantity.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(trafficStatusView, View.GONE);
                infoActive = false;
            }
        } else {
            throw new IllegalStateException("Unknown EtaInfoPanelMode. Got[" + mode + "]");
        }

        // The result is written back to the model so other consumers can learn whether the info
        // area shows anything.
        modelReader.getModel().putBoolean(EtaPanelAttribute.INFO_PANEL_ACTIVE, infoActive);

        // Runs after the visibilities above are set, since the CONDENSED rule reads them.
        updateDividerVisibility();

        // In the condensed layout the distance next to the flipper is anchored to the left of
        // whatever ends the row: the divider when shown, else the delay container. When neither is
        // visible its previous rule is kept.
        if (inflatedLayoutId == R.layout.navui_sigetapanelview_condensed && remainingDistanceNextQuantity != null) {
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) remainingDistanceNextQuantity.getView().getLayoutParams();
            if (dividerView.getVisibility() == View.VISIBLE) {
                // The divider is placed left of the visible info view; if neither traffic status
                // nor the difference is shown, the divider keeps its earlier anchor.
                if (trafficStatusView.getVisibility() == View.VISIBLE) {
                    final RelativeLayout.LayoutParams dividerLp = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
                    dividerLp.addRule(RelativeLayout.LEFT_OF, R.id.navui_etaPanelTrafficStatus);
                } else if (alternativeTimeDifferenceQuantity.getView().getVisibility() == View.VISIBLE) {
                    final RelativeLayout.LayoutParams dividerLp = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
                    dividerLp.addRule(RelativeLayout.LEFT_OF, R.id.navui_etaPanelAlternativeRouteTimeDifference);
                }
                lp.addRule(RelativeLayout.LEFT_OF, R.id.navui_etaPanelDivider);
            } else if (totalDelayContainer.getVisibility() == View.VISIBLE) {
                lp.addRule(RelativeLayout.LEFT_OF, R.id.navui_etaPanelTotalDelayContainer);
            }
            // The rule was changed in place; writing the params back applies it.
            remainingDistanceNextQuantity.getView().setLayoutParams(lp);
        }
    }

    /**
     * Updates the visibility of the divider.
     */
    public final void updateDividerVisibility() {
        final boolean visible;
        if (etaMode == LayoutMode2.CONDENSED) {
            // in condensed mode the divider is shown only if an info panel view is visible
            // and the total delay container is gone
            boolean anyVisible = false;
            for (final View view : infoPanelViews) {
                if (view.getVisibility() == View.VISIBLE) {
                    anyVisible = true;
                    break;
                }
            }
            // totalDelayContainer is one of infoPanelViews, so in practice the divider shows only
            // when the traffic status or the time difference is visible.
            visible = anyVisible && totalDelayContainer.getVisibility() == View.GONE;
        } else {
            // Outside CONDENSED the divider depends only on decision point mode, not on which info
            // view is visible.
            visible = !decisionPointMode;
        }
        NavUtils.setVisibilityIfChanged(dividerView, visible ? View.VISIBLE : View.GONE);
    }

    public final Model.Listener visibilityListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // ignore changes when on screen
            if (onScreen) {
                return;
            }

            final Visibility2 visibility = modelReader.getEnum(EtaPanelAttribute.VISIBILITY);
            // A null visibility is ignored rather than treated as a state.
            if (visibility == null) {
                return;
            }

            // Gone and visible both step the flipper forward. Invisible reapplies the current time or
            // distance mode.
            switch (visibility) {
                case GONE:
                case VISIBLE:
                    if (null != remainingFlipper) {
                        // In WIDE there is no flipper, so GONE and VISIBLE change nothing there.
                        remainingFlipper.showNext();
                    }
                    break;
                case INVISIBLE:
                    updateDistanceTimeMode(SigEtaPanelView.this, timeDistanceMode);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown Visibility: " + visibility);
            }
        }
    };

    public final void updateBackgrounds() {
        // All three colors must be set (non-zero) for the panel background to be replaced;
        // otherwise the panel keeps its background and only the info views are updated.
        if (backgroundColor != 0 && defaultColor != 0 && condensedColor != 0) {
            Drawable pressed;
            Drawable released;
            // Decision point mode uses tinted copies of the theme drawable; otherwise flat colors.
            // Example: CONDENSED outside decision point gives a pressed
            // ColorDrawable(backgroundColor) and a released ColorDrawable(condensedColor).
            if (decisionPointMode) {
                pressed = tintDrawable(backgroundDrawable, backgroundColor);
                if (LayoutMode2.CONDENSED.equals(etaMode)) {
                    released = tintDrawable(backgroundDrawable, condensedColor);
                } else {
                    released = tintDrawable(backgroundDrawable, defaultColor);
                }
            } else {
                pressed = new ColorDrawable(backgroundColor);
                if (LayoutMode2.CONDENSED.equals(etaMode)) {
                    released = new ColorDrawable(condensedColor);
                } else {
                    released = new ColorDrawable(defaultColor);
                }
            }
            final StateListDrawable backgroundListDrawable = new StateListDrawable();
            // StateListDrawable uses the first state that matches, and WILD_CARD matches every
            // state, so the pressed entry has to be added first.
            backgroundListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
            backgroundListDrawable.addState(StateSet.WILD_CARD, released);
            setBackground(backgroundListDrawable);
        }

        // Each info view gets its recorded color back in the same style as the panel: tinted
        // drawable in decision point mode, flat color otherwise.
        for (final Map.Entry<View, Integer> entry : viewBackgroundColors.entrySet()) {
            final Drawable drawable;
            if (decisionPointMode) {
                drawable = tintDrawable(viewBackgroundDrawable, entry.getValue());
            } else {
                drawable = new ColorDrawable(entry.getValue());
            }
            entry.getKey().setBackground(drawable);
        }
    }

    /**
     * Sets the level of the destination icon depending on whether the destination is a track.
     */
    public final void updateDestinationIcon() {
        // Level 1 marks a track destination; false and null both give level 0. The icon's drawable
        // must be a LevelListDrawable.
        final Boolean destinationIsTrack = modelReader.getBoolean(EtaPanelAttribute.DESTINATION_IS_TRACK);

        LevelListDrawable drawable = (LevelListDrawable)destinationIcon.getDrawable();
        drawable.setLevel(Boolean.TRUE.equals(destinationIsTrack) ? 1 : 0);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Check whether a string starts with a specific number of digits.
     * @param value string to parse
     * @param length minimum number of leading digits to match
     * @return {@code true} if the string starts with at least {@code length} digits
     */
    public final boolean matchesDigits(String value, int length) {
        // String.matches must match the whole string, so the value has to be digits only: "123"
        // and "4567" match length 3, while "12" and "123.4" do not. Locale.US keeps %d in ASCII
        // digits.
        return value.matches(String.format(Locale.US, "^\\d{%d,}", length));
    }

    /**
     * Decides whether the status icon may take space; only FULL mode can hide it, to leave room
     * for long values.
     */
    public final boolean isInfoVisible() {
        boolean shouldShowSubview = true;
        switch (etaMode) {
            case FULL:
                if (!isRemainingTimeMode()) {
                    // Arrival-time FULL example: distance "125" has three digits, so the icon is
                    // hidden; "12" keeps it.
                    if (timeDistanceMode == TimeDistanceMode.REMAINING_DISTANCE) {
                        shouldShowSubview =
                                !matchesDigits(remainingDistanceQuantity.getValueText().toString(), VISIBLE_QUANTITY);
                    } else if (timeDistanceMode == TimeDistanceMode.REMAINING_TIME) {
                        shouldShowSubview = !isRemainingTimeFilled();
                    } else {
                        shouldShowSubview =
                                !matchesDigits(remainingDistanceQuantity.getValueText().toString(), VISIBLE_QUANTITY)
                                && !isRemainingTimeFilled();
                    }
                } else {
                    // In remaining-time FULL mode the icon stays only while the trip distance text
                    // is shorter than maxTripDistanceLength.
                    final CharSequence tripDistanceText = tripDistanceQuantity.getValueText();
                    shouldShowSubview = tripDistanceText.length() < maxTripDistanceLength;
                }
                break;
            case WIDE:
            case CONDENSED:
                break;
            default:
                throw new IllegalArgumentException("Unknown ETA panel mode: " + etaMode);
        }
        return shouldShowSubview;
    }

    public final boolean isRemainingTimeFilled() {
        // True when both time parts show a unit, that is, the remaining time is split into two
        // units and needs more room.
        return remainingTimeQuantity.isUnitVisible() && secondaryRemainingTimeQuantity.isUnitVisible();
    }

    public final boolean isRemainingTimeMode() {
        return SubMode.REMAININGTIME_WITH_CLOCK.equals(etaSubMode)
                || SubMode.REMAININGTIME_WITH_WAYPOINT.equals(etaSubMode);
    }

    public final void updateTextAlpha(GpsStatus2 panelState) {
        // Does nothing until the layout has the labels and quantities it recolors.
        if (timeLabel == null || remainingDistanceQuantity == null || remainingTimeQuantity == null) {
            return;
        }
        if (timeZoneDeltaLabel == null || timeSuffixLabel == null) {
            return;
        }

        final int alpha;
        // Full opacity for an enabled panel that is active or has just lost the signal;
        // NO_GPS_SIGNAL or a disabled panel gets inactiveAlpha.
        if (enabled && (GpsStatus2.ACTIVE.equals(panelState) || GpsStatus2.GPS_SIGNAL_LOST.equals(panelState))) {
            alpha = 255;
        } else {
            alpha = inactiveAlpha;
        }

        int oldColor = timeLabel.getTextColor();
        // Only the alpha channel is replaced; red, green and blue come from the current color, so
        // theme colors survive repeated calls.
        timeLabel.setTextColor(Color.argb(alpha, Color.red(oldColor), Color.green(oldColor), Color.blue(oldColor)));

        oldColor = timeZoneDeltaLabel.getTextColor();
        timeZoneDeltaLabel.setTextColor(Color.argb(alpha, Color.red(oldColor), Color.green(oldColor),
                Color.blue(oldColor)));

        oldColor = timeSuffixLabel.getTextColor();
        timeSuffixLabel.setTextColor(Color.argb(alpha, Color.red(oldColor), Color.green(oldColor),
                Color.blue(oldColor)));

        int valueColor = remainingDistanceQuantity.getValueTextColor();
        remainingDistanceQuantity.setValueTextColor(Color.argb(alpha, Color.red(valueColor),
                Color.green(valueColor), Color.blue(valueColor)));

        int unitColor = remainingDistanceQuantity.getUnitTextColor();
        remainingDistanceQuantity.setUnitTextColor(Color.argb(alpha, Color.red(unitColor),
                Color.green(unitColor), Color.blue(unitColor)));

        // The neighbouring distance copies the primary distance's RGB instead of its own, keeping
        // both distance displays the same color.
        if (remainingDistanceNextQuantity != null) {
            remainingDistanceNextQuantity.setValueTextColor(Color.argb(alpha, Color.red(valueColor),
                    Color.green(valueColor), Color.blue(valueColor)));

            remainingDistanceNextQuantity.setUnitTextColor(Color.argb(alpha, Color.red(unitColor),
                    Color.green(unitColor), Color.blue(unitColor)));
        }

        oldColor = remainingTimeQuantity.getValueTextColor();
        remainingTimeQuantity.setValueTextColor(Color.argb(alpha, Color.red(oldColor),
                Color.green(oldColor), Color.blue(oldColor)));

        if (secondaryRemainingTimeQuantity != null) {
            // The secondary time part takes the primary time's RGB with the new alpha, so both
            // time parts match after each call.
            secondaryRemainingTimeQuantity.setValueTextColor(Color.argb(alpha, Color.red(oldColor),
                    Color.green(oldColor), Color.blue(oldColor)));
        }

        oldColor = remainingTimeQuantity.getUnitTextColor();
        remainingTimeQuantity.setUnitTextColor(Color.argb(alpha, Color.red(oldColor),
                Color.green(oldColor), Color.blue(oldColor)));

        if (secondaryRemainingTimeQuantity != null) {
            secondaryRemainingTimeQuantity.setUnitTextColor(Color.argb(alpha, Color.red(oldColor),
                    Color.green(oldColor), Color.blue(oldColor)));
        }
    }

    public ModelReader<EtaPanelAttribute> getModelReader() {
        // The first call fetches the shared EtaPanelAttribute model and goes through
        // setModelReader, which binds the children and registers every listener.
        if (null == modelReader) {
            setModelReader(Model.getModel(EtaPanelAttribute.class));
        }
        return modelReader;
    }

    public final Drawable tintDrawable(Drawable drawable, int color) {
        Drawable.ConstantState state = drawable.getConstantState();
        final Drawable tintedDrawable = state.newDrawable().mutate();
        if (tintedDrawable instanceof GradientDrawable) {
            ((GradientDrawable) tintedDrawable).setColor(color);
        }
        return tintedDrawable;
    }

    public final boolean hasValue(EtaPanelAttribute attribute) {
        final ModelReader<EtaPanelAttribute> model = modelReader;
        // False when no reader is set, or when the attribute's string is null or empty.
        return null != model && !TextUtils.isEmpty(model.getString(attribute));
    }

    public final int getAvailableWidth() {
        int iconAndTimeWidth = 0;
        if (null != iconAndTime) {
            iconAndTimeWidth += iconAndTime.getMeasuredWidth();
            iconAndTimeWidth += iconAndTime.getPaddingEnd();
        }
        // Based on measured widths, so the result is only meaningful after a measure pass; before
        // that it can be zero or negative.
        return getView().getMeasuredWidth()
                - getView().getPaddingEnd()
                - getView().getPaddingStart()
                - iconAndTimeWidth;
    }

    public final void updateLayout() {
        boolean hasTimeSuffix = false;
        boolean hasTimeZoneDelta = false;
        // The labeled block lets remaining-time FULL and WIDE modes jump past label positioning;
        // the debug reads after the block still run.
        layout: {
            if (isRemainingTimeMode()) {
                hasTimeSuffix = hasValue(EtaPanelAttribute.REMAINING_TIME_UNIT);
                // Remaining-time modes show the time in the big label, so the flipper is forced to
                // distance without changing the timeDistanceMode field.
                setPanelDistanceTimeMode(TimeDistanceMode.REMAINING_DISTANCE);
                if (LayoutMode2.FULL.equals(etaMode) || LayoutMode2.WIDE.equals(etaMode)) {
                    if (null != remainingFlipper) {
                        NavUtils.setVisibilityIfChanged(remainingFlipper.getView(), View.GONE);
                    }
                    if (null != remainingTimeDistanceLayout) {
                        NavUtils.setVisibilityIfChanged(remainingTimeDistanceLayout, View.GONE);
                    }
                    NavUtils.setVisibilityIfChanged(timeLabel.getView(), View.GONE);
                    NavUtils.setVisibilityIfChanged(tripDistanceQuantity.getView(), View.VISIBLE);
                    NavUtils.setVisibilityIfChanged(tripDurationQuantity.getView(), View.VISIBLE);
                    NavUtils.setVisibilityIfChanged(timeSuffixLabel.getView(), View.GONE);
                    // the time label is hidden, so its layout is left as it is
                    break layout;
                }
            } else {
                // Only layouts with trip quantities switch between trip values and arrival time
                // here.
                if (tripDistanceQuantity != null && tripDurationQuantity != null) {
                    NavUtils.setVisibilityIfChanged(tripDistanceQuantity.getView(), View.GONE);
                    NavUtils.setVisibilityIfChanged(tripDurationQuantity.getView(), View.GONE);
                    NavUtils.setVisibilityIfChanged(timeLabel.getView(), View.VISIBLE);
                    if (LayoutMode2.WIDE.equals(etaMode)) {
                        if (null != remainingTimeDistanceLayout) {
                            NavUtils.setVisibilityIfChanged(remainingTimeDistanceLayout, View.VISIBLE);
                        }
                    } else {
                        if (null != remainingFlipper) {
                            NavUtils.setVisibilityIfChanged(remainingFlipper.getView(), View.VISIBLE);
                        }
                    }
                }
                hasTimeZoneDelta = hasValue(EtaPanelAttribute.ARRIVAL_TIME_ZONE);
                hasTimeSuffix = hasValue(EtaPanelAttribute.ARRIVAL_TIME_FORMAT);
                // The stored mode is reapplied because leaving remaining-time mode may have left
                // the flipper on distance.
                setPanelDistanceTimeMode(timeDistanceMode);
            }

            if (timeZoneDeltaLabel != null) {
                NavUtils.setVisibilityIfChanged(timeZoneDeltaLabel.getView(), hasTimeZoneDelta ? View.VISIBLE : View.GONE);
            }
            if (timeSuffixLabel != null) {
                NavUtils.setVisibilityIfChanged(timeSuffixLabel.getView(), hasTimeSuffix ? View.VISIBLE : View.GONE);
            }

            if (timeLabel != null) {
                // A fresh copy each pass, so rules added for one combination of labels do not
                // remain for the next.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) timeLayoutParams);
                switch (etaMode) {
                    case FULL:
                    case WIDE: {
                        RelativeLayout.LayoutParams layoutParams = null;
                        if (timeSuffixLabel != null) {
                            layoutParams = (RelativeLayout.LayoutParams) timeSuffixLabel.getView().getLayoutParams();
                        }

                        RelativeLayout.LayoutParams deltaParams = null;
                        if (timeZoneDeltaLabel != null) {
                            deltaParams = (RelativeLayout.LayoutParams) timeZoneDeltaLabel.getView().getLayoutParams();
                        }

                        int textLength = 0;
                        if (modelReader != null) {
                            final String arrivalTime = modelReader.getString(EtaPanelAttribute.ARRIVAL_TIME_VALUE);
                            if (arrivalTime != null) {
                                textLength = arrivalTime.length();
                            }
                        }

                        // Example: "12:45" (5 characters) with a suffix uses the smaller dp size,
                        // while "9:45" (4 characters) keeps the regular pixel size. deltaParams
                        // and the zone label are dereferenced here, so FULL and WIDE layouts must
                        // contain the zone label.
                        if (textLength > 4 && (hasTimeZoneDelta || hasTimeSuffix)) {
                            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, arrivalTimeMinSize);
                            if (hasTimeZoneDelta && hasTimeSuffix) {
                                // With both zone and suffix, the time drops by both spacings and
                                // the zone label's own top margin is cleared.
                                lp.topMargin = timeZoneDeltaSpacing + arrivalTimeSpacing;
                                deltaParams.topMargin = 0;
                                timeZoneDeltaLabel.getView().setLayoutParams(deltaParams);
                            } else {
                                lp.topMargin = timeZoneDeltaSpacing;
                            }
                        } else {
                            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
                            lp.topMargin = 0;
                            deltaParams.topMargin = timeZoneDeltaSpacing;
                            timeZoneDeltaLabel.getView().setLayoutParams(deltaParams);
                            if (hasTimeZoneDelta && hasTimeSuffix) {
                                lp.topMargin += remainingTimeSpacing;
                            }

                        }

                        // The time label sits at the start of the zone label, else of the suffix,
                        // else at the parent's end with its inflated end margin. A verb set to 0
                        // clears that rule.
                        if (hasTimeZoneDelta && null != timeZoneDeltaLabel) {
                            lp.addRule(RelativeLayout.START_OF, R.id.navui_etaPanelTimeZoneDelta);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                            lp.setMarginEnd(0);
                        } else if (hasTimeSuffix && null != timeSuffixLabel) {
                            lp.addRule(RelativeLayout.START_OF, R.id.navui_etaPanelTimeSuffix);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                            lp.setMarginEnd(0);
                        } else {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                            lp.addRule(RelativeLayout.START_OF, 0);
                            lp.setMarginEnd(timeMarginEnd);
                        }
                        if (null != timeSuffixLabel) {
                            // The suffix gets its current params back unchanged, which makes it
                            // lay out again next to the moved time label.
                            timeSuffixLabel.getView().setLayoutParams(layoutParams);
                        }
                        break;
                    }
                    case CONDENSED: {
                        if (hasTimeZoneDelta && timeZoneDeltaLabel != null) {
                            lp.addRule(RelativeLayout.END_OF, R.id.navui_etaPanelIcon);
                            RelativeLayout.LayoutParams layoutParamsDelta = (RelativeLayout.LayoutParams) timeZoneDeltaLabel.getView().getLayoutParams();
                            // The delta end margin is restored only in right-to-left layout, where
                            // the time's right margin is also cleared; otherwise the delta has no
                            // end margin.
                            if (isVisible()) {
                                lp.rightMargin = 0;
                                layoutParamsDelta.setMarginEnd(timeZoneDeltaEndMargin);
                            } else {
                                layoutParamsDelta.setMarginEnd(0);
                            }
                            timeZoneDeltaLabel.getView().setLayoutParams(layoutParamsDelta);
                        } else if (hasTimeSuffix && timeSuffixLabel != null) {
                            lp.addRule(RelativeLayout.END_OF, R.id.navui_etaPanelIcon);
                            // In remaining-time CONDENSED mode the unit label is rebuilt to share
                            // the time's baseline and follow it with the inflated start margin.
                            if (isRemainingTimeMode()) {
                                RelativeLayout.LayoutParams rLayoutParams =
                                        new RelativeLayout.LayoutParams(timeSuffixLabel.getView().getLayoutParams());
                                rLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE,
                                        R.id.navui_etaPanelTime);
                                rLayoutParams.addRule(RelativeLayout.END_OF, R.id.navui_etaPanelTime);
                                rLayoutParams.setMarginStart(timeSuffixStartMargin);
                                timeSuffixLabel.getView().setLayoutParams(rLayoutParams);
                            }
                        } else {
                            // With no zone or suffix the time keeps its inflated left margin and
                            // has no right margin.
                            lp.addRule(RelativeLayout.RIGHT_OF, R.id.navui_etaPanelIcon);
                            lp.leftMargin = timeLeftMargin;
                            lp.rightMargin = 0;
                        }
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unknown ETA Mode. Got " + etaMode);
                }
                // Applies the params that were built; the inflated timeLayoutParams object stays
                // unchanged for the next pass.
                timeLabel.getView().setLayoutParams(lp);
            }
        }

        if (DebugFlags.DEBUG_VIEWS) {
            if (timeLabel != null) {
                timeLabel.getView().isShown();
                timeLabel.getView().getVisibility();
                timeLabel.getModel().getString(NavLabel.Attribute.TEXT);
            }
            if (remainingTimeQuantity != null) {
                remainingTimeQuantity.getView().isShown();
                remainingTimeQuantity.getView().getVisibility();
                remainingTimeQuantity.getModel().getString(NavQuantity.Attribute.VALUE);
            }
            if (remainingDistanceQuantity != null) {
                remainingDistanceQuantity.getView().isShown();
                remainingDistanceQuantity.getView().getVisibility();
                remainingDistanceQuantity.getModel().getString(NavQuantity.Attribute.VALUE);
            }
        }
    }

    public final void updateTimeLabels() {
        // The labels are also swapped as a whole when the sub mode changes, so both readers must
        // come from the last bindModels.
        if (timeLabel == null || timeSuffixLabel == null) {
            // not yet ready to update - panel has not been inflated yet
            return;
        }
        if (isRemainingTimeMode()) {
            // The same two labels show either the remaining time value and unit or the arrival
            // time and its format; the filters are null until bindModels has run with a reader.
            timeLabel.setModel(remainingTimeValueFilter);
            timeSuffixLabel.setModel(remainingTimeUnitFilter);
        } else {
            timeLabel.setModel(arrivalTimeValueFilter);
            timeSuffixLabel.setModel(arrivalTimeFormatFilter);
        }
    }

    public final void updateTextSizes() {
        switch (etaMode) {
            case FULL: {
                // FULL example: when both time units are visible the time shrinks to the reduced
                // size and moves down by remainingTimeMargin.
                if (!TimeDistanceMode.REMAINING_DISTANCE.equals(timeDistanceMode)) {
                    final int textSize = isRemainingTimeFilled() ? reducedRemainingTimeSize : remainingTimeSize;
                    remainingTimeQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    secondaryRemainingTimeQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    setTopMargins(isRemainingTimeFilled() ? remainingTimeMargin : 0);
                }
                // The distance shrinks only at five or more digits, and its params are cast to
                // FrameLayout, so the FULL layout must place it in a FrameLayout.
                if (!TimeDistanceMode.REMAINING_TIME.equals(timeDistanceMode)) {
                    final String remainingDistanceValue = remainingDistanceQuantity.getValueText().toString();
                    final boolean condensedText = matchesDigits(remainingDistanceValue, VISIBLE_QUANTITY_COND);
                    final int textSize = condensedText ? reducedRemainingTimeSize : remainingTimeSize;
                    remainingDistanceQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    final int margin = condensedText ? remainingTimeMargin : 0;
                    ((FrameLayout.LayoutParams)remainingDistanceQuantity.getView().getLayoutParams()).topMargin = margin;
                }
                if (hasTotalDelay()) {
                    // Delay text shrinks when both delay units are shown and the secondary value
                    // is all digits with length two or more, for example "15".
                    final boolean textSizeTotalDelaySmall = (totalDelayQuantity.isUnitVisible() && secondaryTotalDelayQuantity.isUnitVisible())
                            && matchesDigits(secondaryTotalDelayQuantity.getValueText().toString(), 2);
                    final int textSize = textSizeTotalDelaySmall ? reducedRemainingTimeSize : remainingTimeSize;
                    totalDelayQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    secondaryTotalDelayQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    updateTotalDelayVisibility();
                }
                break;
            }
            case WIDE: {
                final int textSize;
                // WIDE shrinks time and distance together only when the distance has three or more
                // digits and both time units show, so the row keeps one size.
                if (matchesDigits(remainingDistanceQuantity.getValueText().toString(), VISIBLE_QUANTITY)
                        && isRemainingTimeFilled()) {
                    textSize = reducedRemainingTimeSize;
                } else {
                    textSize = remainingTimeSize;
                }
                remainingTimeQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                secondaryRemainingTimeQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                remainingDistanceQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                break;
            }
            case CONDENSED: {
                if (!TimeDistanceMode.REMAINING_DISTANCE.equals(timeDistanceMode)) {
                    // CONDENSED uses one fixed size and margin for time and delay quantities
                    // whatever their text.
                    final int textSize = totalDelaySize;
                    remainingTimeQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    secondaryRemainingTimeQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    setTopMargins(condensedRemainingTimeSize);
                }

                // Without a delay the delay quantities keep their sizes.
                if (!hasTotalDelay()) {
                    break;
                }

                final int textSize = totalDelaySize;
                totalDelayQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                secondaryTotalDelayQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                updateTotalDelayVisibility();
                final int margin = condensedRemainingTimeSize;
                ((LinearLayout.LayoutParams) totalDelayQuantity.getView().getLayoutParams()).topMargin = margin;
                ((LinearLayout.LayoutParams) secondaryTotalDelayQuantity.getView().getLayoutParams()).topMargin = margin;
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown sub mode for resizing remaining time : " + etaMode);
        }
    }

    /**
     * Both time quantities must sit in LinearLayout parents, because their params are cast to that
     * type.
     */
    public final void setTopMargins(int margin) {
        final View primaryView = this.remainingTimeQuantity.getView();
        ((LinearLayout.LayoutParams)primaryView.getLayoutParams()).topMargin = margin;
        final View secondaryView = this.secondaryRemainingTimeQuantity.getView();
        ((LinearLayout.LayoutParams)secondaryView.getLayoutParams()).topMargin = margin;
    }

    private void setPanelState(GpsStatus2 newState) {

        // Returns until the layout provides the switcher and all four icons.
        if (stateSwitcher == null || destinationIcon == null || wayPointIcon == null || gpsLostIcon == null
                || clockIcon == null) {
            return;
        }

        // Remaining-time modes only hide the GPS-lost icon and ignore the new state; leaving those
        // modes reapplies the stored state through submodeListener.
        if (isRemainingTimeMode()) {
            NavUtils.setVisibilityIfChanged(gpsLostIcon, View.GONE); //if Remaining, icon is not used
            return;
        }

        switch (newState) {
            // for no gps signal draw gpsLostIcon
            case NO_GPS_SIGNAL:
                setPanelStateGPSLost(newState);
                break;
            // for gps signal lost show the second child and play the animation
            case GPS_SIGNAL_LOST:
                // Signal just lost: the switcher moves to its second child only if another child
                // is shown, and the delay container (plus the condensed divider) gives way to the
                // animation.
                if (stateSwitcher.getDisplayedChild() != 1) {
                    stateSwitcher.setDisplayedChild(1);
                }
                if (inflatedLayoutId == R.layout.navui_sigetapanelview_condensed) {
                    if (null != dividerView) {
                        NavUtils.setVisibilityIfChanged(dividerView, View.GONE);
                    }
                }
                if (null != totalDelayContainer) {
                    NavUtils.setVisibilityIfChanged(totalDelayContainer, View.GONE);
                }
                startGpsLostAnimation();
                break;
            case ACTIVE:
            default:
                // ACTIVE and any state not listed above take the active path.
                setPanelStateGPSActive(newState);
                break;
        }

        // Refreshes the destination icon's track level after any state change.
        updateDestinationIcon();
    }

    private void setPanelStateGPSLost(GpsStatus2 newState) {

        if (stateSwitcher.getDisplayedChild() != 0) {
            stateSwitcher.setDisplayedChild(0);
        }
        // The info panel is refreshed while the first switcher child is shown, before the text is
        // dimmed.
        updateInfoPanel2();

        stateSwitcher.getCurrentView();
        // NO_GPS_SIGNAL is neither ACTIVE nor GPS_SIGNAL_LOST, so the text drops to inactiveAlpha.
        updateTextAlpha(newState);

        NavUtils.setVisibilityIfChanged(destinationIcon, View.GONE);
        NavUtils.setVisibilityIfChanged(wayPointIcon, View.GONE);
        NavUtils.setVisibilityIfChanged(clockIcon, View.GONE);

        NavUtils.setVisibilityIfChanged(gpsLostIcon, View.VISIBLE);
        startGpsLostAnimation();
    }

    private void setPanelStateGPSActive(GpsStatus2 newState) {

        // on active remove gps lost animation
        if (gpsLostAnimation != null) {
            // The original background goes back before the animation stops, and the field is
            // cleared so the next loss installs the animation again.
            gpsLostIcon.setBackgroundDrawable(gpsLostIconBackground);
            gpsLostAnimation.stop();
            gpsLostAnimation = null;
        }

        if (stateSwitcher.getDisplayedChild() != 0) {
            stateSwitcher.setDisplayedChild(0);
        }
        updateInfoPanel2();

        // hide the gps lost icon
        NavUtils.setVisibilityIfChanged(gpsLostIcon, View.GONE);
        // The GPS-lost icon is hidden first because updateEtaIcons returns early while that icon
        // is not GONE.
        updateEtaIcons();

        // enable text colors
        stateSwitcher.getCurrentView();
        updateTextAlpha(newState);
    }

    public final void updateEtaIcons() {
        // While the GPS-lost icon occupies the slot, the sub-mode icons are not changed.
        if (gpsLostIcon.getVisibility() != View.GONE) {
            return;
        }
        boolean wayPointVisible = false;
        boolean destinationVisible = false;
        boolean clockVisible = false;

        if (isInfoVisible()) {
            if (etaSubMode == SubMode.REMAININGTIME_WITH_WAYPOINT
                    || etaSubMode == SubMode.ARRIVALTIME_WITH_WAYPOINT) {
                wayPointVisible = true;
            }
            if (etaSubMode == SubMode.ARRIVALTIME_WITH_DESTINATION) {
                destinationVisible = true;
            }
        }
        // The clock icon depends only on the sub mode, while waypoint and destination icons also
        // need isInfoVisible.
        if (etaSubMode == SubMode.REMAININGTIME_WITH_CLOCK) {
            clockVisible = true;
        }

        if (DebugFlags.DEBUG_UI) {
            final String message = "ETAPanel sub-mode changed to " + etaSubMode;
        }

        NavUtils.setVisibilityIfChanged(wayPointIcon, wayPointVisible ? View.VISIBLE : View.GONE);
        NavUtils.setVisibilityIfChanged(clockIcon, clockVisible ? View.VISIBLE : View.GONE);
        NavUtils.setVisibilityIfChanged(destinationIcon, destinationVisible ? View.VISIBLE : View.GONE);
    }

    public final void showRemainingFlipper() {
        if (null == remainingFlipper || null == remainingDistanceNextQuantity) {
            return;
        }

        // Second phase: the flag is cleared and the flipper steps back one child only if both time
        // parts and the distance show values; otherwise it is hidden.
        if (pendingFlipperReveal) {
            pendingFlipperReveal = false;
            // remainingFlipper need only show if all values visible, otherwise gone
            if (remainingTimeQuantity.isValueVisible()
                    && secondaryRemainingTimeQuantity.isValueVisible()
                    && remainingDistanceQuantity.isValueVisible()) {
                remainingFlipper.showPrevious();
            } else {
                NavUtils.setVisibilityIfChanged(remainingFlipper.getView(), View.GONE);
                return;
            }
            return;
        }

        // make the view visible and react once it is about to be drawn
        final View view = remainingDistanceNextQuantity.getView();
        // First phase: the neighbouring distance becomes visible and a one-shot pre-draw check,
        // handled by EtaPanelVisibilityProvider, follows once it is about to draw.
        view.setVisibility(View.VISIBLE);

        OneShotPreDrawListener preDrawListener =
                new OneShotPreDrawListener(view, new EtaPanelVisibilityProvider(this));
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // The same listener also watches attach state, so it can react if the view leaves the
        // window before drawing.
        view.addOnAttachStateChangeListener(preDrawListener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Timestamps the first draw only when timing is enabled; kpiReported is then set so later
        // draws are skipped.
        if (NavUtils.timingEnabled) {
            if (!kpiReported)
            /* Print the timestamp when the panel is drawn for the first time */
            {
                NavUtils.timeStamp("SigEtaPanelView", "KPI:ETAPanelAvailable");
            }

            kpiReported = true;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unhandled when no reader exists.
        if (modelReader == null) {
            return false;
        }
        // Every LONG_CLICK_LISTENER callback must be a LongClickListener; true is returned even
        // when there are none.
        for (Object listener : modelReader.getModelCallbacks(EtaPanelAttribute.LONG_CLICK_LISTENER)) {
            ((LongClickListener) listener).onLongClick(view);
        }
        return true;
    }

    /**
     * Save the state of this Control, so that it can be restored later after
     * destruction.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable state;
        Bundle bundle = new Bundle();
        // The superclass state is stored under the class name, and the restore side reads the same
        // key; the model's attributes go into the same bundle.
        bundle.putParcelable(getClass().toString(), super.onSaveInstanceState());
        if (modelReader != null) {
            ViewHelpers.dispatchAttributesQuiet(modelReader.getModel(), bundle, EtaPanelAttribute.values());
        }
        state = bundle;
        return state;
    }

    /**
     * Restore this Control to a previous state, as saved by
     * {@link #onSaveInstanceState()}.
     * @param state a Parcelable object representing the previous state of this
     *            View.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any lost-signal animation is removed first, so the restored model state starts from the
        // original icon background.
        if (gpsLostAnimation != null) {
            gpsLostIcon.setBackgroundDrawable(gpsLostIconBackground);
            gpsLostAnimation.stop();
            gpsLostAnimation = null;
        }
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restore the state of the superclass.
            super.onRestoreInstanceState(bundle.getParcelable(getClass().toString()));
            // Reads modelReader without a null check, so a reader must be set when a Bundle is
            // restored.
            ViewHelpers.dispatchAttributes(modelReader.getModel(), bundle, EtaPanelAttribute.values());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setModelReader(ModelReader<EtaPanelAttribute> modelReader) {
        // The reader is stored and children rebound before listeners are added; a null reader just
        // clears the child models.
        this.modelReader = modelReader;
        bindModels();
        if (this.modelReader !=  null) {
            this.modelReader.addModelChangedListener(EtaPanelAttribute.MODE, modeListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.SUBMODE, submodeListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.TIME_DISTANCE_MODE, timeDistanceListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.ENABLED_STATE, enabledListener);
            // textListener is registered for three attributes, totalDelayListener for two and
            // remainingTimeListener for four, so one handler covers each group of related values.
            this.modelReader.addModelChangedListener(EtaPanelAttribute.ARRIVAL_TIME_VALUE, textListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.ARRIVAL_TIME_ZONE, textListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.ARRIVAL_TIME_FORMAT, textListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.VISUAL_STATE, visualStateListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.VISIBILITY, visibilityListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.IS_ON_SCREEN, onScreenListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.DIVIDER_STATE, dividerListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.TOTAL_DELAY_VALUE, totalDelayListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.SECONDARY_TOTAL_DELAY_VALUE, totalDelayListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.ALTERNATIVE_TIME_DIFFERENCE_VALUE,
                    timeDifferenceListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.DECISION_POINT_TYPE, decisionPointListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.REMAINING_TIME_VALUE,
                    remainingTimeListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.REMAINING_TIME_UNIT,
                  remainingTimeListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.SECONDARY_REMAINING_TIME_VALUE,
                        remainingTimeListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.SECONDARY_REMAINING_TIME_UNIT,
                        remainingTimeListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.TRAFFIC_SERVICE_STATUS,
                    trafficStatusListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.DESTINATION_IS_TRACK, destinationTrackListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.INFO_PANEL_MODE, infoPanelListener);
            this.modelReader.addModelChangedListener(EtaPanelAttribute.STANDALONE, standaloneListener);
            // The destination icon level is set once here, since no DESTINATION_IS_TRACK change
            // may arrive.
            updateDestinationIcon();
        }
    }

    public final void bindModels() {
        final EtaPanelAttribute quantityValue = EtaPanelAttribute.REMAINING_DISTANCE_VALUE;
        final EtaPanelAttribute quantityUnit = EtaPanelAttribute.REMAINING_DISTANCE_UNIT;
        if (modelReader == null)
        {
            // timeLabel and timeSuffixLabel are used without null checks, so the layout must be
            // inflated first (the constructor does this); the other children are optional per
            // layout.
            timeLabel.setModel((ModelReader<NavLabel.Attribute>) null);
            timeSuffixLabel.setModel((ModelReader<NavLabel.Attribute>) null);
            if (timeZoneDeltaLabel != null) {
                timeZoneDeltaLabel.setModel((ModelReader<NavLabel.Attribute>) null);
            }
            if (remainingDistanceQuantity != null) {
                remainingDistanceQuantity.setModel((ModelReader<NavQuantity.Attribute>) null);
            }
            if (remainingDistanceNextQuantity != null) {
                remainingDistanceNextQuantity.setModel((ModelReader<NavQuantity.Attribute>) null);
            }
            if (tripDistanceQuantity != null) {
                tripDistanceQuantity.setModel((ModelReader<NavQuantity.Attribute>) null);
            }
            if (tripDurationQuantity != null) {
                tripDurationQuantity.setModel((ModelReader<NavQuantity.Attribute>) null);
            }
            if (remainingTimeQuantity != null) {
                remainingTimeQuantity.setModel((ModelReader<NavQuantity.Attribute>) null);
            }
            if (secondaryRemainingTimeQuantity != null) {
                secondaryRemainingTimeQuantity.setModel((ModelReader<NavQuantity.Attribute>) null);
            }
            if (totalDelayQuantity != null) {
                totalDelayQuantity.setModel((ModelReader<NavQuantity.Attribute>) null);
            }
            if (secondaryTotalDelayQuantity != null) {
                secondaryTotalDelayQuantity.setModel((ModelReader<NavQuantity.Attribute>) null);
            }
            if (alternativeTimeDifferenceQuantity != null) {
                alternativeTimeDifferenceQuantity.setModel((ModelReader<NavQuantity.Attribute>) null);
            }
            return;
        }

        // Each filtered reader exposes one panel attribute under the child's TEXT attribute, so a
        // label reads its text straight from the shared model.
        arrivalTimeValueFilter = ModelReaders
                .createReader(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT,
                        EtaPanelAttribute.ARRIVAL_TIME_VALUE);
        arrivalTimeFormatFilter = ModelReaders
                .createReader(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, EtaPanelAttribute.ARRIVAL_TIME_FORMAT);
        remainingTimeValueFilter = ModelReaders
                .createReader(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, EtaPanelAttribute.REMAINING_TIME_VALUE);
        remainingTimeUnitFilter = ModelReaders
                .createReader(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT,
                        EtaPanelAttribute.REMAINING_TIME_UNIT);

        // Runs after the four filters exist, so the labels get the readers matching the current
        // sub mode.
        updateTimeLabels();

        if (timeZoneDeltaLabel != null) {
            timeZoneDeltaLabel.setModel(ModelReaders
                    .createReader(modelReader, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, EtaPanelAttribute.ARRIVAL_TIME_ZONE));
        }
        if (remainingDistanceQuantity != null) {
            remainingDistanceQuantity.setModel(ModelReaders
                    .createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE, quantityValue)
                    .addFilter(NavQuantity.Attribute.UNIT, quantityUnit)
            );
        }

        if (remainingDistanceNextQuantity != null) {
            remainingDistanceNextQuantity.setModel(ModelReaders
                    .createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE, quantityValue)
                    .addFilter(NavQuantity.Attribute.UNIT, quantityUnit));
        }

        // The trip distance shows the same remaining distance attributes as the main distance
        // quantity.
        if (tripDistanceQuantity != null) {
            tripDistanceQuantity.setModel(ModelReaders
                    .createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE,
                            quantityValue)
                    .addFilter(NavQuantity.Attribute.UNIT,
                            quantityUnit));
        }

        // The trip duration shows the remaining time value and unit, like remainingTimeQuantity.
        if (tripDurationQuantity != null) {
            tripDurationQuantity.setModel(ModelReaders
                    .createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE, EtaPanelAttribute.REMAINING_TIME_VALUE)
                    .addFilter(NavQuantity.Attribute.UNIT, EtaPanelAttribute.REMAINING_TIME_UNIT));
        }

        if (remainingTimeQuantity != null) {
            remainingTimeQuantity.setModel(ModelReaders
                    .createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE, EtaPanelAttribute.REMAINING_TIME_VALUE)
                    .addFilter(NavQuantity.Attribute.UNIT, EtaPanelAttribute.REMAINING_TIME_UNIT));
        }

        if (secondaryRemainingTimeQuantity != null) {
            secondaryRemainingTimeQuantity.setModel(ModelReaders
                    .createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE, EtaPanelAttribute.SECONDARY_REMAINING_TIME_VALUE)
                    .addFilter(NavQuantity.Attribute.UNIT, EtaPanelAttribute.SECONDARY_REMAINING_TIME_UNIT));
        }

        if (totalDelayQuantity != null) {
            totalDelayQuantity.setModel(ModelReaders
                    .createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE, EtaPanelAttribute.TOTAL_DELAY_VALUE)
                    .addFilter(NavQuantity.Attribute.UNIT, EtaPanelAttribute.TOTAL_DELAY_UNIT));
        }

        if (secondaryTotalDelayQuantity != null) {
            secondaryTotalDelayQuantity.setModel(ModelReaders
                    .createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE, EtaPanelAttribute.SECONDARY_TOTAL_DELAY_VALUE)
                    .addFilter(NavQuantity.Attribute.UNIT, EtaPanelAttribute.SECONDARY_TOTAL_DELAY_UNIT));
        }

        if (alternativeTimeDifferenceQuantity != null) {
            alternativeTimeDifferenceQuantity.setModel(ModelReaders
                    .createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE,
                            EtaPanelAttribute.ALTERNATIVE_TIME_DIFFERENCE_VALUE)
                    .addFilter(NavQuantity.Attribute.UNIT,
                            EtaPanelAttribute.ALTERNATIVE_TIME_DIFFERENCE_UNIT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass still handles every event; only its result is overridden.
        final boolean result = super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Returning true for ACTION_DOWN makes the panel receive the rest of the gesture
                // even while it is not clickable.
                return true;
            default:
                break;
        }
        // Other actions report whatever the superclass returned.
        return result;
    }



}
