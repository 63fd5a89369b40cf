/*
 * Shows the distance to the next decision point and grows an approach image along a spine in
 * proportion to that distance, optionally animating it between model updates. Listeners registered
 * in setModel copy the model's distance, visibility, width and type attributes into shared fields.
 * distanceListener either redraws the spine at once or starts animationRunnable, which reposts
 * itself about every 200 ms, extrapolates the point between updates and calls updateSpineLayout.
 * Frames start only while attached and stop on detach, on save, when the view leaves the screen,
 * when a shown marker reaches zero, or through hideRunnable after an idle period. Position state
 * is written to and read back from a Bundle.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavDecisionPointView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.model.ModelReaders;
import app.navui.binding.DecisionPointClickDispatcher;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.util.DebugFlags;
import app.navview.RouteAlternativeType;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

/**
 * Decision point view. Shows the distance to the next decision point and animates the moving decision point along the
 * spine.
 */
@SuppressLint("ViewConstructor")
public class SigDecisionPointView extends RelativeLayout implements NavDecisionPointView {

    public static final int DEFAULT_PHASE = 0;

    /**
     * Maximum widths applied in onMeasure; wideWidth is used only when limitWidth and wideRouteBar
     * are both true.
     */
    public int normalWidth;
    public int wideWidth;
    /**
     * Subtracted from the measured spine height in updateSpineLayout to get the usable spine
     * length.
     */
    public int spineBackOffset;
    /**
     * Tint and separator colours that decisionTypeListener picks by decision point type; each is
     * red when the style leaves it unset.
     */
    public int primaryColor;
    public int secondaryColor;
    public int tertiaryColor;
    public int backgroundColor;
    public int accentColor;
    public int spineColor;
    public NavQuantity distanceQuantity;
    public NavImage spineApproachImage;
    public NavImage movingStartIconBack;
    public NavImage movingStartIconTop;
    public View lowerSeparator;
    public View spineBack;
    /**
     * Null until setModel runs or getModel creates one on first access.
     */
    public Model<DecisionPointAttribute> model = null;

    /**
     * Set from the model; when false, distance updates redraw the spine directly instead of
     * animating.
     */
    public boolean smoothAnimation;
    /**
     * Checked so startMovingAnimation never posts frames to a view that is not in a window.
     */
    public boolean attachedToWindow = false;
    /**
     * animating means a distance update asked for animation; animationScheduled means a frame is
     * posted. A frame only does work when both are true.
     */
    public boolean animating = false;
    public boolean animationScheduled = false;
    /**
     * Uptime in milliseconds of the previous frame, used to correct the pause before the next one.
     */
    public long lastFrameTime = 0;

    // State for the moving decision point
    public float movingPointPositionPrevious;
    /**
     * Last distance from the model; subtracting the previous value gives the per-update speed.
     */
    public float movingPointPosition;
    /**
     * Displayed position, moved between model updates and read by updateSpineLayout.
     */
    public float movingPointExtrapolated;

    // State for the moving end of zone
    public boolean movingZoneEndEstimating;
    /**
     * Same roles as the moving point fields, for the zone end; movingZoneEndEstimating marks that
     * the last step was an increase.
     */
    public float movingZoneEndPrevious;
    public float movingZoneEnd;
    public float movingZoneEndExtrapolated;

    // State for the visibility
    public boolean showMovingDecisionPoint;
    public boolean showMovingZoneEnd;

    public ViewHost viewContext;
    public boolean wideRouteBar = false;
    public boolean limitWidth = false;

    /**
     * One animation frame: extrapolates both positions, redraws the spine, manages the idle hide
     * timer and reposts itself.
     */
    public final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // If either flag has been cleared, the frame ends the loop here instead of reposting.
            if (!animating || !animationScheduled) {
                animationScheduled = false;
                return;
            }

            // Calculate speed of moving point along spine
            float speed = (movingPointPosition - movingPointPositionPrevious);
            if (speed > 0) {
                // Position has increased, take it over directly
                movingPointExtrapolated = movingPointPosition;

                // Puts previous 16 above the position, so until the next update later frames see a
                // speed of -16 and keep moving the point down.
                movingPointPositionPrevious = movingPointPosition + 16f;
            } else {
                // Keep extrapolating with a fraction of the last speed, bounded by the next estimated position
                movingPointExtrapolated = Math
                        .max(0, Math.max(movingPointPosition + speed, movingPointExtrapolated + 0.17999999f * speed));
            }

