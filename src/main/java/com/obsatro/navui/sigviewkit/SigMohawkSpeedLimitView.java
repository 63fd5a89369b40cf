package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavMohawkSpeedLimitView;
import com.obsatro.navui.viewkit.NavSpeedLimitView.ShieldType;

import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.MohawkSpeedLimitListener;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

/**
 * Provide an implementation of the {@link NavMohawkSpeedLimitView}.
 */
public final class SigMohawkSpeedLimitView extends ModelBackedComponent<NavMohawkSpeedLimitView.SpeedLimitViewKey>
implements NavMohawkSpeedLimitView {
    /** The layout for the value of the speed limit. */
    public final NavLabel valueLabel;

    /** The image for the background of the speed limit. */
    public final NavImage shieldImage;

    /** The resource identifier of the style for the shield image in normal mode. */
    public final int normalShieldStyle;
    
    /**  The resource identifier of the style for the shield image in Canada mode. */
    public final int canadaShieldStyle;
    
    /**  The resource identifier of the style for the shield image in USA mode. */
    public final int usaShieldStyle;
    
    /** The scaling for two digit text (multiplied with the text size). */
    public final float twoDigitScale;
    
    /** The scaling for three digit text (multiplied with the text size). */
    public final float threeDigitScale;
    
    /** The text size for the speed limit values. */
    public float textSize;
    
    /** The text color for the speed limit values. */
    public int textColor;
    
    /** The drawable for the shield. */
    public Drawable shieldDrawable;
    
    /** The speed limit text displayed. */
    public String speedLimitText = "";
    
    /** The top margin of the one digit speed limit. */
    public int oneDigitTopMargin;
    
    /** The top margin of the two digit speed limit. */
    public int twoDigitTopMargin;
    
    /** The top margin of the three digit speed limit. */
    public int threeDigitTopMargin;
    
   /** The current shield type. */
    public ShieldType shieldType = ShieldType.NORMAL;

    public SigMohawkSpeedLimitView(ViewHost viewHost, final Context context, final AttributeSet attrSet) {
        this(viewHost, context, attrSet, 0);
    }

    public SigMohawkSpeedLimitView(ViewHost viewHost, final Context context, final AttributeSet attrSet, int defStyle) {
        super(viewHost, context, NavMohawkSpeedLimitView.SpeedLimitViewKey.class);

        inflateView(SigFrameLayout.class, attrSet, defStyle, R.attr.navui_mohawkSpeedLimitViewStyle, R.layout.navui_sigmohawkspeedlimitview);

        valueLabel = (NavLabel) findViewTyped(R.id.navui_text);
        shieldImage = (NavImage) findViewTyped(R.id.navui_image);
        // Uses viewFlags as the default style attribute, not defStyle; both scales default to 0,
        // which would make two- and three-digit text size zero if the style omits them.
        TypedArray a = context.obtainStyledAttributes(attrSet, StyleAttrIds.speedLimitViewAttrs, viewFlags, 0);
        normalShieldStyle = a.getResourceId(1, 0);
        canadaShieldStyle = a.getResourceId(2, 0);
        usaShieldStyle = a.getResourceId(0, 0);
        twoDigitScale = a.getFloat(8, 0.0f);
        threeDigitScale = a.getFloat(6, 0.0f);
        final int padding = a.getDimensionPixelSize(4, 0);
        // Zero padding leaves the layout's own padding in place rather than clearing it.
        if (padding != 0) {
            rootView.setPadding(padding, padding, padding, padding);
        }
        a.recycle();
        
        // update the layout
        applyStyle();
    }
    /**
     * Overwrites text size, color, drawable and all three top margins from one shield style;
     * applyStyle must follow for the values to reach the views.
     */
    public final void loadStyle(Context context, int styleRes){
        TypedArray a = context.obtainStyledAttributes(styleRes, StyleAttrIds.speedLimitShieldAttrs);
        textSize = a.getDimension(3, 0.0f);
        textColor = a.getColor(2, 0);
        shieldDrawable = a.getDrawable(0);
        oneDigitTopMargin = a.getDimensionPixelSize(1, 0);
        twoDigitTopMargin = a.getDimensionPixelSize(5, 0);
        threeDigitTopMargin = a.getDimensionPixelSize(4, 0);
        a.recycle();
    }
    /**
     * Reapply the text size and/or textColor for the current State.
     */
    public final void applyStyle() {    
        // The shield type picks which style resource loadStyle reads; an unknown value fails fast
        // instead of leaving stale style values.
        switch (shieldType) {
        case CANADA:
            loadStyle(context, canadaShieldStyle);
            break;
        case USA:
            loadStyle(context, usaShieldStyle);
            break;
        case NORMAL:
            loadStyle(context, normalShieldStyle);
            break;
        default:
            throw new IllegalStateException("Unknown shield type: " + shieldType);
        }
        
        shieldImage.setImageDrawable(shieldDrawable);
        // Re-lays out the label for the text already shown, so a shield-type change keeps the
        // right size for, e.g., "100" (3 digits).
        applyLabelLayout(valueLabel, speedLimitText.length());
    }

    /**
     * Update the text size, color and position of the specified label for the number of digits it shows.
     * @param label the label to layout
     * @param numberOfDigits the number of digits displayed in the label.
     */
    public final void applyLabelLayout(NavLabel label, int numberOfDigits) {
        // Text size and top margin both depend on digit count: 0 or 1 digit uses the base size,
        // e.g. a base of 40 px with twoDigitScale 0.8 gives 32 px for "50". More than 3 characters
        // throws.
        float textSizeValue;
        int topMargin = 0;
        
        // set the text size and color
        switch(numberOfDigits) {
        case 0:
        case 1:
            textSizeValue = textSize;
            break;
        case 2:
            textSizeValue = textSize * twoDigitScale;
            break;
        case 3:
            textSizeValue = textSize * threeDigitScale;
            break;
        default:
            throw new IllegalArgumentException("Invalid speed limit value. Number of digits is (" + numberOfDigits + ")");  
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue);
        label.setTextColor(textColor);
        
        switch(numberOfDigits) {
        case 0:
        case 1:
            topMargin = oneDigitTopMargin;
            break;
        case 2:
            topMargin = twoDigitTopMargin;
            break;
        case 3:
            topMargin = threeDigitTopMargin;
            break;
        default:
            throw new IllegalArgumentException("textSize is greater than 3");
        }
        
        // layout according to top margin
        final int gravity = (topMargin == 0)? Gravity.CENTER: Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) label.getView().getLayoutParams();
        // Layout params are written back only when gravity or margin actually changed, avoiding a
        // needless relayout; with no params nothing is applied.
        if (params != null && (params.topMargin != topMargin || params.gravity != gravity)) {
            params.gravity = gravity;
            params.topMargin = topMargin;
            label.getView().setLayoutParams(params);
        }
    }

    public final Model.Listener speedLimitValueListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final String newSpeedLimitText = model.getString(NavMohawkSpeedLimitView.SpeedLimitViewKey.SPEED_LIMIT_VALUE);

            // A null value is ignored and the previous text stays shown; an unchanged value skips
            // the relayout and model write.
            if (newSpeedLimitText != null && speedLimitText.compareTo(newSpeedLimitText) != 0) {
                // Layout is applied before the text is set, so the new text is drawn with the size
                // for its own digit count.
                applyLabelLayout(valueLabel, newSpeedLimitText.length());
                valueLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, newSpeedLimitText);
                // The cached text is updated last; if applyLabelLayout throws on more than 3
                // digits, the cache keeps the old value.
                speedLimitText = newSpeedLimitText;
            }
        }
    };
    
    public final Model.Listener shieldTypeListener = new MohawkSpeedLimitListener(this);

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
    
    /**
     * Old listeners are dropped before the swap; a null model leaves the view with no listeners
     * and its last displayed state.
     */
    @Override
    public void setModel(Model<SpeedLimitViewKey> model) {
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }                
        this.model = model;
        
        if (model == null) {
            return;
        }
        
        this.model.addModelChangedListener(NavMohawkSpeedLimitView.SpeedLimitViewKey.SPEED_LIMIT_VALUE, speedLimitValueListener);
        this.model.addModelChangedListener(NavMohawkSpeedLimitView.SpeedLimitViewKey.SPEED_LIMIT_SHIELD_TYPE, shieldTypeListener);
    }
}
