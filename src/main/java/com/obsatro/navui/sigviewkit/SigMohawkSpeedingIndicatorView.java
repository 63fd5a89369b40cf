package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavMohawkSpeedLimitView;
import com.obsatro.navui.viewkit.NavMohawkSpeedingIndicatorView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView.SpeedingState;
import com.obsatro.navui.viewkit.NavSpeedLimitView.ShieldType;

import app.screen.NavUtils;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.SpeedingIndicatorSpeedLimitBinder;
import app.navui.binding.SpeedingIndicatorRefresher;
import app.navui.binding.SpeedingIndicatorBinder;
import app.navui.binding.SpeedingIndicatorUpdater;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

import java.util.EnumMap;

/**
 * Provides a 'sig' implementation of the {@link NavMohawkSpeedingIndicatorView}
 */
@SuppressLint("ViewConstructor")
public final class SigMohawkSpeedingIndicatorView extends ModelBackedComponent<NavMohawkSpeedingIndicatorView.SpeedingIndicatorViewKey>
implements NavMohawkSpeedingIndicatorView {

    /** The container of the speed limit view and speeding indication color */
    public final ConstraintLayout indicatorContainer;

    /** The image for showing the warning icon. */
    public final ImageView warningImage;

    /** The speed limit view. */
    public final NavMohawkSpeedLimitView speedLimitView;

    /** The speed limit bubble background. */
    public final GradientDrawable bubbleBackground;

    /** Radius of corner of bubble for different shield types. */
    public final EnumMap<ShieldType, Integer> shieldCornerRadii;

    /** Fill color, stroke color and stroke width of the bubble for different speeding states */
    public final EnumMap<SpeedingState, SpeedingBubbleStyle> bubbleStyles;

    /** The current speeding state. */
    public SpeedingState speedingState = SpeedingState.NOT_SPEEDING;

    /** The current shield type. */
    public ShieldType shieldType = ShieldType.NORMAL;

    public SigMohawkSpeedingIndicatorView(ViewHost viewHost, final Context context, final AttributeSet attrSet) {
        this(viewHost, context, attrSet, 0);
    }

    public SigMohawkSpeedingIndicatorView(ViewHost viewHost, final Context context, final AttributeSet attrSet, int defStyle) {
        super(viewHost, context, NavMohawkSpeedingIndicatorView.SpeedingIndicatorViewKey.class);

        // Both maps are created before inflation and filled at the end of the constructor;
        // applyBubbleStyle relies on every key being present.
        shieldCornerRadii = new EnumMap<ShieldType, Integer>(ShieldType.class);
        bubbleStyles = new EnumMap<SpeedingState, SpeedingBubbleStyle>(SpeedingState.class);

        inflateView(SigFrameLayout.class, attrSet, defStyle, R.attr.navui_mohawkSpeedingIndicatorStyle, R.layout.navui_sigmohawkspeedingindicatorview);

        warningImage = (ImageView) findViewTyped(R.id.navui_mohawkSpeedingIndicatorWarningImage);
        speedLimitView = (NavMohawkSpeedLimitView) findViewTyped(R.id.navui_mohawkSpeedLimitView);

        indicatorContainer = (ConstraintLayout) rootView.findViewById(R.id.navui_mohawkSpeedingIndicatorContainer);
        // mutate() gives this view its own copy of the background, so the corner and color changes
        // below do not spread to other views sharing the same drawable.
        bubbleBackground = (GradientDrawable) indicatorContainer.getBackground().mutate();
        indicatorContainer.setBackground(bubbleBackground);

        // Read without a default style, so only attributes set directly on the view take effect.
        final TypedArray a = context.obtainStyledAttributes(attrSet, StyleAttrIds.speedingIndicatorAttrs);
        final int notSpeedingStyle = a.getResourceId(3 , 0);
        final int speedingStyle = a.getResourceId(4, 0);
        final int speedingStageOneStyle = a.getResourceId(1, 0);
        final int speedingStageTwoStyle = a.getResourceId(5, 0);
        final int notSpeedingBubbleStyle = a.getResourceId(6, 0);
        a.recycle();
        
        // Canada and USA share one radius, loaded from the resource at index 4; NORMAL uses the
        // one at index 3.
        shieldCornerRadii.put(ShieldType.NORMAL, loadCornerRadius(context, notSpeedingStyle));
        shieldCornerRadii.put(ShieldType.CANADA, loadCornerRadius(context, speedingStyle));
        shieldCornerRadii.put(ShieldType.USA, loadCornerRadius(context, speedingStyle));
        
        // Each speeding state is paired with the style resource shown here; changing a pairing
        // changes which bubble colors that state displays.
        bubbleStyles.put(SpeedingState.NOT_SPEEDING, loadBubbleStyle(context, notSpeedingBubbleStyle));
        bubbleStyles.put(SpeedingState.SPEEDING_STAGE_ONE, loadBubbleStyle(context, speedingStageOneStyle));
        bubbleStyles.put(SpeedingState.SPEEDING_STAGE_TWO, loadBubbleStyle(context, speedingStageTwoStyle));
    }

    /**
     * Load the {@link SpeedingBubbleStyle} from given the style resource id.
     * @param context The context which the style has to be loaded.
     * @param bubbleStyle style resource id.
     */
    public final SpeedingBubbleStyle loadBubbleStyle(Context context, int bubbleStyle) {
        final TypedArray b = context.obtainStyledAttributes(bubbleStyle, StyleAttrIds.speedingIndicatorAttrs);
        try {
            // Color indices 0 and 7 and width index 8 are read from the given style; missing
            // values default to 0.
            return new SpeedingBubbleStyle(b.getColor(0, 0), b.getColor(7, 0), b.getDimensionPixelSize(8, 0));    
        } finally {
            b.recycle();
        }        
    }
    
    /**
     * Load the corner radius from the given the style resource id.
     * @param context The context which the style has to be loaded.
     * @param cornerRadiusStyle style resource id.
     */
    public final int loadCornerRadius(Context context, int cornerRadiusStyle) {
        final TypedArray a = context.obtainStyledAttributes(cornerRadiusStyle, StyleAttrIds.speedingIndicatorAttrs);
        try {
            return a.getDimensionPixelSize(2, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Applies the corner radius, fill color, stroke width and stroke color for speed indicator bubble view which is showing
     * the speed indicator color.
     */
    public final void applyBubbleStyle() {
        // Relies on both maps holding an entry for every enum value; a missing one would cause a
        // NullPointerException here.
        final SpeedingBubbleStyle bubbleStyle = bubbleStyles.get(speedingState);
        // The warning icon shows for every state except NOT_SPEEDING.
        final boolean speeding = !speedingState.equals(SpeedingState.NOT_SPEEDING);
        
        bubbleBackground.setCornerRadius(shieldCornerRadii.get(shieldType));
        bubbleBackground.setColor(bubbleStyle.fillColor);
        bubbleBackground.setStroke(bubbleStyle.strokeWidth, bubbleStyle.strokeColor);
        warningImage.setVisibility(speeding ? View.VISIBLE : View.GONE);
        
        // trigger the relayout of the container which has the speed bubble and the speed limit view.
        indicatorContainer.requestLayout();
    }

    /**
     * Container used to show speeding indicator view showing speed indicator color should be visible only the if speed limit is
     * visible and speed limit should be shown.
     * @param dataModel The data model which has been used to show or hide the speeding indicator view.
     */
    public final void updateVisibility(Model<SpeedingIndicatorViewKey> dataModel) {
        // The container is shown only when a non-empty speed limit exists and SHOW_SPEED_LIMITS is
        // true; a missing flag counts as false.
        final boolean noSpeedLimitValue = TextUtils.isEmpty(dataModel.getString(SpeedingIndicatorViewKey.SPEED_LIMIT_VALUE));
        final boolean speedLimitsEnabled = dataModel.getBoolean(SpeedingIndicatorViewKey.SHOW_SPEED_LIMITS, false);
        final boolean showSpeedLimit = ((!noSpeedLimitValue) && speedLimitsEnabled);
        if (showSpeedLimit) {
            NavUtils.setVisibilityIfChanged(indicatorContainer, View.VISIBLE);
        } else {
            NavUtils.setVisibilityIfChanged(indicatorContainer, View.GONE);
        }
    }

    /* (non-Javadoc)
     * @see com.obsatro.navui.viewkit.NavMohawkSpeedingIndicatorView#setModel(com.obsatro.navui.core.Model)
     */
    @Override
    public void setModel(Model<SpeedingIndicatorViewKey> dataModel) {
        if (model != null) {
            model.removeModelChangedListeners();
        }

        model = dataModel;
        if (model == null) {
            speedLimitView.setModel(null);            
            return;
        }

        // The child speed limit view sees only SPEED_LIMIT_VALUE through this filter; its shield
        // type is pushed by the binder registered below.
        final FilterModel<NavMohawkSpeedLimitView.SpeedLimitViewKey, SpeedingIndicatorViewKey> speedLimitModel = FilterModel.create(dataModel, NavMohawkSpeedLimitView.SpeedLimitViewKey.class)
                .addFilter(NavMohawkSpeedLimitView.SpeedLimitViewKey.SPEED_LIMIT_VALUE, SpeedingIndicatorViewKey.SPEED_LIMIT_VALUE);
        speedLimitView.setModel(speedLimitModel);

        // A new listener instance is created for each model, so the previous model's listeners are
        // cleared by removeModelChangedListeners above.
        model.addModelChangedListener(SpeedingIndicatorViewKey.SPEED_LIMIT_VALUE,
                new SpeedingIndicatorRefresher(this));
        model.addModelChangedListener(SpeedingIndicatorViewKey.SPEED_LIMIT_SHIELD_TYPE,
                new SpeedingIndicatorSpeedLimitBinder(this, speedLimitModel));
        model.addModelChangedListener(SpeedingIndicatorViewKey.SPEEDING_STATE,
                new SpeedingIndicatorBinder(this));
        model.addModelChangedListener(SpeedingIndicatorViewKey.SHOW_SPEED_LIMITS,
                new SpeedingIndicatorUpdater(this));
    }
    
    /**
     * A Utility class for holding the fill color, stroke color and stroke width which need to be applied when the 
     * speeding indicator view visible.  
     */
    public static final class SpeedingBubbleStyle {
        
        public final int fillColor;
        public final int strokeColor;
        public final int strokeWidth;

        /**
         * Private so instances are only created through loadBubbleStyle.
         */
        private SpeedingBubbleStyle(int fillColor, int strokeColor, int strokeWidth) {
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
        }
    }

    /**
     * Returns true only for right-to-left layout, not actual on-screen visibility.
     */
    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