            // Calculate the speed of the zone end along the spine
            float zoneEndSpeed = movingZoneEnd - movingZoneEndPrevious;
            if (zoneEndSpeed > 0) {
                // Position has increased, take it over directly
                movingZoneEndExtrapolated = movingZoneEnd;
                movingZoneEndEstimating = true;
            } else {
                // On the first non-increasing frame after an increase, the zone end first drops by
                // one whole step before the fractional stepping resumes.
                if (movingZoneEndEstimating) {
                    movingZoneEndEstimating = false;
                    movingZoneEndExtrapolated += zoneEndSpeed;
                }
                // Keep extrapolating with a fraction of the last speed, bounded by the next estimated position
                movingZoneEndExtrapolated = Math.max(0,
                        Math.max(movingZoneEnd + zoneEndSpeed, movingZoneEndExtrapolated + 0.17999999f * zoneEndSpeed));
            }

            updateSpineLayout();

            // Force all animations to stop after certain idle period
            if (showMovingDecisionPoint || showMovingZoneEnd) {
                if (hideScheduled) {
                    hideScheduled = false;
                    removeCallbacks(hideRunnable);
                }
            } else if (!hideScheduled) {
                hideScheduled = true;
                postDelayed(hideRunnable, 2000);
            }

            // Calculate delay based on the timing
            if ((movingPointExtrapolated == 0 && showMovingDecisionPoint)
                    || (movingZoneEndExtrapolated == 0 && showMovingZoneEnd)) {
                animating = false;
                animationScheduled = false;
                stopMovingAnimation();
            } else {
                // Target interval is 200 ms, shortened by how far the last frame ran over it: 250
                // ms elapsed gives a 150 ms pause, 400 ms or more gives 0, and 200 ms or less
                // keeps the full 200 ms.
                long delay = 10000 / 50;
                long processingTime = SystemClock.uptimeMillis() - lastFrameTime;
                long timeToSleep = processingTime - delay;
                long corrPause = 0;
                if (timeToSleep > 0) {
                    if (timeToSleep < delay) {
                        // Correct the interval
                        corrPause = delay - timeToSleep;
                    }
                } else {
                    corrPause = delay;
                }
                lastFrameTime = SystemClock.uptimeMillis();

                postDelayed(this, corrPause);
            }
        }
    };


    /**
     * Posted by animationRunnable after the idle period; it cancels the posted frame but leaves
     * animating set.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            stopMovingAnimation();
        }
    };

    /**
     * Uses navui_decisionPointStyle as the default style attribute.
     */
    public SigDecisionPointView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_decisionPointStyle);
    }

    public SigDecisionPointView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.viewContext = viewContext;

        // Inflates the layout into this view; the casts below require the looked-up views to map
        // to NavQuantity and NavImage.
        inflate(context, R.layout.navui_sigdecisionpointview, this);
        distanceQuantity = (NavQuantity) NavUtils.getInterface(findViewById(R.id.navui_decisionPointDistanceToNextDecisionPoint));
        spineApproachImage = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_decisionPointSpineApproachStart));
        movingStartIconBack = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_decisionPointMovingStartIconBack));
        movingStartIconTop = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_decisionPointMovingStartIconTop));
        lowerSeparator = findViewById(R.id.navui_decisionPointLowerSeparator);
        spineBack = findViewById(R.id.navui_spineBack);

        // Reads dimensions and colours by index from StyleAttrIds.decisionPointView, so each index
        // must match that array's order; the array is recycled right after.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.decisionPointView, defStyle, 0);
        normalWidth = typedArray.getDimensionPixelSize(10, 0);
        wideWidth = typedArray.getDimensionPixelSize(11, 0);
        spineBackOffset = typedArray.getDimensionPixelSize(9, 0);

        primaryColor = typedArray.getColor(2, Color.RED);
        secondaryColor = typedArray.getColor(5, Color.RED);
        tertiaryColor = typedArray.getColor(7, Color.RED);

        backgroundColor = typedArray.getColor(3, Color.RED);
        accentColor = typedArray.getColor(6, Color.RED);
        spineColor = typedArray.getColor(8, Color.RED);

        typedArray.recycle();

        // The host's control context must be a StockViewFactory; the wide width is allowed only
        // outside condensed mode.
        StockViewFactory factory = (StockViewFactory) viewContext.getControlContext();
        limitWidth = !factory.isCondensedMode(context);

        smoothAnimation = false;

        setOnClickListener(new DecisionPointClickDispatcher(this));
    }

    /**
     * Posts the first frame 200 ms later, and only if attached and not already posted, so repeated
     * distance updates never start a second frame loop.
     */
    public static void startMovingAnimation(SigDecisionPointView s) {
        if (s.attachedToWindow && !s.animationScheduled) {
            s.animationScheduled = true;
            s.lastFrameTime = SystemClock.uptimeMillis();
            s.postDelayed(s.animationRunnable, 200);
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
	public View getView() {
        return this;
    }

    /**
     * Creating the model here also registers every listener, through setModel.
     */
    @Override
    public Model<DecisionPointAttribute> getModel() {
        if (this.model == null) {
            setModel(Model.getModel(DecisionPointAttribute.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    /**
     * Removes a posted frame without clearing animating, so a later startMovingAnimation resumes
     * the loop.
     */
    public final void stopMovingAnimation() {
        if (animationScheduled) {
            removeCallbacks(animationRunnable);
            animationScheduled = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // Registered so the spine can be laid out once its height is known; layoutListener removes
        // itself after that.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        attachedToWindow = false;
        getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        // Stops the frame loop before detaching, so no posted frame runs on a detached view.
        stopMovingAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY keeps the parent's width. AT_MOST is capped at the chosen maximum, so 600 at
        // most with normalWidth 400 becomes exactly 400. UNSPECIFIED takes the maximum as it is.
        switch (widthMode) {
        case MeasureSpec.EXACTLY: {
            break;
        }
        case MeasureSpec.AT_MOST: {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int maxWidth = limitWidth && wideRouteBar ? wideWidth : normalWidth;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(width, maxWidth), MeasureSpec.EXACTLY);
            break;
        }
        case MeasureSpec.UNSPECIFIED: {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(limitWidth && wideRouteBar ? wideWidth : normalWidth, MeasureSpec.EXACTLY);
            break;
        }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // The parent state is stored under the class name string, and every key below must
            // match the one written in onSaveInstanceState.
            final Parcelable superState = bundle.getParcelable(this.getClass().toString());
            super.onRestoreInstanceState(superState);
            // restore instance variable values
            movingPointPositionPrevious = bundle.getFloat("MOVING_DECISION_POINT_POSITION_PREVIOUS");
            movingPointPosition = bundle.getFloat("MOVING_DECISION_POINT_POSITION");
            movingPointExtrapolated = bundle.getFloat("MOVING_DECISION_POINT_POSITION_EXTRAPOLATED");
            movingZoneEndEstimating = bundle.getBoolean("MOVING_ZONE_END_POSITION_ESTIMATING");
            movingZoneEndPrevious = bundle.getFloat("MOVING_ZONE_END_POSITION_PREVIOUS");
            movingZoneEnd = bundle.getFloat("MOVING_ZONE_END_POSITION");
            movingZoneEndExtrapolated = bundle.getFloat("MOVING_ZONE_END_POSITION_EXTRAPOLATED");
            showMovingDecisionPoint = bundle.getBoolean("SHOW_MOVING_DECISION_POINT");
            showMovingZoneEnd = bundle.getBoolean("SHOW_MOVING_ZONE_END");

            // getModel makes sure a model exists here, creating one if needed.
            ViewHelpers.dispatchAttributes(getModel(), bundle, DecisionPointAttribute.values());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Frames stop before the positions are written, so the stored values stay fixed; an
        // on-screen or distance change can start them again.
        stopMovingAnimation();

        Bundle bundle = new Bundle(10);
        // save instance variable values
        bundle.putFloat("MOVING_DECISION_POINT_POSITION_PREVIOUS", movingPointPositionPrevious);
        bundle.putFloat("MOVING_DECISION_POINT_POSITION", movingPointPosition);
        bundle.putFloat("MOVING_DECISION_POINT_POSITION_EXTRAPOLATED", movingPointExtrapolated);
        bundle.putBoolean("MOVING_ZONE_END_POSITION_ESTIMATING", movingZoneEndEstimating);
        bundle.putFloat("MOVING_ZONE_END_POSITION_PREVIOUS", movingZoneEndPrevious);
        bundle.putFloat("MOVING_ZONE_END_POSITION", movingZoneEnd);
        bundle.putFloat("MOVING_ZONE_END_POSITION_EXTRAPOLATED", movingZoneEndExtrapolated);
        bundle.putBoolean("SHOW_MOVING_DECISION_POINT", showMovingDecisionPoint);
        bundle.putBoolean("SHOW_MOVING_ZONE_END", showMovingZoneEnd);

        bundle.putParcelable(this.getClass().toString(), super.onSaveInstanceState());

        // Model attributes are written only when a model exists; restore creates one if needed.
        if (null != this.model) {
            ViewHelpers.dispatchAttributesQuiet(this.model, bundle, DecisionPointAttribute.values());
        }

        return bundle;
    }

    @Override
    public void setModel(Model<DecisionPointAttribute> model) {
        if (DebugFlags.DEBUG_UI) {
           ;
        }

        this.model = model;
        // A null model only unbinds the distance display and registers no listeners.
        if (model == null) {
            distanceQuantity.setModel(null);
            return;
        }

        // Each listener reads its attribute from this.model, so the model must be assigned before
        // they fire.
        this.model.addModelChangedListener(DecisionPointAttribute.WIDE_ROUTE_BAR, wideRouteBarListener);
        this.model.addModelChangedListener(DecisionPointAttribute.SMOOTH_DECISION_POINT_ANIMATION, smoothAnimationListener);
        this.model.addModelChangedListener(DecisionPointAttribute.IS_ON_SCREEN, onScreenListener);
        this.model.addModelChangedListener(DecisionPointAttribute.CURRENT_DISTANCE_TO_NEXT_DECISION_POINT, distanceListener);
        this.model.addModelChangedListener(DecisionPointAttribute.DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT,
                movingPointVisibilityListener);
        this.model.addModelChangedListener(DecisionPointAttribute.DECISION_POINT_TYPE, decisionTypeListener);

        // Bind to Quantity model
        distanceQuantity.setModel(ModelReaders.createReader(this.model, NavQuantity.Attribute.class)
                .addFilter(NavQuantity.Attribute.VALUE, DecisionPointAttribute.DISTANCE_TO_NEXT_DECISION_POINT_VALUE)
                .addFilter(NavQuantity.Attribute.UNIT, DecisionPointAttribute.DISTANCE_TO_NEXT_DECISION_POINT_UNIT));
    }

    /**
     * Ignores null and unchanged values; requestLayout runs onMeasure again with the new maximum
     * width.
     */
    public final Model.Listener wideRouteBarListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final Boolean wideRouteBar = model.getBoolean(DecisionPointAttribute.WIDE_ROUTE_BAR);
            if (wideRouteBar != null && wideRouteBar != SigDecisionPointView.this.wideRouteBar) {
                SigDecisionPointView.this.wideRouteBar = wideRouteBar;
                requestLayout();
            }
        }
    };

    public final Model.Listener smoothAnimationListener = new Model.Listener() {
        @Override
        public void onChanged() {
            smoothAnimation = model.getBoolean(DecisionPointAttribute.SMOOTH_DECISION_POINT_ANIMATION);
        }
    };

    public final Model.Listener onScreenListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean onScreen = model.getBoolean(DecisionPointAttribute.IS_ON_SCREEN);
            // A null or false on-screen flag, or smooth animation switched off, stops the frames.
            if (!Boolean.TRUE.equals(onScreen) || !smoothAnimation) {
                stopMovingAnimation();
            } else {
                startMovingAnimation(SigDecisionPointView.this);
            }
        }
    };

    public final Model.Listener distanceListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Any distance update cancels a pending idle hide first, even when the distance itself
            // is null.
            if (hideScheduled) {
                hideScheduled = false;
                removeCallbacks(hideRunnable);
            }

            if (model.getFloat(DecisionPointAttribute.CURRENT_DISTANCE_TO_NEXT_DECISION_POINT) == null) {
                return;
            }

            if (smoothAnimation) {
                // Set the current moving point position
                movingPointPositionPrevious = movingPointPosition;
                movingPointPosition = model.getFloat(DecisionPointAttribute.CURRENT_DISTANCE_TO_NEXT_DECISION_POINT);
                movingPointExtrapolated = movingPointPosition;

                animating = true;
                if (DebugFlags.DEBUG_UI) {
                }
                startMovingAnimation(SigDecisionPointView.this);
            } else {
                // Setting all three to one value gives zero speed if animation resumes later.
                movingPointPosition = model.getFloat(DecisionPointAttribute.CURRENT_DISTANCE_TO_NEXT_DECISION_POINT);
                movingPointExtrapolated = movingPointPosition;
                movingPointPositionPrevious = movingPointPosition;

                if (DebugFlags.DEBUG_UI) {
                }

                updateSpineLayout();
            }
        }
    };

    public final Model.Listener movingPointVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            boolean oldValue = showMovingDecisionPoint;
            showMovingDecisionPoint = model.getBoolean(DecisionPointAttribute.DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT);
            // Switching the marker off snaps the position to the current distance, so it does not
            // stay at an extrapolated value.
            if (oldValue && !showMovingDecisionPoint) {
                Float currDist = model.getFloat(DecisionPointAttribute.CURRENT_DISTANCE_TO_NEXT_DECISION_POINT);
                if (currDist != null) {
                    movingPointPosition = currDist;
                    movingPointExtrapolated = movingPointPosition;
                }
            }

            // INVISIBLE rather than GONE keeps the icons' layout space.
            final int visibility = showMovingDecisionPoint ? View.VISIBLE : View.INVISIBLE;
            movingStartIconBack.getView().setVisibility(visibility);
            movingStartIconTop.getView().setVisibility(visibility);
            spineApproachImage.getView().setVisibility(visibility);
        }
    };

    /**
     * Fires on each layout pass until the spine has a non-zero height, then lays out the spine
     * once and unregisters itself.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (spineBack.getMeasuredHeight() > 0) {
                updateSpineLayout();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    };

    /**
     * True while hideRunnable is posted; shared by animationRunnable and distanceListener.
     */
    public boolean hideScheduled = false;

    /**
     * Ordinal 1 uses the secondary and accent colours, ordinal 2 the tertiary and spine colours,
     * and any other ordinal the primary and background colours.
     */
    public final Model.Listener decisionTypeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            int color = primaryColor;
            int background = backgroundColor;
            RouteAlternativeType alternative = (RouteAlternativeType) model.getEnum(DecisionPointAttribute.DECISION_POINT_TYPE);
            switch (alternative.ordinal()) {
            case 1:
                color = secondaryColor;
                background = accentColor;
                break;
            case 2:
                color = tertiaryColor;
                background = spineColor;
                break;
            }
            lowerSeparator.setBackgroundColor(background);
            // MULTIPLY tints the back icon with the chosen colour.
            movingStartIconBack.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    };

    /**
     * Sizes the approach image in proportion to the extrapolated distance, where 500 maps to the
     * full spine length.
     */
    public final void updateSpineLayout() {
        int length = spineBack.getMeasuredHeight();

        length -= spineBackOffset;

        // A negative length means the spine is not measured yet or is shorter than the offset.
        if (length < 0) {
            // Wait until the spine has been measured
            return;
        }

        ViewGroup.LayoutParams params = spineApproachImage.getView().getLayoutParams();
        // At 500 or more the image gets twice the spine length and the start icons are hidden.
        // Below that, distance 250 on a 200 px spine gives 100 px.
        if (movingPointExtrapolated >= 500) {
            params.height = 2 * length;
        } else {
            params.height = (int) (movingPointExtrapolated * length / 500);
        }
        spineApproachImage.getView().setLayoutParams(params);

        final int visibility = showMovingDecisionPoint ? View.VISIBLE : View.INVISIBLE;
        spineApproachImage.getView().setVisibility(visibility);

        final int movingStartIconVisibility = (movingPointExtrapolated >= 500) ? View.INVISIBLE : visibility;
        movingStartIconBack.getView().setVisibility(movingStartIconVisibility);
        movingStartIconTop.getView().setVisibility(movingStartIconVisibility);
    }
}
