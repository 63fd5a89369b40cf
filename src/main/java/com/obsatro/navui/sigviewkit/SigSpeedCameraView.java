/*
 * Shows a speed-camera panel whose contents are driven by a Model keyed by SpeedCameraKey. The
 * constructor inflates the child layout and reads icons, colors and widths from styled attributes.
 * setModel then registers one listener per key, and each listener updates shared fields and calls
 * helpers. Distance listeners either resize the spine at once through updateSpineHeights, or keep
 * the previous value and post a delayed frame task through scheduleHide. updateSpineHeights scales
 * distances over a 500-unit range into pixel heights and then calls updateSpineVisibility. Posting
 * the task needs the view to be attached, and saving state cancels any pending task.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMohawkSpeedLimitView;
import com.obsatro.navui.viewkit.NavSpeedCameraView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.model.ModelReaders;
import app.navui.binding.SpeedCameraClickListener;
import app.navui.binding.SpeedCameraFrameTask;
import app.navui.binding.SpeedCameraRunnable;
import app.navui.binding.SpeedCameraVisibilityUpdater;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

/**
 * A RelativeLayout panel that needs a ViewHost in every constructor, so it has no plain (Context,
 * AttributeSet) constructor and the ViewConstructor lint check is suppressed. Position and flag
 * fields are shared by the model listeners, the static helpers and the frame tasks, which all
 * receive this instance.
 */
@SuppressLint("ViewConstructor")
public class SigSpeedCameraView extends RelativeLayout implements NavSpeedCameraView
{
    public static final int INITIAL_VALUE = 0;

    /**
     * Child controls are looked up once in the constructor from the inflated layout. They are then
     * read by the listeners and by the static helpers updateIcons and updateAverageState.
     */
    public NavLabel averageSpeedLabel;
    public NavLabel averageLabel;
    public NavQuantity distanceToNextCameraQuantity;
    public NavSpeedLimitView speedLimitView;
    public NavMohawkSpeedLimitView mohawkSpeedLimitView;

    public NavImage spineApproachStart;
    public NavImage spineApproachEndTail;
    public NavImage spineApproachEndCenter;
    public NavImage spineApproachEndTip;
    public NavImage cameraTypeImage;
    public NavImage signImage;
    public NavImage movingStartIconBack;
    public NavImage movingStartIconTop;
    /**
     * A plain View whose measured height, minus spineInset, is the pixel length that
     * updateSpineHeights treats as 500 distance units.
     */
    public View spineBack;
    public NavImage averageSpeedSpinner;

    // The state
    public AverageSpeedMode averageSpeedMode = AverageSpeedMode.NONE;
    /**
     * The value the model last gave, the value before it, and the value used for drawing. In
     * non-smooth mode all three are set equal. In smooth mode Previous keeps the old value and
     * Extrapolated restarts at the new one. Only the Extrapolated fields are read by
     * updateSpineHeights and updateSpineVisibility.
     */
    public float movingCameraPositionPrevious;
    public float movingCameraPosition;
    public float movingCameraPositionExtrapolated;
    /**
     * Uptime in milliseconds at which scheduleHide last posted hideMovingCameraRunnable.
     */
    public long hideScheduledTime;
    /**
     * Same three-value scheme as the camera position, for the distance to the end of the zone.
     */
    public float movingZoneEndPositionPrevious;
    public float movingZoneEndPosition;
    public float movingZoneEndPositionExtrapolated;
    /**
     * Parsed from the AVERAGE_SPEED_VALUE string. A value of 0 hides the average labels unless the
     * mode is SPINNER.
     */
    public int averageSpeedValue;

    // Control context and model
    public ViewHost viewContext;
    /**
     * Null until setModel runs or getModel creates it lazily.
     */
    public Model<SpeedCameraKey> model;
    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow. scheduleHide posts nothing
     * while this is false.
     */
    public boolean attachedToWindow;
    /**
     * True while hideMovingCameraRunnable is posted, so that repeated scheduleHide calls don't
     * queue it twice. cancelHide clears it.
     */
    public boolean hideScheduled;

