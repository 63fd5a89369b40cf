/*
 * Renders a navigation speed bubble: a base line of speed limit shields, current speed, road
 * section or signpost, plus optional report and stacked-road buttons, with a top line that takes
 * road elements when the base line is too wide. The constructor inflates the layout, reads style
 * dimensions and colors, and registers pixel gaps for element types in two ChainRules chains.
 * setModel wires model keys to listeners and to filtered child models; the listeners update
 * visibility flags, set contentDirty and call rebuildLayout. rebuildLayout, also run from
 * onMeasure, rebuilds both chains, re-parents the child views and then reapplies the speeding
 * colors to backgrounds and text.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavRoadSectionView;
import com.obsatro.navui.viewkit.NavSignpostView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

import app.screen.NavUtils;
import app.text.ClickListener;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.navui.binding.ReportButtonStateUpdater;
import app.navui.binding.SpeedBubbleListener;
import app.navui.binding.SpeedBubbleWarningBinder;
import app.navui.binding.SpeedBubbleStreetNameBinder;
import app.navui.binding.SpeedBubbleUpdater;
import app.navui.binding.SpeedBubbleUpdater2;
import app.navui.binding.SpeedBubblePrilaRiaUpdater;
import app.navui.binding.SpeedBubbleUpdater3;
import app.navui.binding.StackedRoadButtonBinder;
import app.ui.pagedots.ChainRules;
import app.ui.pagedots.Element;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * A view that displays speed information.
 */
@SuppressLint("ViewConstructor")
public class SigSpeedBubbleView extends LinearLayout implements NavSpeedBubbleView {

    /**
     * Prepared in the constructor: its height is copied from the road section root when that root
     * has layout params, it is centered horizontally, and its bottom margin comes from the style.
     */
    public final LinearLayout.LayoutParams bubbleLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Gets the same height copy as bubbleLayoutParams, but is centered vertically instead.
     */
    public final LinearLayout.LayoutParams stackLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Holder for the dimensions read from the style, used while creating the layout.
     */
    public static class BubbleDimensions {
        /**
         * Pixel sizes read once in the constructor, each 0 when the style leaves it unset; they
         * serve as the gap values of the chain rules.
         */
        public int speedLimitSpacing;
        public int roadSectionSpacing;
        public int speedLimitToRoadSpacing;
        public int currentSpeedOffset;
        public int currentSpeedSpacing;
        public int signpostSpacing;
        public int roadSectionOffset;
        public int currentSpeedHeight;
        public int signpostOffset;
        public int signpostWidth;
        public int signpostHeight;
        public int roadSectionWidth;
        public int topLinePadding;
        public int signpostMargin;
        public int roadSectionMargin;
        public int topLineMargin;
        public int reportButtonPadding;
        public int reportButtonMargin;
        public int reportButtonSquaredMargin;
        public int cameraIconPadding;
        public int cameraIconMargin;
        public int reportButtonTopMargin;
        public int reportButtonBottomMargin;
        public int stackRoadStartMargin;
        public int stackRoadEndMargin;
        public int stackRoadTopMargin;
        public int stackRoadBottomMargin;
        public int stackRoadIconPadding;
    }

    /**
     * Holder for the visibility flags of the bubble's elements.
     */
    public static class BubbleVisibility {
        /**
         * Set by the model listeners and by updateCurrentSpeedVisibility, and read by
         * rebuildLayout; each starts false, so nothing shows until the model reports it.
         */
        public boolean showSpeedLimit;
        public boolean showSecondarySpeedLimit;
        public boolean showCurrentSpeed;
        public boolean showRoadSection;
        public boolean showSignpost;
        public boolean showReportCamera;
        public boolean showStackedRoad;
    }

    /**
     * Tags for chain elements. rebuildLayout switches on them to choose each view's parent
     * container, and the _SQUARED variants pick their own spacing rules when the bubble has the
     * squared shape.
     */
    public enum ElementType {
        SINGLE_ELEMENT,
        OUTER_EDGE,
        CURRENT_SPEED,
        SPEED_LIMIT,
        SECONDARY_SPEED_LIMIT,
        ROAD_SECTION,
        SIGNPOST,
        REPORT_SPEED_CAMERA,
        REPORT_SPEED_CAMERA_SQUARED,
        STACKED_ROAD_BUTTON,
        STACKED_ROAD_BUTTON_SQUARED
    }

    /**
     * Chain for the base line. The constructor registers gaps for single elements, for outer edges
     * and for ordered pairs of types; once resolveRules has run, addElementToGroup applies each
     * element's start and end margins.
     */
    public final ChainRules<ElementType> primaryElements = new ChainRules<ElementType>(ElementType.SINGLE_ELEMENT,
            ElementType.OUTER_EDGE, null);

    /**
     * Chain for the top line; only one pair rule, road section then signpost, is registered for
     * it.
     */
    public final ChainRules<ElementType> topLineElements = new ChainRules<ElementType>(ElementType.SINGLE_ELEMENT,
            ElementType.OUTER_EDGE, null);

    public BubbleDimensions dimensions;

    /**
     * Kept to resolve string descriptors, colors and drawables after construction.
     */
    @SuppressWarnings("hiding")
    public Context context;
    public ViewHost viewContext;
    /**
     * Null until setModel or getModel runs; the click handlers return early while it is null, and
     * updateCurrentSpeedVisibility and hasNonEmptyText need it to be set.
     */
    public Model<SpeedBubbleKey> model;

    public NavSpeedLimitView speedLimitView;
    public NavSpeedLimitView secondarySpeedLimitView;
    public NavQuantity currentSpeedView;
    public ViewGroup speedInfoContainer;
    public SigSpeedBubbleLinearContainer reportButtonContainer;
    public SigSpeedBubbleLinearContainer stackRoadButtonContainer;
    public NavImage reportSpeedCameraImage;
    public NavImage reportRiskZoneImage;
    /**
     * The report image currently shown: null until a REPORT_BUTTON_TYPE notification picks one.
     * rebuildLayout attaches it only when it is non-null.
     */
    public NavImage activeReportImage;
    public NavImage stackRoadImage;
    public LinearLayout masterContainer;
    public SigSpeedBubbleLinearContainer baseLineContainer;
    public LinearLayout topLineContainer;
    public SigSignpostView signpostView;
    public SigRoadSectionView roadSectionView;
    /**
     * Spacer pairs whose visibility the speed limit listener swaps, so that exactly one of each
     * rounded and squared pair is visible.
     */
    public View roundedBorderDistancer;
    public View squaredBorderDistancer;
    public View roundedStackRoadDistancer;
    public View squaredStackRoadDistancer;

    /**
     * Set by the touch listener on down and cleared on up or cancel, so a later recolor by
     * applySpeedingState keeps the pressed tint while a finger is down.
     */
    public boolean stackRoadButtonPressed;

    /**
     * Read by applyBaseLineLevel to choose between the pressed and the normal base line color.
     */
    public boolean baseLinePressed;

    public int baseLineNormalColor;
    public int baseLinePressedColor;

    /**
     * Cleared as well when the report button is disabled, because an unclickable view's touch
     * listener no longer resets it.
     */
    public boolean reportButtonPressed;
    public int reportNormalColor;
    public int reportPressedColor;

    public int stackRoadNormalColor;
    public int stackRoadPressedColor;

    /**
     * Text colors chosen by SpeedingState ordinal 0, 1 and 2; each falls back to green when the
     * style doesn't set it.
     */
    public int normalSpeedTextColor;
    public int speedingSpeedTextColor;
    public int warningSpeedTextColor;

    public BubbleVisibility visibility;
    public Collection<ClickListener> reportClickListeners;
    public Collection<ClickListener> stackRoadClickListeners;
    /**
     * Gates the placement of the road section and signpost in rebuildLayout, and their share in
     * hasVisibleElements.
     */
    public boolean showRoadElements;
    /**
     * Width from the last AT_MOST measure spec. It stays 0 until then, which makes hasOverflow
     * false and skips the base line width clamp.
     */
    public int availableWidth;
    /**
     * Set when a button held focus before rebuildLayout detached it; onLayout requests focus again
     * and clears the flag.
     */
    public boolean refocusReportButton;
    public boolean refocusStackRoadButton;
    /**
     * Either flag makes the next rebuildLayout rebuild the chains; both are cleared at its start.
     */
    public boolean sizeChanged;
    public boolean contentDirty;
    /**
     * Read by updateSpeedingState: when it is off, both background and text show NOT_SPEEDING.
     */
    public boolean speedingStyleEnabled;
    public boolean reportButtonEnabled;
    /**
     * Chooses whether the model's speeding state goes to the text color (true) or to the
     * background (false).
     */
    public boolean speedingFirst;