    /**
     * Drawable resource ids read from styled attributes in the constructor. An attribute that is
     * missing gives 0.
     */
    public int cameraIconFixed;
    public int cameraIconRedLight;
    public int cameraIconSpeedA;
    public int cameraIconSpeedB;
    public int cameraIconSpeedBAlternate;
    public int cameraIconDefault;
    public int cameraIconBus;
    public int cameraIconTunnel;
    public int cameraIconAverage;
    public int cameraIconZoneStart;
    public int cameraIconZoneEnd;
    public int cameraIconAlternateA;
    public int cameraIconAlternateB;
    public int cameraIconAlternateC;
    /**
     * Pixel inset subtracted from spineBack's height, and added back to the center segment once
     * the zone end is 500 or more away.
     */
    public int spineInset;
    /**
     * Backgrounds chosen by warningModeListener. Each falls back to Color.RED when its attribute
     * is absent.
     */
    public int normalBackgroundColor;
    public int cautionBackgroundColor;
    public int alarmBackgroundColor;
    public int topIconDefault;
    public int topIconAlternate;
    public int backIconDefault;
    public int backIconAlternate;
    /**
     * True for any shield type other than NORMAL, including null, because NORMAL.equals(null) is
     * false.
     */
    public boolean speedLimitShieldNotNormal;
    public boolean showMovingCamera;
    public boolean showMovingZoneEnd;
    public boolean movingZoneEndPositionEstimating;
    public boolean movingCameraAnimating;
    public boolean safetyZoneContinues;
    /**
     * onMeasure uses wideMaxWidth only when this and wideLayoutAllowed are both true, and uses
     * normalMaxWidth otherwise.
     */
    public boolean wideRouteBar;
    public boolean wideLayoutAllowed;
    public int normalMaxWidth;
    public int wideMaxWidth;
    public boolean smoothCameraAnimation;
    public boolean showAlternateIcon;
    /**
     * When true, both distance listeners remove movingCameraUpdateRunnable before taking the new
     * value, so the posted update doesn't run after fresh data has arrived.
     */
    public boolean moveUpdatePending;

    /**
     * Frame update task.
     */
    public final Runnable hideMovingCameraRunnable = new SpeedCameraFrameTask(this);
    public final Runnable movingCameraUpdateRunnable = new SpeedCameraRunnable(this);

    /**
     * Registered in onAttachedToWindow. It waits for the first layout pass that gives spineBack a
     * nonzero height, sizes the spine once, and then unregisters itself so later layouts don't
     * call it again.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
            {
        @Override
        public void onGlobalLayout()
        {
            // Before measurement the height is 0, and scaling against it would give zero or
            // negative segment heights.
            if (spineBack.getMeasuredHeight() > 0)
            {
                updateSpineHeights();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
            };

    /**
     * A null value is ignored. A changed value triggers requestLayout so that onMeasure picks the
     * other maximum width.
     */
    public final Model.Listener wideRouteBarListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            Boolean flag = model.getBoolean(SpeedCameraKey.WIDE_ROUTE_BAR);
            if (flag != null && flag != wideRouteBar)
            {
                wideRouteBar = flag;
                requestLayout();
            }
        }
    };

    /**
     * Sets whether distance changes are animated through the frame task or applied to the spine at
     * once.
     */
    public final Model.Listener smoothCameraAnimationListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            smoothCameraAnimation = model.getBoolean(SpeedCameraKey.SMOOTH_CAMERA_ANIMATION);
        }
    };

    /**
     * Posts the frame task only when the model reports true and smooth animation is on. A null,
     * false or non-smooth state cancels any pending task instead.
     */
    public final Model.Listener onScreenListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            Boolean onScreen = model.getBoolean(SpeedCameraKey.IS_ON_SCREEN);
            if (onScreen != null && onScreen && smoothCameraAnimation)
            {
                scheduleHide(SigSpeedCameraView.this);
            }
            else
            {
                cancelHide();
            }
        }
    };

    /**
     * updateIcons doesn't read this flag. The new value reaches the spine the next time
     * updateSpineHeights runs, where it makes the center segment twice the track height.
     */
    public final Model.Listener safetyZoneContinuesListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            safetyZoneContinues = model.getBoolean(SpeedCameraKey.SAFETY_ZONE_CONTINUES);
            updateIcons(SigSpeedCameraView.this);
        }
    };

    /**
     * Takes a new distance to the next camera.
     */
    public final Model.Listener nextCameraDistanceListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            final Float distanceToNextCamera = model.getFloat(SpeedCameraKey.CURRENT_DISTANCE_TO_NEXT_CAMERA);
            // Drops a pending update that was computed from the old distance.
            if (moveUpdatePending)
            {
                moveUpdatePending = false;
                removeCallbacks(movingCameraUpdateRunnable);
            }
            // With smooth animation, for example an old value of 300 and a new value of 250 give
            // Previous=300, Position=250, Extrapolated=250. The view is then marked as animating
            // and the frame task is posted. The spine isn't resized here.
            if (smoothCameraAnimation)
            {
                movingCameraPositionPrevious = movingCameraPosition;
                movingCameraPosition = distanceToNextCamera;
                movingCameraPositionExtrapolated = movingCameraPosition;
                movingCameraAnimating = true;
                scheduleHide(SigSpeedCameraView.this);
            }
            else
            {
                // Without smooth animation, all three values become the new distance and the spine
                // is resized at once.
                movingCameraPosition = distanceToNextCamera;
                movingCameraPositionExtrapolated = movingCameraPosition;
                movingCameraPositionPrevious = movingCameraPosition;
                updateSpineHeights();
            }
        }
    };

    /**
     * Mirrors nextCameraDistanceListener for the zone-end distance. In smooth mode it marks the
     * view as animating but doesn't post the frame task itself.
     */
    public final Model.Listener zoneEndDistanceListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            final Float distanceToZoneEnd = model.getFloat(SpeedCameraKey.CURRENT_DISTANCE_TO_ZONE_END);
            if (moveUpdatePending)
            {
                moveUpdatePending = false;
                removeCallbacks(movingCameraUpdateRunnable);
            }
            if (smoothCameraAnimation)
            {
                movingZoneEndPositionPrevious = movingZoneEndPosition;
                movingZoneEndPosition = distanceToZoneEnd;
                movingZoneEndPositionExtrapolated = movingZoneEndPosition;
                movingCameraAnimating = true;
            }
            else
            {
                movingZoneEndPosition = distanceToZoneEnd;
                movingZoneEndPositionExtrapolated = movingZoneEndPosition;
                movingZoneEndPositionPrevious = movingZoneEndPosition;
                updateSpineHeights();
            }
        }
    };

    /**
     * When the moving camera goes from shown to hidden, the position is resynced from the model's
     * current distance. A null distance leaves the old values in place.
     */
    public final Model.Listener movingCameraVisibilityListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            final boolean shownPrevious = showMovingCamera;
            showMovingCamera = model.getBoolean(SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA);

            if (shownPrevious && !showMovingCamera)
            {
                Float distanceToNextCamera = model.getFloat(SpeedCameraKey.CURRENT_DISTANCE_TO_NEXT_CAMERA);
                if (distanceToNextCamera != null)
                {
                    movingCameraPosition = distanceToNextCamera;
                    movingCameraPositionExtrapolated = movingCameraPosition;
                }
            }

            // Sets the icons straight from the flag, without the 500-unit cutoff that
            // updateSpineVisibility applies on its next run.
            int visibility = showMovingCamera ? View.VISIBLE : View.INVISIBLE;
            movingStartIconBack.getView().setVisibility(visibility);
            movingStartIconTop.getView().setVisibility(visibility);
            spineApproachStart.getView().setVisibility(visibility);
            // The end tail has zero height while the moving camera is visible and wraps its
            // content while it is hidden.
            int spineHeight = visibility == View.VISIBLE ? 0 : LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams layoutParams = spineApproachEndTail.getView().getLayoutParams();
            layoutParams.height = spineHeight;
            spineApproachEndTail.getView().setLayoutParams(layoutParams);
        }
    };

    /**
     * Stores the zone-end flag and reapplies the visibility of every spine segment.
     */
    public final Model.Listener movingZoneEndVisibilityListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            showMovingZoneEnd = model.getBoolean(SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END);
            updateSpineVisibility();
        }
    };

    /**
     * Stores whether the shield is non-normal and refreshes the back icon that depends on it.
     */
    public final Model.Listener speedLimitShieldListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            NavSpeedLimitView.ShieldType shieldType = (NavSpeedLimitView.ShieldType) model.getEnum(SpeedCameraKey.SPEEDLIMIT_SHIELD_TYPE);
            speedLimitShieldNotNormal = !NavSpeedLimitView.ShieldType.NORMAL.equals(shieldType);
            updateIcons(SigSpeedCameraView.this);
        }
    };

    /**
     * Stores the new mode and refreshes the spinner and average labels. A null mode leaves those
     * views unchanged, because updateAverageState matches none of its branches.
     */
    public final Model.Listener averageSpeedModeListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            averageSpeedMode = (AverageSpeedMode) model.getEnum(SpeedCameraKey.AVERAGE_SPEED_MODE);
            updateAverageState(SigSpeedCameraView.this);
        }
    };

    /**
     * A string such as "87" gives 87. A non-numeric or null string makes Integer.parseInt throw
     * NumberFormatException. The label text itself comes from the same key through the reader
     * bound in setModel.
     */
    public final Model.Listener averageSpeedValueListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            averageSpeedValue = Integer.parseInt(model.getString(SpeedCameraKey.AVERAGE_SPEED_VALUE));
            updateAverageState(SigSpeedCameraView.this);
        }
    };

    /**
     * Sets the background color of the view according to the warning mode.
     */
    public final Model.Listener warningModeListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            WarningMode warningMode = (WarningMode) model.getEnum(SpeedCameraKey.WARNING_MODE);
            // The switch uses the ordinal, so the mapping follows WarningMode's declaration order.
            // The first three constants select the normal, caution and alarm colors, and any later
            // constant throws.
            switch (warningMode.ordinal())
            {
            case 0:
                setBackgroundColor(normalBackgroundColor);
                break;
            case 1:
                setBackgroundColor(cautionBackgroundColor);
                break;
            case 2:
                setBackgroundColor(alarmBackgroundColor);
                break;
            default:
                throw new IllegalArgumentException("Unknown WarningMode: " + warningMode);
            }
        }
    };
    /**
     * Picks the camera icon and optional sign for the current camera type, and records whether the
     * alternate top icon applies.
     */
    public final Model.Listener cameraTypeListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            NavTimelineView.TimelineElement element = (NavTimelineView.TimelineElement) model.getEnum(SpeedCameraKey.CAMERA_TYPE);
            // 0 means no sign image. Only ordinal 19 sets one, so signImage is GONE in every other
            // case.
            int imageResource = 0;
            int signImageResource = 0;

            // Cases are ordinals of TimelineElement
            switch (element.ordinal())
            {
            case 12:
                imageResource = cameraIconFixed;
                showAlternateIcon = false;
                break;
            case 13:
                imageResource = cameraIconRedLight;
                showAlternateIcon = false;
                break;
            case 14:
                imageResource = cameraIconBus;
                showAlternateIcon = false;
                break;
            case 15:
                imageResource = cameraIconTunnel;
                showAlternateIcon = false;
                break;
            case 16:
                imageResource = cameraIconAverage;
                showAlternateIcon = false;
                break;
            case 17:
                imageResource = cameraIconSpeedA;
                showAlternateIcon = false;
                break;
            case 18:
                imageResource = cameraIconSpeedB;
                showAlternateIcon = false;
                break;
            case 19:
                imageResource = cameraIconFixed;
                signImageResource = cameraIconSpeedBAlternate;
                showAlternateIcon = false;
                break;
            case 20:
                imageResource = cameraIconAlternateA;
                showAlternateIcon = true;
                break;
            case 21:
                imageResource = cameraIconAlternateB;
                showAlternateIcon = true;
                break;
            case 22:
                imageResource = cameraIconAlternateC;
                showAlternateIcon = true;
                break;
            case 23:
                imageResource = cameraIconZoneStart;
                showAlternateIcon = true;
                break;
            case 24:
                imageResource = cameraIconZoneEnd;
                showAlternateIcon = true;
                break;
            default:
                imageResource = cameraIconDefault;
                showAlternateIcon = true;
                break;
            }

            // The sign is hidden with GONE rather than INVISIBLE, so it takes no space in the
            // layout when absent.
            cameraTypeImage.setImageResource(imageResource);
            signImage.setImageResource(signImageResource);
            signImage.getView().setVisibility(signImageResource == 0 ? View.GONE : View.VISIBLE);

            // Needed because showAlternateIcon may have changed above.
            updateIcons(SigSpeedCameraView.this);
        }
    };

    /**
     * @param context the context.
     * @param viewAttrs the attributes of the XML tag that is inflating the view.
     */
    public SigSpeedCameraView(ViewHost viewContext, Context context, AttributeSet viewAttrs)
    {
        // Uses navui_speedCameraStyle as the default style attribute.
        this(viewContext, context, viewAttrs, R.attr.navui_speedCameraStyle);
    }

    /**
     * @param context the context.
     * @param viewAttrs the attributes of the XML tag that is inflating the view.
     */
    public SigSpeedCameraView(ViewHost viewContext, Context context, AttributeSet viewAttrs, int defStyle)
    {
        super(context, viewAttrs, defStyle);
        this.viewContext = viewContext;

        // Inflation must come before the findViewById lookups below, which search the children it
        // adds to this view.
        inflate(context, R.layout.navui_sigspeedcameraview, this);

        averageSpeedLabel = NavUtils.getInterface(findViewById(R.id.navui_speedCameraAverageSpeed));
        averageLabel = NavUtils.getInterface(findViewById(R.id.navui_speedCameraAverageLabel));
        distanceToNextCameraQuantity = NavUtils.getInterface(findViewById(R.id.navui_speedCameraDistanceToNextCamera));
        speedLimitView = NavUtils.getInterface(findViewById(R.id.navui_speedCameraSpeedLimit));
        mohawkSpeedLimitView = NavUtils.getInterface(findViewById(R.id.navui_speedCameraMohawkSpeedLimit));
        spineApproachStart = NavUtils.getInterface(findViewById(R.id.navui_speedCameraSpineApproachStart));
        spineApproachEndTail = NavUtils.getInterface(findViewById(R.id.navui_speedCameraSpineApproachEndTail));
        spineApproachEndCenter = NavUtils.getInterface(findViewById(R.id.navui_speedCameraSpineApproachEndCenter));
        spineApproachEndTip = NavUtils.getInterface(findViewById(R.id.navui_speedCameraSpineApproachEndTip));
        cameraTypeImage = NavUtils.getInterface(findViewById(R.id.navui_speedCameraType));
        signImage = NavUtils.getInterface(findViewById(R.id.navui_speedCameraSign));
        movingStartIconBack = NavUtils.getInterface(findViewById(R.id.navui_speedCameraMovingStartIconBack));
        movingStartIconTop = NavUtils.getInterface(findViewById(R.id.navui_speedCameraMovingStartIconTop));
        spineBack = findViewById(R.id.navui_spineBack);
        averageSpeedSpinner = NavUtils.getInterface(findViewById(R.id.navui_speedCameraAverageSpeedSpinner));

        // Each numeric index passed to the getters below refers to a position in
        // StyleAttrIds.speedCameraView, so the indices must follow that array's order.
        TypedArray styledAttrs = context.obtainStyledAttributes(viewAttrs,
                StyleAttrIds.speedCameraView,
                defStyle,
                0);

        cameraIconFixed = styledAttrs.getResourceId(11, 0);
        cameraIconRedLight = styledAttrs.getResourceId(16, 0);
        cameraIconSpeedA = styledAttrs.getResourceId(19, 0);
        cameraIconSpeedB = styledAttrs.getResourceId(20, 0);
        cameraIconSpeedBAlternate = styledAttrs.getResourceId(21, 0);
        cameraIconDefault = styledAttrs.getResourceId(15, 0);
        cameraIconBus = styledAttrs.getResourceId(14, 0);
        cameraIconTunnel = styledAttrs.getResourceId(9, 0);
        cameraIconZoneStart = styledAttrs.getResourceId(10, 0);
        cameraIconZoneEnd = styledAttrs.getResourceId(18, 0);
        cameraIconAverage = styledAttrs.getResourceId(22, 0);
        cameraIconAlternateA = styledAttrs.getResourceId(13, 0);
        cameraIconAlternateB = styledAttrs.getResourceId(12, 0);
        cameraIconAlternateC = styledAttrs.getResourceId(17, 0);
        spineInset = styledAttrs.getDimensionPixelSize(4, 0);
        normalBackgroundColor = styledAttrs.getColor(1, Color.RED);
        cautionBackgroundColor = styledAttrs.getColor(3, Color.RED);
        alarmBackgroundColor = styledAttrs.getColor(2, Color.RED);
        topIconDefault = styledAttrs.getResourceId(8, 0);
        topIconAlternate = styledAttrs.getResourceId(5, 0);
        backIconAlternate = styledAttrs.getResourceId(7, 0);
        backIconDefault = styledAttrs.getResourceId(6, 0);
        normalMaxWidth = styledAttrs.getDimensionPixelSize(0, 0);
        wideMaxWidth = styledAttrs.getDimensionPixelSize(24, 0);
        // The TypedArray must be recycled once all attributes are read. It can't be used after
        // this call.
        styledAttrs.recycle();

        // The ViewHost's control context must be a StockViewFactory, or the cast throws. In
        // condensed mode the wide width is never used.
        wideLayoutAllowed = !((StockViewFactory)viewContext.getControlContext()).isCondensedMode(context);
        // Distance changes resize the spine at once until the model turns smooth animation on.
        smoothCameraAnimation = false;

        setOnClickListener(new SpeedCameraClickListener(this));
    }

    /**
     * The view itself is the Android View behind this control.
     */
    @Override
    public View getView()
    {
        return this;
    }

    /**
     * Returns the right-to-left result from LayoutDirectionHelper for this view.
     */
    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * On first use with no model, this fetches the shared SpeedCameraKey model and binds it
     * through setModel, so the listeners are registered before the model is returned.
     */
    @Override
    public Model<SpeedCameraKey> getModel()
    {
        if (this.model == null)
        {
            setModel(Model.getModel(SpeedCameraKey.class));
        }

        return model;
    }

    @Override
    public ViewHost getViewContext()
    {
        return viewContext;
    }

    /**
     * Marks the view as attached so scheduleHide can post, and re-adds the layout listener so the
     * spine is sized again after each attach.
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        attachedToWindow = true;
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The flag is cleared and the pending task removed before super runs, so no frame task fires
     * on a detached view. The layout listener is removed in case it never reached a measured
     * height.
     */
    @Override
    public void onDetachedFromWindow()
    {
        attachedToWindow = false;
        getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        cancelHide();
        super.onDetachedFromWindow();
    }

    /**
     * An AT_MOST limit becomes EXACTLY min(limit, chosen width). For example, a 600 limit with
     * normalMaxWidth 400 gives exactly 400, and with wideMaxWidth 700 gives exactly 600.
     * UNSPECIFIED becomes exactly the chosen width, and EXACTLY passes through unchanged.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int width;

        switch (widthSpecMode)
        {
        case MeasureSpec.AT_MOST:
            width = wideRouteBar && wideLayoutAllowed ? wideMaxWidth : normalMaxWidth;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.min(MeasureSpec.getSize(widthMeasureSpec), width), MeasureSpec.EXACTLY);
            break;
        case MeasureSpec.UNSPECIFIED:
            width = wideRouteBar && wideLayoutAllowed ? wideMaxWidth : normalMaxWidth;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            break;
        case MeasureSpec.EXACTLY:
            break;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A non-Bundle state belongs only to the superclass. A Bundle keeps the superclass state under
     * the class-name key, and the field keys must match those written in onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (state instanceof Bundle == false)
        {
            super.onRestoreInstanceState(state);
        }
        else
        {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(getClass().toString()));
            movingCameraPositionPrevious = bundle.getFloat("MOVING_CAMERA_POSITION_PREVIOUS");
            movingCameraPosition = bundle.getFloat("MOVING_CAMERA_POSITION");
            movingCameraPositionExtrapolated = bundle.getFloat("MOVING_CAMERA_POSITION_EXTRAPOLATED");
            movingZoneEndPositionEstimating = bundle.getBoolean("MOVING_ZONE_END_POSITION_ESTIMATING");
            movingZoneEndPositionPrevious = bundle.getFloat("MOVING_ZONE_END_POSITION_PREVIOUS");
            movingZoneEndPosition = bundle.getFloat("MOVING_ZONE_END_POSITION");
            movingZoneEndPositionExtrapolated = bundle.getFloat("MOVING_ZONE_END_POSITION_EXTRAPOLATED");
            showMovingCamera = bundle.getBoolean("SHOW_MOVING_CAMERA");
            showMovingZoneEnd = bundle.getBoolean("SHOW_MOVING_ZONE_END");
            // Goes through getModel, so the model is created and bound if needed before the saved
            // attribute values are dispatched into it.
            ViewHelpers.dispatchAttributes(getModel(), bundle, SpeedCameraKey.values());
        }
    }

    /**
     * Packs the superclass state, the position and visibility fields and, when a model is set, the
     * model attributes into one Bundle.
     */
    @Override
    public Parcelable onSaveInstanceState()
    {
        // Make sure we don't get any more callbacks from the pending frame task.
        cancelHide();

        Bundle outState = new Bundle();
        outState.putFloat("MOVING_CAMERA_POSITION_PREVIOUS", movingCameraPositionPrevious);
        outState.putFloat("MOVING_CAMERA_POSITION", movingCameraPosition);
        outState.putFloat("MOVING_CAMERA_POSITION_EXTRAPOLATED", movingCameraPositionExtrapolated);
        outState.putBoolean("MOVING_ZONE_END_POSITION_ESTIMATING", movingZoneEndPositionEstimating);
        outState.putFloat("MOVING_ZONE_END_POSITION_PREVIOUS", movingZoneEndPositionPrevious);
        outState.putFloat("MOVING_ZONE_END_POSITION", movingZoneEndPosition);
        outState.putFloat("MOVING_ZONE_END_POSITION_EXTRAPOLATED", movingZoneEndPositionExtrapolated);
        outState.putBoolean("SHOW_MOVING_CAMERA", showMovingCamera);
        outState.putBoolean("SHOW_MOVING_ZONE_END", showMovingZoneEnd);
        // getClass().toString() produces "class " followed by the fully qualified name.
        // onRestoreInstanceState reads the superclass state back under that same key.
        outState.putParcelable(getClass().toString(), super.onSaveInstanceState());

        // With no model bound, only the view fields and the superclass state are saved.
        if (model != null)
        {
            ViewHelpers.dispatchAttributesQuiet(model, outState, SpeedCameraKey.values());
        }

        return outState;
    }

    /**
     * Removes the listeners from the previous model, then either detaches every child control (for
     * null) or registers a listener per key and binds the children.
     */
    @Override
    public void setModel(Model<SpeedCameraKey> model)
    {
        if (this.model != null)
        {
            this.model.removeModelChangedListeners();
        }
        this.model = model;

        // Looks up the same id as the averageLabel field and uses this local copy within the
        // method.
        NavLabel averageLabel = NavUtils.getInterface(findViewById(R.id.navui_speedCameraAverageLabel));
        if (this.model == null)
        {
            averageLabel.setModel(null);
            averageSpeedLabel.setModel(null);
            distanceToNextCameraQuantity.setModel(null);
            speedLimitView.setModel(null);
            mohawkSpeedLimitView.setModel(null);
        }
        else
        {
            this.model.addModelChangedListener(SpeedCameraKey.WIDE_ROUTE_BAR, wideRouteBarListener);
            this.model.addModelChangedListener(SpeedCameraKey.SMOOTH_CAMERA_ANIMATION, smoothCameraAnimationListener);
            this.model.addModelChangedListener(SpeedCameraKey.IS_ON_SCREEN, onScreenListener);
            this.model.addModelChangedListener(SpeedCameraKey.SAFETY_ZONE_CONTINUES, safetyZoneContinuesListener);
            this.model.addModelChangedListener(SpeedCameraKey.CURRENT_DISTANCE_TO_NEXT_CAMERA, nextCameraDistanceListener);
            this.model.addModelChangedListener(SpeedCameraKey.CURRENT_DISTANCE_TO_ZONE_END, zoneEndDistanceListener);
            this.model.addModelChangedListener(SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA, movingCameraVisibilityListener);
            this.model.addModelChangedListener(SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END, movingZoneEndVisibilityListener);
            // Each call adds a new SpeedCameraVisibilityUpdater for the speed-limit value and
            // another for the mohawk speed limit.
            this.model.addModelChangedListener(SpeedCameraKey.SPEEDLIMIT_VALUE, 
                    new SpeedCameraVisibilityUpdater(this));
            this.model.addModelChangedListener(SpeedCameraKey.SPEEDLIMIT_SHIELD_TYPE, speedLimitShieldListener);
            this.model.addModelChangedListener(SpeedCameraKey.MOHAWK_SPEED_LIMIT, 
                    new SpeedCameraVisibilityUpdater(this));
            this.model.addModelChangedListener(SpeedCameraKey.AVERAGE_SPEED_MODE, averageSpeedModeListener);
            this.model.addModelChangedListener(SpeedCameraKey.AVERAGE_SPEED_VALUE, averageSpeedValueListener);
            this.model.addModelChangedListener(SpeedCameraKey.WARNING_MODE, warningModeListener);
            this.model.addModelChangedListener(SpeedCameraKey.CAMERA_TYPE, cameraTypeListener);
            
            // Each child gets a reader that maps its own attribute keys onto SpeedCameraKey keys.
            // For example, the quantity's VALUE and UNIT come from DISTANCE_TO_NEXT_CAMERA_VALUE
            // and DISTANCE_TO_NEXT_CAMERA_UNIT.
            averageLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, SpeedCameraKey.AVERAGE_SPEED_LABEL));
            averageSpeedLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, SpeedCameraKey.AVERAGE_SPEED_VALUE));
            distanceToNextCameraQuantity.setModel(ModelReaders.createReader(this.model, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.VALUE, SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_VALUE)
                    .addFilter(NavQuantity.Attribute.UNIT, SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_UNIT));
            // Both speed-limit views take their shield type and value from the same two
            // SpeedCameraKey entries.
            speedLimitView.setModel(FilterModel.create(this.model, NavSpeedLimitView.SpeedLimitKey.class)
                    .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE, SpeedCameraKey.SPEEDLIMIT_SHIELD_TYPE)
                    .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_VALUE, SpeedCameraKey.SPEEDLIMIT_VALUE));
            mohawkSpeedLimitView.setModel(FilterModel.create(this.model, NavMohawkSpeedLimitView.SpeedLimitViewKey.class)
                    .addFilter(NavMohawkSpeedLimitView.SpeedLimitViewKey.SPEED_LIMIT_SHIELD_TYPE, SpeedCameraKey.SPEEDLIMIT_SHIELD_TYPE)
                    .addFilter(NavMohawkSpeedLimitView.SpeedLimitViewKey.SPEED_LIMIT_VALUE, SpeedCameraKey.SPEEDLIMIT_VALUE));
        }
    }

    /**
     * Posts hideMovingCameraRunnable 200 ms ahead and records the time. It does nothing while the
     * view is detached or while a post is still flagged as pending.
     */
    public static void scheduleHide(SigSpeedCameraView view)
    {
        if (view.attachedToWindow && !view.hideScheduled)
        {
            view.hideScheduled = true;
            view.hideScheduledTime = SystemClock.uptimeMillis();
            view.postDelayed(view.hideMovingCameraRunnable, 200);
        }
    }

    /**
     * The start segment follows showMovingCamera, but the moving-start icons are also hidden once
     * the camera is 500 or more away. For example, showMovingCamera=true at 620 leaves the segment
     * visible and the icons invisible. The end center and tail follow showMovingZoneEnd, and the
     * tip hides at 500 or more.
     */
    public final void updateSpineVisibility()
    {
        int visibility = showMovingCamera ? View.VISIBLE : View.INVISIBLE;
        spineApproachStart.getView().setVisibility(visibility);
        if (movingCameraPositionExtrapolated >= 500.0f)
        {
            visibility = View.INVISIBLE;
        }
        movingStartIconBack.getView().setVisibility(visibility);
        movingStartIconTop.getView().setVisibility(visibility);
        visibility = showMovingZoneEnd ? View.VISIBLE : View.INVISIBLE;
        spineApproachEndCenter.getView().setVisibility(visibility);
        spineApproachEndTail.getView().setVisibility(visibility);
        if (movingZoneEndPositionExtrapolated >= 500.0f)
        {
            visibility = View.INVISIBLE;
        }
        spineApproachEndTip.getView().setVisibility(visibility);
    }

    /**
     * Clears the flag so the next scheduleHide can post again.
     */
    public final void cancelHide()
    {
        if (hideScheduled)
        {
            removeCallbacks(hideMovingCameraRunnable);
            hideScheduled = false;
        }
    }

    /**
     * Maps distances to pixels over a track of spineBack's height minus spineInset. A negative
     * track, such as a height of 0 with a positive inset, skips all changes.
     */
    public final void updateSpineHeights()
    {
        final int totalHeight = spineBack.getMeasuredHeight() - spineInset;

        if (totalHeight >= 0)
        {
            ViewGroup.LayoutParams layoutParams = spineApproachStart.getView().getLayoutParams();
            if (movingCameraPositionExtrapolated >= 500.0f)
            {
                // Beyond 500 units the segment is made twice the track length rather than scaled.
                // With a track of 300 px, a distance of 250 gives 150 px, and a distance of 500 or
                // more gives 600 px.
                layoutParams.height = 2 * totalHeight;
            }
            else
            {
                layoutParams.height = (int) (movingCameraPositionExtrapolated * totalHeight / 500.0f);
            }
            spineApproachStart.getView().setLayoutParams(layoutParams);

            layoutParams = spineApproachEndCenter.getView().getLayoutParams();

            // The gap between the zone end and the camera, clamped to 0. A zone end of 400 with a
            // camera at 250 gives 150, which is 90 px on a 300 px track.
            float distance = Math.max(0.0f, movingZoneEndPositionExtrapolated - movingCameraPositionExtrapolated);
            if (safetyZoneContinues)
            {
                layoutParams.height = 2 * totalHeight;
            }
            else
            {
                layoutParams.height = (int) (distance * totalHeight / 500.0f);
            }

            if (movingZoneEndPositionExtrapolated >= 500.0f)
            {
                // With the zone end out of range, the inset is added so the segment reaches past
                // the trimmed track.
                layoutParams.height += spineInset;
            }

            spineApproachEndCenter.getView().setLayoutParams(layoutParams);

            updateSpineVisibility();
        }
    }

    /**
     * The spinner image must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    public static void updateAverageState(SigSpeedCameraView instance)
    {
        AnimationDrawable spinnerAnimation = 
                (AnimationDrawable) instance.averageSpeedSpinner.getImageDrawable();
        
        // SPINNER shows and starts the spinner and hides both labels, whatever the value.
        if (instance.averageSpeedMode == AverageSpeedMode.SPINNER)
        {
            instance.averageSpeedSpinner.getView().setVisibility(View.VISIBLE);
            spinnerAnimation.start();
            
            instance.averageSpeedLabel.getView().setVisibility(View.GONE);
            instance.averageLabel.getView().setVisibility(View.GONE);
        }
        else
        {
            // NONE or a value of 0 stops the spinner and hides everything. AVERAGE_SPEED with a
            // nonzero value shows both labels. Any other mode with a nonzero value leaves the
            // views as they were.
            if (instance.averageSpeedMode == AverageSpeedMode.NONE
                    || instance.averageSpeedValue == 0)
            {
                spinnerAnimation.stop();
                instance.averageSpeedSpinner.getView().setVisibility(View.GONE);

                instance.averageSpeedLabel.getView().setVisibility(View.GONE);
                instance.averageLabel.getView().setVisibility(View.GONE);
            }
            else
            {
                if (instance.averageSpeedMode == AverageSpeedMode.AVERAGE_SPEED)
                {
                    spinnerAnimation.stop();
                    instance.averageSpeedSpinner.getView().setVisibility(View.GONE);

                    instance.averageSpeedLabel.getView().setVisibility(View.VISIBLE);
                    instance.averageLabel.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The back icon follows the shield flag and the top icon follows showAlternateIcon. Both flags
     * are set by listeners that call this afterwards.
     */
    public static void updateIcons(SigSpeedCameraView view)
    {
        if (view.speedLimitShieldNotNormal)
        {
            view.movingStartIconBack.setImageResource(view.backIconAlternate);
        }
        else
        {
            view.movingStartIconBack.setImageResource(view.backIconDefault);
        }

        if (view.showAlternateIcon)
        {
            view.movingStartIconTop.setImageResource(view.topIconAlternate);
        }
        else
        {
            view.movingStartIconTop.setImageResource(view.topIconDefault);
        }
    }
}