    /**
     * Last state passed to applySpeedingState or applySpeedingTextColor; updateSpeedingState falls
     * back to it when the model holds no SPEEDING_STATE.
     */
    public SpeedingState speedingState = SpeedingState.NOT_SPEEDING;

    /**
     * Set by the speed limit listener. It selects level 0 rather than 1 in the backgrounds and the
     * non-squared element types.
     */
    public boolean roundedShape = true;
    /**
     * Combined with a non-empty current speed value in updateCurrentSpeedVisibility; when false
     * the current speed stays hidden.
     */
    public boolean currentSpeedAllowed = true;

    /**
     * Creates the view with the default speed bubble style.
     * @param viewContext The viewContext associated with this view.
     * @param context Application context to use.
     * @param attrs The attribute set from which to read style parameters.
     */
    public SigSpeedBubbleView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Delegates with the theme attribute as the default style, so style values come from the
        // theme wherever attrs doesn't set them.
        this(viewContext, context, attrs, R.attr.navui_speedBubbleViewStyle);
    }

    /**
     * Constructor.
     * @param viewContext The viewcontext associated with this view.
     * @param context Application context to use.
     * @param attrs The attribute set from which to read style parameters.
     * @param defStyleAttr The attribute in the current theme to use as style.
     */
    public SigSpeedBubbleView(final ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.viewContext = viewContext;
        this.context = context;

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Inflation has to come first: every findViewById below looks up a child of this inflated
        // layout.
        LinearLayout.inflate(context, R.layout.navui_sigspeedbubbleview, this);
        setOrientation(VERTICAL);

        speedInfoContainer = (ViewGroup) findViewById(R.id.navui_speedBubbleSpeedInfoContainer);
        speedLimitView = (NavSpeedLimitView) NavUtils.getInterface(findViewById(R.id.navui_speedLimit));
        secondarySpeedLimitView = (NavSpeedLimitView) NavUtils.getInterface(findViewById(R.id.navui_secondarySpeedLimit));
        currentSpeedView = (NavQuantity) NavUtils.getInterface(findViewById(R.id.navui_currentSpeed));
        reportButtonContainer = (SigSpeedBubbleLinearContainer) NavUtils
                .getInterface(findViewById(R.id.navui_speedBubble_reportButtonContainer));
        stackRoadButtonContainer = (SigSpeedBubbleLinearContainer) NavUtils
                .getInterface(findViewById(R.id.navui_speedBubble_stackRoadButtonContainer));
        reportSpeedCameraImage = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_speedBubble_reportSpeedCameraImage));
        reportRiskZoneImage = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_speedBubble_reportRiskZoneImage));
        stackRoadImage = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_speedBubble_stackRoadImage));
        masterContainer = (LinearLayout) findViewById(R.id.navui_speedBubbleBaseLineMasterContainer);
        baseLineContainer = (SigSpeedBubbleLinearContainer) NavUtils
                .getInterface(findViewById(R.id.navui_speedBubbleBaseLineContainer));
        topLineContainer = (LinearLayout) findViewById(R.id.navui_speedBubbleTopLineContainer);
        signpostView = (SigSignpostView) NavUtils.getInterface(findViewById(R.id.navui_speedBubble_signpostView));
        roadSectionView = (SigRoadSectionView) NavUtils.getInterface(findViewById(R.id.navui_speedBubble_roadSection));
        roundedBorderDistancer = findViewById(R.id.roundedBorderDistancer);
        squaredBorderDistancer = findViewById(R.id.squaredBorderDistancer);
        roundedStackRoadDistancer = findViewById(R.id.roundedBorderStackRoadDistancer);
        squaredStackRoadDistancer = findViewById(R.id.squaredBorderStackRoadDistancer);

        // The indices below address entries of StyleAttrIds.speedBubbleView. Every dimension
        // defaults to 0 pixels and every color to 0, except the text colors.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.speedBubbleView, defStyleAttr, 0);

        dimensions = new BubbleDimensions();
        dimensions.speedLimitSpacing = typedArray.getDimensionPixelSize(34, 0);
        dimensions.roadSectionSpacing = typedArray.getDimensionPixelSize(35, 0);
        dimensions.speedLimitToRoadSpacing = typedArray.getDimensionPixelSize(33, 0);
        dimensions.currentSpeedOffset = typedArray.getDimensionPixelSize(2, 0);
        dimensions.currentSpeedSpacing = typedArray.getDimensionPixelSize(3, 0);
        dimensions.signpostSpacing = typedArray.getDimensionPixelSize(6, 0);
        dimensions.roadSectionOffset = typedArray.getDimensionPixelSize(5, 0);
        dimensions.currentSpeedHeight = typedArray.getDimensionPixelSize(28, 0);
        dimensions.signpostOffset = typedArray.getDimensionPixelSize(30, 0);
        dimensions.signpostWidth = typedArray.getDimensionPixelSize(27, 0);
        dimensions.signpostHeight = typedArray.getDimensionPixelSize(25, 0);
        dimensions.roadSectionWidth = typedArray.getDimensionPixelSize(23, 0);
        dimensions.topLinePadding = typedArray.getDimensionPixelSize(16, 0);
        dimensions.topLineMargin = typedArray.getDimensionPixelSize(39, 0);
        dimensions.signpostMargin = typedArray.getDimensionPixelSize(29, 0);
        dimensions.roadSectionMargin = typedArray.getDimensionPixelSize(24, 0);
        dimensions.reportButtonPadding = typedArray.getDimensionPixelSize(9, 0);
        dimensions.reportButtonMargin = typedArray.getDimensionPixelSize(10, 0);
        dimensions.reportButtonSquaredMargin = typedArray.getDimensionPixelSize(11, 0);
        dimensions.reportButtonTopMargin = typedArray.getDimensionPixelSize(12, 0);
        dimensions.reportButtonBottomMargin = typedArray.getDimensionPixelSize(13, 0);
        dimensions.cameraIconPadding = typedArray.getDimensionPixelSize(7, 0);
        dimensions.cameraIconMargin = typedArray.getDimensionPixelSize(8, 0);
        dimensions.stackRoadStartMargin = typedArray.getDimensionPixelSize(14, 0);
        dimensions.stackRoadEndMargin = typedArray.getDimensionPixelSize(15, 0);
        dimensions.stackRoadTopMargin = typedArray.getDimensionPixelSize(26, 0);
        dimensions.stackRoadBottomMargin = typedArray.getDimensionPixelSize(31, 0);
        dimensions.stackRoadIconPadding = typedArray.getDimensionPixelSize(4, 0);

        // Rules map element types to pixel gaps: a type alone, a type against the outer edge, or
        // an ordered pair of types. For example, the pair SPEED_LIMIT, CURRENT_SPEED maps to
        // speedLimitToRoadSpacing, and both speed limit kinds share speedLimitSpacing at the edge.
        primaryElements.setOuterEdgeRule(ElementType.SPEED_LIMIT, dimensions.speedLimitSpacing);
        primaryElements.setOuterEdgeRule(ElementType.SECONDARY_SPEED_LIMIT, dimensions.speedLimitSpacing);

        primaryElements.setSingleElementRule(ElementType.CURRENT_SPEED, dimensions.currentSpeedOffset);
        primaryElements.setRule(ElementType.SPEED_LIMIT, ElementType.CURRENT_SPEED, dimensions.speedLimitToRoadSpacing);
        primaryElements.setRule(ElementType.SPEED_LIMIT, ElementType.ROAD_SECTION, dimensions.roadSectionSpacing);
        primaryElements.setOuterEdgeRule(ElementType.CURRENT_SPEED, dimensions.currentSpeedSpacing);
        primaryElements.setRule(ElementType.CURRENT_SPEED, ElementType.SIGNPOST, dimensions.signpostSpacing);
        primaryElements.setRule(ElementType.CURRENT_SPEED, ElementType.ROAD_SECTION, dimensions.roadSectionOffset);
        primaryElements.setOuterEdgeRule(ElementType.SIGNPOST, dimensions.signpostOffset);
        primaryElements.setRule(ElementType.ROAD_SECTION, ElementType.SIGNPOST, dimensions.signpostWidth);
        primaryElements.setOuterEdgeRule(ElementType.ROAD_SECTION, dimensions.signpostHeight);
        primaryElements.setRule(ElementType.ROAD_SECTION, ElementType.CURRENT_SPEED, dimensions.roadSectionMargin);
        primaryElements.setRule(ElementType.SIGNPOST, ElementType.CURRENT_SPEED, dimensions.signpostMargin);
        primaryElements.setSingleElementRule(ElementType.SIGNPOST, dimensions.currentSpeedHeight);
        primaryElements.setSingleElementRule(ElementType.ROAD_SECTION, dimensions.roadSectionWidth);

        // Most report camera rules have a _SQUARED counterpart because rebuildLayout picks the
        // variant from roundedShape. Rules with the road section, signpost or current speed as the
        // first type share one value for both shapes.
        primaryElements.setOuterEdgeRule(ElementType.REPORT_SPEED_CAMERA, dimensions.reportButtonPadding);
        primaryElements.setRule(ElementType.REPORT_SPEED_CAMERA, ElementType.ROAD_SECTION, dimensions.reportButtonMargin);
        primaryElements.setRule(ElementType.REPORT_SPEED_CAMERA_SQUARED, ElementType.ROAD_SECTION, dimensions.reportButtonSquaredMargin);
        primaryElements.setRule(ElementType.REPORT_SPEED_CAMERA, ElementType.SIGNPOST, dimensions.reportButtonTopMargin);
        primaryElements.setRule(ElementType.REPORT_SPEED_CAMERA_SQUARED, ElementType.SIGNPOST, dimensions.reportButtonBottomMargin);
        primaryElements.setRule(ElementType.REPORT_SPEED_CAMERA, ElementType.CURRENT_SPEED, dimensions.cameraIconPadding);
        primaryElements.setRule(ElementType.REPORT_SPEED_CAMERA_SQUARED, ElementType.CURRENT_SPEED, dimensions.cameraIconMargin);
        primaryElements.setRule(ElementType.REPORT_SPEED_CAMERA, ElementType.SPEED_LIMIT, dimensions.stackRoadStartMargin);
        primaryElements.setRule(ElementType.REPORT_SPEED_CAMERA_SQUARED, ElementType.SPEED_LIMIT, dimensions.stackRoadEndMargin);
        primaryElements.setRule(ElementType.ROAD_SECTION, ElementType.REPORT_SPEED_CAMERA, dimensions.stackRoadTopMargin);
        primaryElements.setRule(ElementType.ROAD_SECTION, ElementType.REPORT_SPEED_CAMERA_SQUARED, dimensions.stackRoadTopMargin);
        primaryElements.setRule(ElementType.SIGNPOST, ElementType.REPORT_SPEED_CAMERA, dimensions.stackRoadBottomMargin);
        primaryElements.setRule(ElementType.SIGNPOST, ElementType.REPORT_SPEED_CAMERA_SQUARED, dimensions.stackRoadBottomMargin);
        primaryElements.setRule(ElementType.CURRENT_SPEED, ElementType.REPORT_SPEED_CAMERA, dimensions.stackRoadIconPadding);
        primaryElements.setRule(ElementType.CURRENT_SPEED, ElementType.REPORT_SPEED_CAMERA_SQUARED, dimensions.stackRoadIconPadding);

        // The stacked road button uses the same dimensions as the report button, rule for rule, so
        // the two buttons are spaced alike.
        primaryElements.setOuterEdgeRule(ElementType.STACKED_ROAD_BUTTON, dimensions.reportButtonPadding);
        primaryElements.setRule(ElementType.STACKED_ROAD_BUTTON, ElementType.ROAD_SECTION, dimensions.reportButtonMargin);
        primaryElements.setRule(ElementType.STACKED_ROAD_BUTTON_SQUARED, ElementType.ROAD_SECTION, dimensions.reportButtonSquaredMargin);
        primaryElements.setRule(ElementType.STACKED_ROAD_BUTTON, ElementType.SIGNPOST, dimensions.reportButtonTopMargin);
        primaryElements.setRule(ElementType.STACKED_ROAD_BUTTON_SQUARED, ElementType.SIGNPOST, dimensions.reportButtonBottomMargin);
        primaryElements.setRule(ElementType.STACKED_ROAD_BUTTON, ElementType.CURRENT_SPEED, dimensions.cameraIconPadding);
        primaryElements.setRule(ElementType.STACKED_ROAD_BUTTON_SQUARED, ElementType.CURRENT_SPEED, dimensions.cameraIconMargin);
        primaryElements.setRule(ElementType.STACKED_ROAD_BUTTON, ElementType.SPEED_LIMIT, dimensions.stackRoadStartMargin);
        primaryElements.setRule(ElementType.STACKED_ROAD_BUTTON_SQUARED, ElementType.SPEED_LIMIT, dimensions.stackRoadEndMargin);
        primaryElements.setRule(ElementType.ROAD_SECTION, ElementType.STACKED_ROAD_BUTTON, dimensions.stackRoadTopMargin);
        primaryElements.setRule(ElementType.ROAD_SECTION, ElementType.STACKED_ROAD_BUTTON_SQUARED, dimensions.stackRoadTopMargin);
        primaryElements.setRule(ElementType.SIGNPOST, ElementType.STACKED_ROAD_BUTTON, dimensions.stackRoadBottomMargin);
        primaryElements.setRule(ElementType.SIGNPOST, ElementType.STACKED_ROAD_BUTTON_SQUARED, dimensions.stackRoadBottomMargin);
        primaryElements.setRule(ElementType.CURRENT_SPEED, ElementType.STACKED_ROAD_BUTTON, dimensions.stackRoadIconPadding);
        primaryElements.setRule(ElementType.CURRENT_SPEED, ElementType.STACKED_ROAD_BUTTON_SQUARED, dimensions.stackRoadIconPadding);

        // The top line needs only this gap, since rebuildLayout moves only the road section and
        // the signpost there.
        topLineElements.setRule(ElementType.ROAD_SECTION, ElementType.SIGNPOST, dimensions.topLineMargin);

        // All flags start false, so the first rebuild shows nothing until listeners set them.
        visibility = new BubbleVisibility();

        bubbleLayoutParams.bottomMargin = typedArray.getDimensionPixelSize(22, 0);
        // A resource id of 0 means no drawable was styled; the road section and the signpost label
        // then keep their own drawables.
        int stackRoadDrawableId = typedArray.getResourceId(17, 0);
        if (stackRoadDrawableId != 0) {
            roadSectionView.applyStyle(this.context, stackRoadDrawableId);
            signpostView.streetNameLabel.setRightDrawable(this.context, stackRoadDrawableId);
        }

        baseLineNormalColor = typedArray.getColor(0, 0);
        baseLinePressedColor = typedArray.getColor(1, 0);
        // Colors the base line at level 0 with its normal color before any model exists; the speed
        // limit listener later sets level 1 for the squared shape.
        applyBaseLineLevel(0);

        reportNormalColor = typedArray.getColor(20, 0);
        reportPressedColor = typedArray.getColor(21, 0);

        // The stacked road button takes the same two styled colors as the report button.
        stackRoadNormalColor = typedArray.getColor(20, 0);
        stackRoadPressedColor = typedArray.getColor(21, 0);

        normalSpeedTextColor = typedArray.getColor(36, Color.GREEN);
        speedingSpeedTextColor = typedArray.getColor(37, Color.GREEN);
        warningSpeedTextColor = typedArray.getColor(38, Color.GREEN);
        // Recycled only after the last read; the array must not be used after this point.
        typedArray.recycle();

        // When the road section root has no layout params, both params keep WRAP_CONTENT for their
        // height.
        ViewGroup.LayoutParams roadSectionLayoutParams = roadSectionView.rootView.getLayoutParams();
        if (roadSectionLayoutParams != null) {
            int height = roadSectionLayoutParams.height;
            stackLayoutParams.height = height;
            bubbleLayoutParams.height = height;
        }

        stackLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        bubbleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // The listener fields are initialized before this constructor body runs, even though they
        // are declared further down, so they are non-null here.
        baseLineContainer.setOnClickListener(baseLineClickListener);
        baseLineContainer.setOnTouchListener(baseLineTouchListener);
        reportButtonContainer.setOnClickListener(reportClickListener);
        reportButtonContainer.setOnTouchListener(reportTouchListener);
        stackRoadButtonContainer.setOnClickListener(stackRoadClickListener);
        stackRoadButtonContainer.setOnTouchListener(stackRoadTouchListener);

        // Fixes the layout direction to left-to-right for this view and for children that inherit
        // it, so element order and start/end margins don't mirror.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /**
     * Applies the given speeding state to the backgrounds. The report and stack road buttons get the level of the current
     * shape and their normal or pressed colors, the speed info background gets the level of the current shape, a level
     * depending on whether a signpost or road section is shown in the base line, and the color of the speeding state.
     * @param speedingState The state to apply.
     */
    public final void applySpeedingState(SpeedingState speedingState) {
        // Stored first so that updateSpeedingState can fall back to it later.
        this.speedingState = speedingState;
        // Each background must be a LevelListDrawable or the cast throws; level 0 selects the
        // rounded shape and level 1 the squared one.
        LevelListDrawable drawable = (LevelListDrawable) this.reportButtonContainer.getBackground();
        drawable.setLevel(this.roundedShape ? 0 : 1);
        // The tint goes on the currently selected child, so it has to follow setLevel; it uses the
        // pressed color if a touch is in progress.
        Drawable reporDrawable = drawable.getCurrent();
        reporDrawable.setColorFilter(this.reportButtonPressed ? this.reportPressedColor : this.reportNormalColor,
                PorterDuff.Mode.MULTIPLY);

        drawable = (LevelListDrawable) this.stackRoadButtonContainer.getBackground();
        drawable.setLevel(this.roundedShape ? 0 : 1);
        Drawable stackRoadDrawable = drawable.getCurrent();
        stackRoadDrawable.setColorFilter(this.stackRoadButtonPressed ? this.stackRoadPressedColor : this.stackRoadNormalColor,
                PorterDuff.Mode.MULTIPLY);

        // The speed info background nests a second LevelListDrawable inside each shape level, so
        // two levels are set: the shape first, then the base line content.
        drawable = (LevelListDrawable) speedInfoContainer.getBackground();
        drawable.setLevel(this.roundedShape ? 0 : 1);
        drawable = (LevelListDrawable) drawable.getCurrent();
        // The inner level is 1 when the last rebuild left the signpost or road section root in the
        // base line, and 0 otherwise; for example, a road section moved to the top line gives 0.
        boolean containsSignPost = baseLineContainer.indexOfChild(signpostView.rootView) != -1;
        boolean containsRoadSection = baseLineContainer.indexOfChild(roadSectionView.rootView) != -1;
        int baseLineLevelListIndex = containsSignPost || containsRoadSection ? 1 : 0;
        drawable.setLevel(baseLineLevelListIndex);
        Drawable currentDrawable = drawable.getCurrent();
        // Tints with the state's background color resource, or with 0 when getColorOrDefault finds
        // nothing for it.
        currentDrawable.setColorFilter(NavUtils.getColorOrDefault(this.context, this.speedingState.mBackgroundColorRes, 0), PorterDuff.Mode.MULTIPLY);
        drawable.invalidateSelf();
        // Invalidated so the new level and tint are drawn.
        baseLineContainer.invalidate();
    }

    /**
     * Applies the given speeding state to the value text color of the current speed.
     * @param speedingState The speeding state to apply.
     */
    public final void applySpeedingTextColor(SpeedingState speedingState) {
        // Stored first, like in applySpeedingState; updateSpeedingState depends on the last call
        // leaving its argument here.
        this.speedingState = speedingState;
        // Picks the color by ordinal: 0 normal, 1 speeding, 2 warning. Any further ordinal throws,
        // so a new SpeedingState constant needs a case here.
        switch (speedingState.ordinal()) {
        case 0:
            currentSpeedView.setValueTextColor(normalSpeedTextColor);
            break;
        case 1:
            currentSpeedView.setValueTextColor(speedingSpeedTextColor);
            break;
        case 2:
            currentSpeedView.setValueTextColor(warningSpeedTextColor);
            break;
        default:
            throw new IllegalArgumentException("Unknown SpeedingState: " + speedingState);
        }
    }

    /**
     * Sets the level of the base line background and applies its normal or pressed color.
     * @param baseLineLevelListIndex The level of the baseline drawable, ignored when negative.
     */
    public final void applyBaseLineLevel(int baseLineLevelListIndex) {
        // A negative level leaves the background unchanged.
        if (baseLineLevelListIndex >= 0) {
            LevelListDrawable drawable = (LevelListDrawable) baseLineContainer.getBackground();
            drawable.setLevel(baseLineLevelListIndex);
            Drawable currentDrawable = drawable.getCurrent();
            // The tint follows baseLinePressed, so a level change during a touch keeps the pressed
            // color.
            currentDrawable.setColorFilter(baseLinePressed ? baseLinePressedColor : baseLineNormalColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Appends the view to the given ChainRules.
     * @param rules The ChainRules to which the view will be added.
     * @param type The type to assign to the view.
     * @param view The view to add.
     * @return The added element.
     */
    public final Element<ElementType> appendElement(ChainRules<ElementType> rules, ElementType type, View view) {
        // Measured with an unspecified spec so the view has its natural size before it enters the
        // chain and the chain's total size is compared with availableWidth.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        Element<ElementType> element = new Element<SigSpeedBubbleView.ElementType>(type, view);
        rules.addElement(element);
        return element;
    }

    /**
     * Inserts the view at the position of the given item in the given ChainRules, or appends it if that item is absent.
     * @param rules The ChainRules to which the view will be added.
     * @param type The type that we want to add.
     * @param view The view to add.
     * @param beforeItem The type of the item before which the new view is placed.
     * @return The added element.
     */
    public final Element<ElementType> insertElement(ChainRules<ElementType> rules, ElementType type, View view, ElementType beforeItem) {
        // When beforeItem isn't in the chain, for example because the report button hasn't been
        // appended yet, the view is appended at the end instead.
        Element<ElementType> beforeElement = rules.findElement(beforeItem);
        int indexBeforeItem = -1;
        if (beforeElement != null) {
            indexBeforeItem = rules.elements.indexOf(beforeElement);
        }
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        Element<ElementType> element = new Element<SigSpeedBubbleView.ElementType>(type, view);
        if (indexBeforeItem != -1) {
            // Inserting at the found index places the new element directly before beforeItem and
            // shifts that item one position to the right.
            rules.elements.add(indexBeforeItem, element);
        } else {
            rules.addElement(element);
        }
        return element;
    }

    /**
     * Adds the given element to the given viewgroup, and sets its margins.
     * @param container The viewgroup to which to add the element.
     * @param element The element to add.
     */
    public final void addElementToGroup(ViewGroup container, Element<ElementType> element) {
        View elemView = element.view;
        // addView throws if the view still has a parent, which is why rebuildLayout clears the
        // containers first; only the horizontal margins come from the resolved chain.
        container.addView(elemView);
        // -2147483647 is passed for the top and bottom margins
        NavUtils.setMargins(elemView, element.startMargin, -2147483647, element.endMargin, -2147483647);
    }

    public final boolean isSignpostShown() {
        // Needs both the visibility flag and a street name on the signpost view, so a flagged
        // signpost without text is never placed.
        if (visibility.showSignpost && signpostView.hasStreetName(NavSignpostView.SignpostProperty.STREET_NAME_TEXT)) {
            return true;
        }
        return false;
    }

    public final boolean isRoadSectionShown() {
        // Like isSignpostShown, the flag alone is not enough; the road section view must also have
        // visible text.
        return visibility.showRoadSection && roadSectionView.hasVisibleText();
    }

    /**
     * Enables or disables the current speed label, according to if the current speed allowed has been set, and if there is
     * a current speed filled in.
     */
    public final void updateCurrentSpeedVisibility() {
        boolean hasCurrentSpeedValue = false;
        // The value counts only if its descriptor resolves to non-empty text; a null entry hides
        // the current speed.
        if (model.getObject(SpeedBubbleKey.CURRENT_SPEED_VALUE) != null) {
            QuantityDescriptor currentSpeed = (QuantityDescriptor) model.getObject(SpeedBubbleKey.CURRENT_SPEED_VALUE);
            hasCurrentSpeedValue = !TextUtils.isEmpty(currentSpeed.value.resolve(context));
        }
        visibility.showCurrentSpeed = hasCurrentSpeedValue & currentSpeedAllowed;
        // This rebuilds only if contentDirty or sizeChanged was set elsewhere; otherwise it just
        // reapplies the speeding colors.
        rebuildLayout();
    }

    /**
     * Resets the road section view if the signpost is shown, otherwise marks it as being in its initial state and updates
     * its labels.
     */
    public final void updateRoadSectionState() {
        // The road section is reset while a signpost is flagged; without one it is put back in its
        // initial state and its labels are refreshed.
        if (visibility.showSignpost) {
            roadSectionView.resetInitialState();
        } else {
            roadSectionView.isInitialState = true;
            roadSectionView.updateLabelVisibility();
        }
    }

    /**
     * Updates the speeding state colors for the styling and text. If speedingStyleEnabled is false, both are set to
     * NOT_SPEEDING. Otherwise the model's speeding state is applied to the text when speedingFirst is set, and to the
     * styling when it is not.
     */
    public final void updateSpeedingState() {
        SpeedingState notSpeeding = SpeedingState.NOT_SPEEDING;
        // Only one of background and text gets the model's state, and the other is forced to
        // NOT_SPEEDING.
        if (speedingStyleEnabled) {
            SpeedingState targetState = (SpeedingState) model.getEnum(SpeedBubbleKey.SPEEDING_STATE);
            // With no state in the model, the last applied state is reused.
            if (targetState == null) {
                targetState = this.speedingState;
            }
            // The order of each call pair matters: every call stores its argument in
            // speedingState, so the call with targetState comes last and the field ends up holding
            // it for the null fallback next time.
            if (speedingFirst) {
                applySpeedingState(notSpeeding);
                applySpeedingTextColor(targetState);
            } else {
                applySpeedingTextColor(notSpeeding);
                applySpeedingState(targetState);
            }
        } else {
            applySpeedingState(notSpeeding);
            applySpeedingTextColor(notSpeeding);
        }
    }

    /**
     * Chooses the report type whose rules match the current shape; the same choice is used for
     * inserting before the button and for looking up its width.
     */
    private ElementType getReportSpeedCameraType() {
        if (roundedShape) {
            return ElementType.REPORT_SPEED_CAMERA;
        }
        return ElementType.REPORT_SPEED_CAMERA_SQUARED;
    }

    /**
     * Mirrors getReportSpeedCameraType for the stacked road button.
     */
    private ElementType getStackedRoadButtonType() {
        if (roundedShape) {
            return ElementType.STACKED_ROAD_BUTTON;
        }
        return ElementType.STACKED_ROAD_BUTTON_SQUARED;
    }

    /**
     * Checks if we need to rebuild the layout of the bubble, and rebuilds it if that's the case.
     */
    public final void rebuildLayout() {
        // The flags are read and cleared up front; when neither was set, only the speeding colors
        // are refreshed at the end.
        boolean needsRebuild = sizeChanged || contentDirty;
        contentDirty = false;
        sizeChanged = false;
        if (needsRebuild) {
            primaryElements.elements.clear();
            ViewGroup.LayoutParams baseLineLayoutParams = baseLineContainer.getLayoutParams();
            // Resets the base line to WRAP_CONTENT so that a width clamped by an earlier rebuild
            // doesn't persist once the buttons go away or more width becomes available.
            baseLineLayoutParams.width = LayoutParams.WRAP_CONTENT;
            baseLineContainer.setLayoutParams(baseLineLayoutParams);

            topLineElements.elements.clear();

            ElementType currentSpeedType = ElementType.CURRENT_SPEED;
            ElementType speedLimitType = ElementType.SPEED_LIMIT;
            ElementType secondLimitType = ElementType.SECONDARY_SPEED_LIMIT;
            ElementType signpostType = ElementType.SIGNPOST;
            ElementType roadSectionType = ElementType.ROAD_SECTION;

            // Speed items are added as secondary limit, then speed limit, then current speed. The
            // report button isn't in the freshly cleared chain yet, so insertElement appends here
            // as well.
            if (visibility.showSecondarySpeedLimit) {
                if (visibility.showReportCamera) {
                    insertElement(primaryElements, secondLimitType, secondarySpeedLimitView.getView(), getReportSpeedCameraType());
                } else {
                    appendElement(primaryElements, secondLimitType, secondarySpeedLimitView.getView());
                }
            }
            if (visibility.showSpeedLimit) {
                if (visibility.showReportCamera) {
                    insertElement(primaryElements, speedLimitType, speedLimitView.getView(), getReportSpeedCameraType());
                } else {
                    appendElement(primaryElements, speedLimitType, speedLimitView.getView());
                }
            }
            if (visibility.showCurrentSpeed) {
                if (visibility.showReportCamera) {
                    insertElement(primaryElements, currentSpeedType, currentSpeedView.getView(), getReportSpeedCameraType());
                } else {
                    appendElement(primaryElements, currentSpeedType, currentSpeedView.getView());
                }
            }
            // The button is appended only when something else will show, including road elements
            // that may later move to the top line.
            if (visibility.showReportCamera) {
                if (hasVisibleElements()) {
                    appendElement(primaryElements, getReportSpeedCameraType(), reportButtonContainer);
                }
            }
            // With the report button shown, the road section goes in before it: [SPEED_LIMIT,
            // CURRENT_SPEED, REPORT_SPEED_CAMERA] becomes [SPEED_LIMIT, CURRENT_SPEED,
            // ROAD_SECTION, REPORT_SPEED_CAMERA].
            if (showRoadElements) {
                if (isRoadSectionShown()) {
                    Element<ElementType> element;
                    if (visibility.showReportCamera) {
                        element = insertElement(primaryElements, roadSectionType, roadSectionView.rootView, getReportSpeedCameraType());
                    } else {
                        element = appendElement(primaryElements, roadSectionType, roadSectionView.rootView);
                    }
                    // hasOverflow is true only while the chain, including the element just added,
                    // is narrower than availableWidth; otherwise the road section moves to the top
                    // line. For example, availableWidth 600 and a total of 650 move it, and with
                    // availableWidth still 0 it moves as well.
                    if (!hasOverflow()) {
                        primaryElements.elements.remove(element);
                        topLineElements.addElement(element);
                    }
                }
                if (isSignpostShown()) {
                    Element<ElementType> element;
                    if (visibility.showReportCamera) {
                        element = insertElement(primaryElements, signpostType, signpostView.rootView, getReportSpeedCameraType());
                    } else {
                        element = appendElement(primaryElements, signpostType, signpostView.rootView);
                    }
                    // The signpost uses the same width test, but it moves only while speed values
                    // remain in the base line; without them it stays there even when too wide.
                    if (!hasOverflow()) {
                        if (hasSpeedValues()) {
                            primaryElements.elements.remove(element);
                            topLineElements.addElement(element);
                        }
                    }
                }
            }
            // The stacked road button is appended after the road elements, and nothing is inserted
            // before it.
            if (visibility.showStackedRoad) {
                if (hasVisibleElements()) {
                    appendElement(primaryElements, getStackedRoadButtonType(), stackRoadButtonContainer);
                }
            }

            // Resolved again after the moves so the margins match each element's final neighbours
            // in both chains.
            primaryElements.resolveRules();
            topLineElements.resolveRules();

            // Removing a focused view loses its focus; these flags let onLayout request it again
            // after the views are re-added.
            if (reportButtonContainer.isFocused()) {
                refocusReportButton = true;
            }
            if (stackRoadButtonContainer.isFocused()) {
                refocusStackRoadButton = true;
            }
            // The buttons are detached so the loop below can re-add them in chain order without
            // addView throwing for an existing parent.
            masterContainer.removeView(reportButtonContainer);
            masterContainer.removeView(stackRoadButtonContainer);

            // The InLayout variants remove children without requesting a new layout, which matters
            // because this runs inside onMeasure.
            baseLineContainer.removeAllViewsInLayout();
            speedInfoContainer.removeAllViewsInLayout();
            topLineContainer.removeAllViewsInLayout();

            boolean hasRoadAddons = visibility.showReportCamera || visibility.showStackedRoad;
            // Clamps the base line when the chain fills the width and a button is shown: base line
            // width = availableWidth minus the button's total width, for example 720 - 120 = 600.
            if (this.availableWidth > 0) {
                if (primaryElements.totalSize() >= this.availableWidth && hasRoadAddons) {
                    int elementTotalWidth = getElementTotalWidth();
                    int baseLineWidth = availableWidth - elementTotalWidth;
                    ViewGroup.LayoutParams baseLineContainerLayoutParams = baseLineContainer.getLayoutParams();
                    baseLineContainerLayoutParams.width = baseLineWidth;
                    baseLineContainer.setLayoutParams(baseLineContainerLayoutParams);
                }
            }

            // Speed items go into speedInfoContainer, which is re-added to the base line because
            // clearing the base line detached it; buttons go into masterContainer, and the road
            // section and signpost go into the base line.
            List<Element<ElementType>> elements = primaryElements.copyElements();
            for (Element<ElementType> element : elements) {
                switch (element.value) {
                case CURRENT_SPEED:
                case SPEED_LIMIT:
                case SECONDARY_SPEED_LIMIT:
                    addElementToGroup(speedInfoContainer, element);
                    if (speedInfoContainer.getParent() == null) {
                        baseLineContainer.addView(speedInfoContainer);
                    }
                    break;
                case REPORT_SPEED_CAMERA:
                case REPORT_SPEED_CAMERA_SQUARED:
                    addElementToGroup(masterContainer, element);
                    if (reportButtonContainer.getParent() == null) {
                        masterContainer.addView(reportButtonContainer);
                    }
                    // The active report image is attached only once one has been chosen, and only
                    // when it is detached.
                    if (activeReportImage != null && activeReportImage.getView().getParent() == null) {
                        reportButtonContainer.addView(activeReportImage.getView());
                    }
                    break;
                case STACKED_ROAD_BUTTON:
                case STACKED_ROAD_BUTTON_SQUARED:
                    addElementToGroup(masterContainer, element);
                    if (stackRoadButtonContainer.getParent() == null) {
                        masterContainer.addView(stackRoadButtonContainer);
                    }
                    if (stackRoadImage != null && stackRoadImage.getView().getParent() == null) {
                        stackRoadButtonContainer.addView(stackRoadImage.getView());
                    }
                    break;
                default:
                    addElementToGroup(baseLineContainer, element);
                    break;
                }
            }
            // An empty base line chain hides the base line entirely.
            baseLineContainer.setVisibility(primaryElements.elementCount() > 0 ? View.VISIBLE : View.GONE);
            elements = topLineElements.copyElements();
            for (Element<ElementType> element : elements) {
                addElementToGroup(topLineContainer, element);
            }
            // only the bottom margin of the top line is changed
            NavUtils.setMargins(topLineContainer, -2147483647, -2147483647, -2147483647,
                    dimensions.topLinePadding);
            // The top line is hidden unless the road section or signpost moved into it.
            topLineContainer.setVisibility(topLineElements.elementCount() > 0 ? VISIBLE : GONE);
        }
        // Runs even when no rebuild happened, so the background levels track the latest shape and
        // base line content.
        updateSpeedingState();
    }

    /**
     * The report button's width takes precedence; the stacked road button counts only when no
     * report button is shown, and an element absent from the chain counts as 0.
     */
    private int getElementTotalWidth() {
        int elementTotalWidth = 0;
        if (visibility.showReportCamera) {
            elementTotalWidth = getReportSpeedCameraElementTotalWidth();
        } else if (visibility.showStackedRoad) {
            elementTotalWidth = getStackedRoadElementTotalWidth();
        }
        return elementTotalWidth;
    }

    private int getReportSpeedCameraElementTotalWidth() {
        ElementType elementType = getReportSpeedCameraType();
        Element<ElementType> element = null;
        int elementTotalWidth = 0;
        // The button may be absent when nothing else was visible, so its width is looked up only
        // if the chain contains it.
        if (primaryElements.containsElement(elementType)) {
            element = primaryElements.findElement(elementType);
            elementTotalWidth = element.totalWidth();
        }
        return elementTotalWidth;
    }

    private int getStackedRoadElementTotalWidth() {
        ElementType elementType = getStackedRoadButtonType();
        Element<ElementType> element;
        int elementTotalWidth = 0;
        // Same lookup as for the report button, using the stacked road type for the current shape.
        if (primaryElements.containsElement(elementType)) {
            element = primaryElements.findElement(elementType);
            elementTotalWidth = element.totalWidth();
        }
        return elementTotalWidth;
    }

    /**
     * Resolves the rules of the primary elements and compares their total size with the width available to this view.
     * The available width is only known if the view is measured with at most.
     * @return True if the available width is larger than the total size of the primary elements, false otherwise.
     */
    public final boolean hasOverflow() {
        // Resolving here makes the total include the element the caller has just added.
        primaryElements.resolveRules();
        // For example, availableWidth 720 and a total of 500 give true, and availableWidth 0 gives
        // false for any non-negative total.
        return availableWidth > primaryElements.totalSize();
    }

    /**
     * @return True if the bubble shows speed values, or shows road elements and a signpost or road section.
     */
    public final boolean hasVisibleElements() {
        boolean hasElements = false;
        // && binds tighter than ||, so road elements count only together with showRoadElements.
        if (hasSpeedValues() || showRoadElements && (isSignpostShown() || isRoadSectionShown())) {
            hasElements = true;
        }
        return hasElements;
    }

    /**
     * @return True if there are any speed-related items shown in the bubble.
     */
    public final boolean hasSpeedValues() {
        boolean hasValues = false;
        // The current speed and both limit flags count, since they are the items placed in
        // speedInfoContainer.
        if (visibility.showCurrentSpeed || visibility.showSpeedLimit || visibility.showSecondarySpeedLimit) {
            hasValues = true;
        }
        return hasValues;
    }

    /**
     * Checks if the model holds a non-empty text for the given key. Keys holding a string descriptor are resolved with
     * the context.
     * @param key The key for which to check the string value.
     * @return True if the text is not empty, false otherwise.
     */
    public final boolean hasNonEmptyText(SpeedBubbleKey key) {
        String result = null;
        // isAssignableFrom is true when valueClass is StringDescriptor or one of its supertypes;
        // those keys are resolved through the context, and the others are read as plain strings.
        if (key.valueClass.isAssignableFrom(StringDescriptor.class)) {
            result = model.getString(key, context);
        } else {
            result = model.getString(key);
        }
        return !TextUtils.isEmpty(result);
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        // Collects the three clickable containers so focus navigation can reach the base line and
        // both buttons.
        FocusableViewSet result = new FocusableViewSet();
        if (baseLineContainer != null) {
            result.addView(baseLineContainer);
        }
        if (reportButtonContainer != null) {
            result.addView(reportButtonContainer);
        }
        if (stackRoadButtonContainer != null) {
            result.addView(stackRoadButtonContainer);
        }
        return result;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<SpeedBubbleKey> getModel() {
        // Creates a model lazily through setModel, so its listeners and child models are wired on
        // first access.
        if (model == null) {
            setModel(Model.getModel(SpeedBubbleKey.class));
        }
        return model;
    }

    @Override
    public NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator() {
        return roadSectionView.getPrilaRiaLabelSizeCalculator();
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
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
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Focus is requested after layout because the buttons were re-added during measure; each
        // flag is cleared so the request happens once.
        if (this.refocusReportButton) {
            reportButtonContainer.requestFocus();
            this.refocusReportButton = false;
        }
        if (this.refocusStackRoadButton) {
            stackRoadButtonContainer.requestFocus();
            this.refocusStackRoadButton = false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an AT_MOST spec updates availableWidth, and EXACTLY or UNSPECIFIED keep the last
        // value. For example, AT_MOST 720 after 0 sets sizeChanged and forces a rebuild.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (measuredWidth != this.availableWidth) {
                this.availableWidth = measuredWidth;
                this.sizeChanged = true;
            }
        }
        // Rebuilds before super.onMeasure so the measure pass sees the new children and the
        // clamped base line width.
        rebuildLayout();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A Bundle comes from onSaveInstanceState: the superclass state sits under the class name
        // key, and the model keys are restored through getModel, which may create a model.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(this.getClass().toString()));
            ViewHelpers.dispatchAttributes(getModel(), bundle, SpeedBubbleKey.values());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The class name serves as the key for the superclass state, matching the lookup in
        // onRestoreInstanceState.
        bundle.putParcelable(this.getClass().toString(), super.onSaveInstanceState());
        // Without a model, only the superclass state is saved.
        if (model != null) {
            ViewHelpers.dispatchAttributesQuiet(model, bundle, SpeedBubbleKey.values());
        }
        return bundle;
    }

    @Override
    public void onFocusChanged2(CompletionCallback completionCallback) {
        ViewStateHelper.apply(this, completionCallback);
    }

    @Override
    public void onFocusLost(CompletionCallback completionCallback) {
        ViewStateHelper.reset(this, completionCallback);
    }

    /**
     * Sets a model for this view, and assigns filtered parts of the model (road shields, street name, speeds) to the
     * child views.
     * @param model The model to set.
     */
    @Override
    public void setModel(Model<SpeedBubbleKey> model) {
        // Old listeners are removed first so the previous model no longer drives this view.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        // A null model detaches all five child views and registers no listeners.
        if (model == null) {
            roadSectionView.setModel(null);
            signpostView.setModel(null);
            currentSpeedView.setModel(null);
            speedLimitView.setModel(null);
            secondarySpeedLimitView.setModel(null);
            return;
        }
        final SpeedBubblePrilaRiaUpdater updatePrilaRia = new SpeedBubblePrilaRiaUpdater(this);
        final SpeedBubbleStreetNameBinder updateStreetName = new SpeedBubbleStreetNameBinder(this);
        model.addModelChangedListener(SpeedBubbleKey.SHOW_CURRENT_ROAD, new SpeedBubbleListener(this));
        model.addModelChangedListener(SpeedBubbleKey.SPEEDING_STATE, new Model.Listener() {

            @Override
            public void onChanged() {
                // A speeding state change only recolors; it doesn't mark content dirty or rebuild.
                updateSpeedingState();
            }

        });
        model.addModelChangedListener(SpeedBubbleKey.SHOW_SPEEDING_WARNING, new SpeedBubbleWarningBinder(this));
        model.addModelChangedListener(SpeedBubbleKey.FOREGROUND_COLOR_SPEEDING_WARNING, new SpeedBubbleUpdater3(this));

        // Shared listener for all keys that affect which speed limits are shown and the shape of the bubble.
        Model.Listener updateSpeedLimit = new Model.Listener() {

            @Override
            public void onChanged() {
                // Any of these keys marks content dirty, since a shield change can add or remove a
                // limit.
                contentDirty = true;
                boolean showSpeedLimits = SigSpeedBubbleView.this.model.getBoolean(SpeedBubbleKey.SHOW_SPEED_LIMITS, false);
                NavSpeedLimitView.ShieldType shieldType = (NavSpeedLimitView.ShieldType) SigSpeedBubbleView.this.model
                        .getEnum(SpeedBubbleKey.SPEED_LIMIT_SHIELD_TYPE);
                // The primary limit shows only with value text, a shield type and
                // SHOW_SPEED_LIMITS all present.
                visibility.showSpeedLimit = hasNonEmptyText(SpeedBubbleKey.SPEED_LIMIT_VALUE) && shieldType != null
                        && showSpeedLimits;
                NavSpeedLimitView.ShieldShape shieldShape = (NavSpeedLimitView.ShieldShape) SigSpeedBubbleView.this.model
                        .getEnum(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_SHAPE);

                // The secondary limit needs value text, a shield image, a shape, a luminance and
                // SHOW_SPEED_LIMITS.
                boolean hasSecondaryLimitCharacteristics = hasNonEmptyText(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_VALUE)
                        && SigSpeedBubbleView.this.model.getObject(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_IMAGE) != null
                        && shieldShape != null && showSpeedLimits
                        && SigSpeedBubbleView.this.model.getObject(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE) != null;
                visibility.showSecondarySpeedLimit = hasSecondaryLimitCharacteristics;
                // The secondary shape's euStyle wins, then the primary shield type's, and without
                // either the shape stays rounded. For example, a secondary shape whose euStyle is
                // false gives the squared shape even if the primary type has euStyle true.
                boolean roundedBorder = true;
                if (hasSecondaryLimitCharacteristics) {
                    roundedBorder = shieldShape.euStyle;
                } else if (shieldType != null) {
                    roundedBorder = shieldType.euStyle;
                }
                roundedShape = roundedBorder;
                // Focus drawables, spacers and the base line level all follow the shape, so they
                // agree with the _SQUARED types chosen in rebuildLayout.
                baseLineContainer.updateFocusDrawable(!roundedBorder);
                reportButtonContainer.updateFocusDrawable(!roundedBorder);
                roundedBorderDistancer.setVisibility(roundedBorder ? View.VISIBLE : View.GONE);
                squaredBorderDistancer.setVisibility(roundedBorder ? View.GONE : View.VISIBLE);
                stackRoadButtonContainer.updateFocusDrawable(!roundedBorder);
                roundedStackRoadDistancer.setVisibility(roundedBorder ? VISIBLE : GONE);
                squaredStackRoadDistancer.setVisibility(roundedBorder ? GONE : VISIBLE);
                applyBaseLineLevel(roundedBorder ? 0 : 1);
                rebuildLayout();
            }

        };
        model.addModelChangedListener(SpeedBubbleKey.SHOW_SPEED_LIMITS, updateSpeedLimit);
        model.addModelChangedListener(SpeedBubbleKey.SPEED_LIMIT_SHIELD_TYPE, updateSpeedLimit);
        model.addModelChangedListener(SpeedBubbleKey.SPEED_LIMIT_VALUE, updateSpeedLimit);
        model.addModelChangedListener(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_VALUE, updateSpeedLimit);
        model.addModelChangedListener(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_IMAGE, updateSpeedLimit);
        model.addModelChangedListener(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_SHAPE, updateSpeedLimit);
        model.addModelChangedListener(SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE, updateSpeedLimit);

        model.addModelChangedListener(SpeedBubbleKey.SHOW_CURRENT_SPEED, new SpeedBubbleUpdater2(this));
        model.addModelChangedListener(SpeedBubbleKey.REPORT_BUTTON_ENABLED, new Model.Listener() {
            @Override
            public void onChanged() {
                // Acts only on a change; reportButtonEnabled starts false, so an initial false
                // does nothing.
                boolean reportEnabled = SigSpeedBubbleView.this.model.getBoolean(SpeedBubbleKey.REPORT_BUTTON_ENABLED);
                if (reportEnabled != reportButtonEnabled) {
                    contentDirty = true;
                    reportButtonEnabled = reportEnabled;
                    if (reportButtonEnabled) {
                        reportButtonContainer.setClickable(true);
                        reportRiskZoneImage.setAlpha(255);
                        reportSpeedCameraImage.setAlpha(255);
                    } else {
                        // Disabling clears the pressed flag and tint at once, since the touch
                        // listener ignores an unclickable view and would never reset them; the
                        // icons drop to alpha 128 of 255.
                        reportButtonContainer.setClickable(false);
                        reportButtonPressed = false;
                        ((LevelListDrawable) reportButtonContainer.getBackground()).getCurrent().setColorFilter(reportNormalColor,
                                PorterDuff.Mode.MULTIPLY);
                        reportRiskZoneImage.setAlpha(128);
                        reportSpeedCameraImage.setAlpha(128);
                    }
                    rebuildLayout();
                }
            }
        });

        model.addModelChangedListener(SpeedBubbleKey.REPORT_BUTTON_TYPE, new Model.Listener() {

            @Override
            public void onChanged() {
                // Only SPEED_CAMERA and RISK_ZONE switch images; another type, null, or an image
                // that is already active changes nothing and skips the rebuild.
                ReportButtonType type = (ReportButtonType) SigSpeedBubbleView.this.model.getEnum(SpeedBubbleKey.REPORT_BUTTON_TYPE);
                boolean hasIconTypeChanged = false;
                if (ReportButtonType.SPEED_CAMERA == type && activeReportImage != reportSpeedCameraImage) {
                    hasIconTypeChanged = true;
                }
                if (hasIconTypeChanged) {
                    contentDirty = true;
                    activeReportImage = reportSpeedCameraImage;
                    reportSpeedCameraImage.getView().setVisibility(View.VISIBLE);
                    reportRiskZoneImage.getView().setVisibility(View.GONE);
                    rebuildLayout();
                } else if (ReportButtonType.RISK_ZONE == type && activeReportImage != reportRiskZoneImage) {
                    contentDirty = true;
                    activeReportImage = reportRiskZoneImage;
                    reportSpeedCameraImage.getView().setVisibility(View.GONE);
                    reportRiskZoneImage.getView().setVisibility(View.VISIBLE);
                    rebuildLayout();
                }
            }

        });

        model.addModelChangedListener(SpeedBubbleKey.REPORT_BUTTON_ACTIVE, new ReportButtonStateUpdater(this));

        // Each child view gets a filtered view of this model that maps its own keys to
        // SpeedBubbleKey entries, so it reads the shared data under its own names.
        roadSectionView.setModel(FilterModel.create(model, NavRoadSectionView.RoadSectionProperty.class)
                .addFilter(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT, SpeedBubbleKey.PRIMARY_ROAD_SHIELD_TEXT)
                .addFilter(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA,
                        SpeedBubbleKey.PRIMARY_ROAD_SHIELD_DISPLAY_DATA)
                .addFilter(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DIRECTION,
                        SpeedBubbleKey.PRIMARY_ROAD_SHIELD_DIRECTION)
                .addFilter(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT,
                        SpeedBubbleKey.SECONDARY_ROAD_SHIELD_TEXT)
                .addFilter(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA,
                        SpeedBubbleKey.SECONDARY_ROAD_SHIELD_DISPLAY_DATA)
                .addFilter(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION,
                        SpeedBubbleKey.SECONDARY_ROAD_SHIELD_DIRECTION));
        // Only the shield text changes notify updatePrilaRia. Display data and direction changes
        // reach the road section view alone.
        roadSectionView.getModel().addModelChangedListener(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT,
                updatePrilaRia);
        roadSectionView.getModel().addModelChangedListener(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT,
                updatePrilaRia);

        signpostView.setModel(FilterModel.create(model, NavSignpostView.SignpostProperty.class).addFilter(
                NavSignpostView.SignpostProperty.STREET_NAME_TEXT, SpeedBubbleKey.CURRENT_STREET_NAME_TEXT));
        // Street name changes reach the signpost view and then updateStreetName.
        signpostView.getModel().addModelChangedListener(NavSignpostView.SignpostProperty.STREET_NAME_TEXT, updateStreetName);

        FilterModel currentSpeedModel = FilterModel.create(
                model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.QUANTITY,
                SpeedBubbleKey.CURRENT_SPEED_VALUE);
        currentSpeedView.setModel(currentSpeedModel);
        // Registered on the full model in addition to the current speed view's filtered model.
        model.addModelChangedListener(SpeedBubbleKey.CURRENT_SPEED_VALUE, new SpeedBubbleUpdater(this));

        speedLimitView.setModel(FilterModel.create(model, NavSpeedLimitView.SpeedLimitKey.class)
                .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_VALUE, SpeedBubbleKey.SPEED_LIMIT_VALUE)
                .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE, SpeedBubbleKey.SPEED_LIMIT_SHIELD_TYPE));
        // The secondary limit view maps the shield image, shape and luminance as well, which the
        // primary view doesn't receive.
        secondarySpeedLimitView.setModel(FilterModel.create(model, NavSpeedLimitView.SpeedLimitKey.class)
                .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_VALUE, SpeedBubbleKey.SECONDARY_SPEED_LIMIT_VALUE)
                .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_IMAGE,
                        SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_IMAGE)
                .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_SHAPE,
                        SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_SHAPE)
                .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_LUMINANCE,
                        SpeedBubbleKey.SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE));

        // Stacked road button activity is handled by its own binder.
        model.addModelChangedListener(SpeedBubbleKey.STACKED_ROAD_BUTTON_ACTIVE, new StackedRoadButtonBinder(this));
    }

    /**
     * Click listener for the base line container, notifying the model's click listeners.
     */
    public final OnClickListener baseLineClickListener = new OnClickListener() {

        @Override
        public void onClick(View clickView) {
            // Listeners are fetched at click time, so ones added after setModel are notified as
            // well.
            if (model == null) {
                return;
            }
            Collection<ClickListener> listeners = model.getModelCallbacks(SpeedBubbleKey.CLICK_LISTENER);
            for (ClickListener listener : listeners) {
                listener.onClick(clickView);
            }
        }

    };

    public final OnTouchListener baseLineTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A non-clickable view consumes the event and changes no colors.
            if (!view.isClickable()) {
                return true;
            }
            LevelListDrawable backGroundDrawable = (LevelListDrawable) baseLineContainer.getBackground();
            Drawable drawable;
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                baseLinePressed = true;
                drawable = backGroundDrawable.getCurrent();
                drawable.setColorFilter(baseLinePressedColor, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                baseLinePressed = false;
                drawable = backGroundDrawable.getCurrent();
                drawable.setColorFilter(baseLineNormalColor, PorterDuff.Mode.MULTIPLY);
                break;
            default:
                break;
            }
            // Returning false leaves the event to the view, so its click handling still runs.
            return false;
        }
    };

    /**
     * Click listener for the report button, notifying the listeners that belong to the active report image.
     */
    public final OnClickListener reportClickListener = new OnClickListener() {

        @Override
        public void onClick(View clickView) {
            if (model == null) {
                return;
            }
            // The listener key follows the active image; with no image chosen, the field keeps
            // whatever collection it held from an earlier click.
            if (activeReportImage == reportRiskZoneImage) {
                reportClickListeners = model.getModelCallbacks(SpeedBubbleKey.REPORT_RISK_ZONE_CLICK_LISTENER);
            } else if (activeReportImage == reportSpeedCameraImage) {
                reportClickListeners = model.getModelCallbacks(SpeedBubbleKey.REPORT_SPEED_CAMERA_CLICK_LISTENER);
            }
            for (ClickListener clickListener : NavUtils.orEmpty(reportClickListeners)) {
                clickListener.onClick(clickView);
            }
        }

    };

    /**
     * Touch listener for the speed bubble's report button. While pressed, this shows the pressed color for the button,
     * otherwise it sets it back to normal.
     */
    public final OnTouchListener reportTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // As for the base line, an unclickable button swallows the touch; this is the state
            // the REPORT_BUTTON_ENABLED listener sets when disabling.
            if (!view.isClickable()) {
                return true;
            }
            LevelListDrawable backGroundDrawable = (LevelListDrawable) reportButtonContainer.getBackground();
            Drawable drawable;
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reportButtonPressed = true;
                drawable = backGroundDrawable.getCurrent();
                drawable.setColorFilter(reportPressedColor, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reportButtonPressed = false;
                drawable = backGroundDrawable.getCurrent();
                drawable.setColorFilter(reportNormalColor, PorterDuff.Mode.MULTIPLY);
                break;
            default:
                break;
            }
            // Returning false lets reportClickListener run on release.
            return false;
        }

    };

    /**
     * Click listener for the stackRoad button.
     */
    public final OnClickListener stackRoadClickListener = new OnClickListener() {

        @Override
        public void onClick(View clickView) {
            if (model == null) {
                return;
            }
            // Fetched on every click and kept in the field, like reportClickListeners.
            stackRoadClickListeners = model.getModelCallbacks(SpeedBubbleKey.STACKED_ROAD_BUTTON_CLICK_LISTENER);
            for (ClickListener clickListener : NavUtils.orEmpty(stackRoadClickListeners)) {
                clickListener.onClick(clickView);
            }

        }

    };

    /**
     * Touch listener for the speed bubble's stack road button. While pressed, this shows the pressed color for the button,
     * otherwise it sets it back to normal.
     */
    public final OnTouchListener stackRoadTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // An unclickable button swallows the touch without recoloring.
            if (!view.isClickable()) {
                return true;
            }
            LevelListDrawable backGroundDrawable = (LevelListDrawable) stackRoadButtonContainer.getBackground();
            Drawable drawable;
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stackRoadButtonPressed = true;
                drawable = backGroundDrawable.getCurrent();
                drawable.setColorFilter(stackRoadPressedColor, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stackRoadButtonPressed = false;
                drawable = backGroundDrawable.getCurrent();
                drawable.setColorFilter(stackRoadNormalColor, PorterDuff.Mode.MULTIPLY);
                break;
            default:
                break;
            }
            // Returning false lets stackRoadClickListener run on release.
            return false;
        }

    };
}
