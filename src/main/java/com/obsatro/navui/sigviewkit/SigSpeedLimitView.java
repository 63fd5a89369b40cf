package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

import app.navui.binding.ModelBackedComponent;
import app.navui.binding.SpeedLimitUpdater;
import app.navui.binding.StyleAttrIds;
import app.util.DebugFlags;
import app.util.ResourceUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;


import java.net.URI;
import java.net.URISyntaxException;
import java.util.EnumMap;
import java.util.Map;

public class SigSpeedLimitView extends ModelBackedComponent<NavSpeedLimitView.SpeedLimitKey> implements NavSpeedLimitView
{
    public static final int UNUSED_INDEX;

    /**
     * {@link NavLabel} child of this {@link SigSpeedLimitView}.
     */
    public final NavLabel textLabel;

    /**
     * {@link NavImage} child of this {@link SigSpeedLimitView}.
     */
    public final NavImage shieldImage;

    /**
     * {@link Drawable} shield loaded.
     */
    public Drawable shieldDrawable;

    /**
     * {@link Drawable} put in shield field as placeholder.
     */
    public Drawable placeholderDrawable;

    /**
     * The current speed limit value mirrored by |SPEEDLIMIT_VALUE|, constructed as
     * a String.
     */
    public String speedLimitValue = "";

    /**
     * Current {@link NavSpeedLimitView.ShieldType} of this view.
     */
    public NavSpeedLimitView.ShieldType shieldType;

    /**
     * base text size
     */
    public final float baseTextSize;

    /**
     * default text color
     */
    public final int defaultTextColor;

    /**
     * highlight text color
     */
    public final int highlightTextColor;

    /**
     * low luminance text color
     */
    public final int lowLuminanceTextColor;

    /**
     * high luminance text color
     */
    public final int highLuminanceTextColor;

    /**
     * mapping between ShieldType and its style id
     */
    public final Map<NavSpeedLimitView.ShieldType, Integer> shieldStyleIds =
            new EnumMap<NavSpeedLimitView.ShieldType, Integer>(NavSpeedLimitView.ShieldType.class);

    /**
     * mapping between ShieldType and its style id when it is faded
     */
    public final Map<NavSpeedLimitView.ShieldType, Integer> fadedShieldStyleIds =
            new EnumMap<NavSpeedLimitView.ShieldType, Integer>(NavSpeedLimitView.ShieldType.class);

    /**
     * faded alpha value for this {@link SigSpeedLimitView}.
     */
    public final int fadedAlpha;

    /**
     * active alpha value for this {@link SigSpeedLimitView}.
     */
    public final int activeAlpha;

    /**
     * text size scale in case of two number text
     */
    public final float twoDigitScale;

    /**
     * text size scale in case of three number text
     */
    public final float threeDigitScale;

    /**
     * margin applied to text view in case of one number text
     */
    public int oneDigitMargin;

    /**
     * margin applied to text view in case of two number text
     */
    public int twoDigitMargin;

    /**
     * margin applied to text view in case of three number text
     */
    public int threeDigitMargin;

    /**
     * {@link Model.Listener} for changes in model regardong \c SPEEDLIMIT_VALUE.
     */
    public final Model.Listener valueListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            // Only a non-null value that differs from the cached string is applied, so a repeated
            // notification with the same text does not resize or re-set the label.
            final String value = model.getString(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_VALUE);
            if (value != null && (speedLimitValue.compareTo(value) != 0))
            {
                // The label is resized for the new digit count before the text is set; updateLabel
                // throws for more than three characters, so a four-character value leaves the
                // cached string unchanged.
                updateLabel(textLabel, value.length());
                textLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, value);
                // The cached value is also read by the luminance listener and updateShieldView to
                // recompute size, colour and margin without going back to the model.
                speedLimitValue = value;
            }

        }
    };

    /**
     * {@link Model.Listener} for changes in shield type.
     */
    public final Model.Listener shieldTypeListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            final NavSpeedLimitView.ShieldType newShieldType = (NavSpeedLimitView.ShieldType)
                model.getEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE);
            // A null type is ignored, and the same type twice in a row does not restyle the
            // shield.
            if (newShieldType != null && !newShieldType.equals(shieldType))
            {
                shieldType = newShieldType;
                // The style map is filled in the constructor for NORMAL, USA and CANADA only; any
                // other type gives a null Integer here and unboxing it throws.
                applyShieldStyle(context, shieldStyleIds.get(newShieldType).intValue());
                updateShieldView();
            }
        }
    };

    /**
     * {@link Model.Listener} for changes in \c SPEEDLIMIT_STATE.
     */
    public final Model.Listener stateListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            // A null state reaching the switch throws NullPointerException, and any state other
            // than SELECTED or UNSELECTED throws IllegalStateException.
            final NavSpeedLimitView.SpeedLimitState state = (NavSpeedLimitView.SpeedLimitState)
                    model.getEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_STATE);
            switch (state)
            {
                case SELECTED:
                    updateAlpha(SigSpeedLimitView.this);
                    updateShieldView();
                    break;

                case UNSELECTED:
                    updateAlpha(SigSpeedLimitView.this);
                    // ONSIGN reads the shield type straight from the model rather than the cached
                    // field, so a null type here throws before any faded style is applied.
                    switch ((NavSpeedLimitView.ShieldType) model.getEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE))
                    {
                        case NORMAL:
                            applyShieldStyle(context, fadedShieldStyleIds.get(NavSpeedLimitView.ShieldType.NORMAL).intValue());
                            break;
                        case CANADA:
                            applyShieldStyle(context, fadedShieldStyleIds.get(NavSpeedLimitView.ShieldType.CANADA).intValue());
                            break;
                        case USA:
                            applyShieldStyle(context, fadedShieldStyleIds.get(NavSpeedLimitView.ShieldType.USA).intValue());
                            break;
                        default:
                            throw new IllegalArgumentException("ShieldType should be assigned");
                    }
                    // ONSIGN always shows the placeholder from the faded style with the highlight
                    // colour, even when a shield image has been loaded.
                    textLabel.setTextColor(highlightTextColor);
                    shieldImage.setImageDrawable(placeholderDrawable);
                    break;

                default:
                    throw new IllegalStateException("Speedlimit undefined state");
            }
        }
    };

    /**
     * {@link Model.Listener} for changes in transparency.
     */
    public final Model.Listener transparencyListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            updateAlpha(SigSpeedLimitView.this);
        }
    };

    /**
     * {@link Model.Listener} for changes in model regarding SPEEDLIMIT_SHIELD_IMAGE.
     */
    public final Model.Listener shieldImageListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            final String imageResourceId = model.getString(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_IMAGE);
            // A null image id keeps the previously loaded drawable; a malformed URI is swallowed
            // and also keeps the old drawable, yet the shield is still refreshed.
            if (imageResourceId != null)
            {
                try
                {
                    shieldDrawable = ResourceUtils.loadDrawable(context, new URI(imageResourceId));
                }
                catch (URISyntaxException e)
                {
                    final boolean errorLogging = DebugFlags.ERROR_LOGGING;
                }
            }
            final int unusedIndex = UNUSED_INDEX;
            updateShieldView();
        }
    };

    /**
     * {@link Model.Listener} for changes in model regarding SPEEDLIMIT_SHIELD_SHAPE.
     */
    public final Model.Listener shieldShapeListener = new SpeedLimitUpdater(this);


    /**
     * {@link Model.Listener} for changes in shield luminance.
     */
    public final Model.Listener luminanceListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            updateLabel(textLabel, speedLimitValue.length());
        }
    };

    static
    {
        UNUSED_INDEX = 0;
    }

    /**
     * Constructs a new SigSpeedLimitView in the given context.
     *
     * @param viewHost The host of the view.
     * @param viewContext The context in which the view runs.
     * @param attrs The attribute set or null if the view is constructed
     * programmatically.
     */
    public SigSpeedLimitView(ViewHost viewHost, Context viewContext, AttributeSet attrs)
    {
        this(viewHost, viewContext, attrs, 0);
    }

    /**
     * Constructs a new SigSpeedLimitView in the given context.
     *
     * @param viewHost The host of the view.
     * @param viewContext The context in which the view runs.
     * @param attrs The attribute set or null if the view is constructed
     * programmatically.
     * @param defStyleAttr An attribute in the current theme that contains a reference to the
     * style to use for this view.
     */
    public SigSpeedLimitView(ViewHost viewHost, Context viewContext, AttributeSet attrs, int defStyleAttr)
    {
        // Construction order matters: the layout must be inflated before the label and image
        // lookups, and the styled attributes are read after that against the same defStyleAttr.
        super(viewHost, viewContext, NavSpeedLimitView.SpeedLimitKey.class);

        inflateView(SigFrameLayout.class, attrs, defStyleAttr,
                R.attr.navui_speedLimitViewStyle, R.layout.navui_sigspeedlimitview);
        textLabel = (NavLabel) findViewTyped(R.id.navui_text);
        shieldImage = (NavImage) findViewTyped(R.id.navui_image);
        final TypedArray typedArray = viewContext.obtainStyledAttributes(attrs, StyleAttrIds.speedLimitViewAttrs,
                viewFlags, 0);
        // The numbers are indices into StyleAttrIds.speedLimitViewAttrs, not attribute ids; they
        // must follow the order of that array.
        baseTextSize = typedArray.getDimension(14, 0.0f);
        defaultTextColor = typedArray.getColor(10, 0);
        highlightTextColor = typedArray.getColor(13, 0);
        lowLuminanceTextColor = typedArray.getColor(12, 0);
        highLuminanceTextColor = typedArray.getColor(11, 0);
        // Every ShieldType used by the listeners needs an entry here; a missing style resolves to
        // resource id 0.
        shieldStyleIds.put(ShieldType.NORMAL, typedArray.getResourceId(7, 0));
        shieldStyleIds.put(ShieldType.USA, typedArray.getResourceId(8, 0));
        shieldStyleIds.put(ShieldType.CANADA, typedArray.getResourceId(4, 0));
        fadedShieldStyleIds.put(ShieldType.NORMAL, typedArray.getResourceId(6, 0));
        fadedShieldStyleIds.put(ShieldType.USA, typedArray.getResourceId(9, 0));
        fadedShieldStyleIds.put(ShieldType.CANADA, typedArray.getResourceId(5, 0));
        fadedAlpha = typedArray.getInt(0, 0);
        activeAlpha = typedArray.getInt(2, 0);
        twoDigitScale = typedArray.getFloat(18, 0.0f);
        threeDigitScale = typedArray.getFloat(16, 0.0f);
        // Padding is applied only when the style sets a non-zero value, so the layout's own
        // padding is otherwise kept.
        final int rootViewPadding = typedArray.getDimensionPixelSize(3, 0);
        if (rootViewPadding != 0)
        {
            rootView.setPadding(rootViewPadding, rootViewPadding, rootViewPadding, rootViewPadding);
        }
        typedArray.recycle();
    }

    @Override
    public void setModel(final Model<SpeedLimitKey> modelStore)
    {
        // Listeners of the previous model are removed first so one model change is not handled
        // twice after the model is swapped.
        if (model != null)
        {
            model.removeModelChangedListeners();
        }
        model = modelStore;
        // A null model just detaches the view; listeners read the model field and must not run
        // after this point.
        if (model == null)
        {
            return;
        }

        // listen onto speedLimit values updates
        model.addModelChangedListener(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_VALUE, valueListener);
        // listen onto speedLimit shield type updates
        model.addModelChangedListener(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE, shieldTypeListener);
        // listen onto speedlimit state updates
        model.addModelChangedListener(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_STATE, stateListener);
        // listen onto speedlimit image resource id updates
        model.addModelChangedListener(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_IMAGE, shieldImageListener);
        // listen onto speedlimit transparency updates
        model.addModelChangedListener(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_TRANSPARENCY,
                transparencyListener);
        // Listen for changes in shape.
        model.addModelChangedListener(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_SHAPE, shieldShapeListener);
        // Listen for changes in luminance.
        model.addModelChangedListener(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_LUMINANCE, luminanceListener);
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Update transparency of {@link SigSpeedLimitView}.
     *
     * @param speedLimitView the speed limit view.
     */
    public static void updateAlpha(final SigSpeedLimitView speedLimitView)
    {
        final SpeedLimitState state = (SpeedLimitState) speedLimitView.model
                .getEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_STATE);
        final SpeedLimitTransparency transparency = (SpeedLimitTransparency) speedLimitView.model
                .getEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_TRANSPARENCY);
        // Either an UNSELECTED state or a FADED transparency is enough to fade; the alpha
        // attributes are 0 to 255 and are scaled to 0 to 1, e.g. 128 gives about 0.50.
        if (state == SpeedLimitState.UNSELECTED || transparency == SpeedLimitTransparency.FADED)
        {
            ((SigFrameLayout) speedLimitView.rootView).setViewAlpha(((float) speedLimitView.fadedAlpha) / 255);
        }
        else
        {
            ((SigFrameLayout) speedLimitView.rootView).setViewAlpha(((float) speedLimitView.activeAlpha) / 255);
        }
    }

    /**
     * Update shield to show current shield type or speed limit shield.
     */
    public final void updateShieldView()
    {
        // With no loaded image the style comes from the current shield type, which must already be
        // set or the map lookup unboxes null.
        if (shieldDrawable == null)
        {
            applyShieldStyle(context, shieldStyleIds.get(shieldType).intValue());
            shieldImage.setImageDrawable(placeholderDrawable);
        }
        else
        {
            NavSpeedLimitView.ShieldShape shieldShape = (NavSpeedLimitView.ShieldShape)
                    model.getEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_SHAPE);

            // A missing shape falls back to the normal shield style.
            if (shieldShape == null)
            {
                shieldShape = NavSpeedLimitView.ShieldShape.NORMAL;
            }

            switch (shieldShape)
            {
                case NORMAL:
                    applyShieldStyle(context, shieldStyleIds.get(NavSpeedLimitView.ShieldType.NORMAL).intValue());
                    break;
                case CANADA:
                    applyShieldStyle(context, shieldStyleIds.get(NavSpeedLimitView.ShieldType.CANADA).intValue());
                    break;
                case USA:
                    applyShieldStyle(context, shieldStyleIds.get(NavSpeedLimitView.ShieldType.USA).intValue());
                    break;
                default:
                    applyShieldStyle(context, shieldStyleIds.get(NavSpeedLimitView.ShieldType.NORMAL).intValue());
                    break;
            }

            shieldImage.setImageDrawable(shieldDrawable);
        }

        // Margins and colours depend on the style just applied, so the label is refreshed last.
        updateLabel(textLabel, speedLimitValue.length());
    }

    /**
     * apply shield style
     *
     * @param context context used to resolve the style
     * @param shieldTypeStyleId style resource of the shield type
     */
    public final void applyShieldStyle(Context context, int shieldTypeStyleId)
    {
        // Indices 1, 3 and 2 map to one, two and three digits; they follow the order of
        // StyleAttrIds.speedLimitShieldAttrs, not the digit count.
        final TypedArray typedArray = context.obtainStyledAttributes(shieldTypeStyleId, StyleAttrIds.speedLimitShieldAttrs);
        placeholderDrawable = typedArray.getDrawable(0);
        oneDigitMargin = typedArray.getDimensionPixelSize(1, 0);
        twoDigitMargin = typedArray.getDimensionPixelSize(3, 0);
        threeDigitMargin = typedArray.getDimensionPixelSize(2, 0);
        typedArray.recycle();
    }

    /**
     * update label (e.g. text view) based on number of digits in text
     *
     * @param label label which position and layout needs to be updated
     * @param length the length in digits of speedLimitValue text
     */
    public final void updateLabel(final NavLabel label, final int length)
    {
        float textSize;
        // Text length is the digit count: an empty value uses the base size, e.g. base 40px with a
        // two-digit scale of 0.8 gives 32px; four or more characters throw.
        switch (length)
        {
            case 2:
                textSize = baseTextSize * twoDigitScale;
                break;
            case 3:
                textSize = baseTextSize * threeDigitScale;
                break;
            case 0: // fall-through
            case 1:
                textSize = baseTextSize;
                break;
            default:
                throw new IllegalArgumentException("Invalid speed limit value. Number of digits is (" + length + ")");
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The luminance colours apply only over a loaded shield image; the placeholder always gets
        // the default colour.
        if (shieldDrawable == null) // there is no shield image loaded
        {
            label.setTextColor(defaultTextColor);

        }
        else
        {
            NavSpeedLimitView.ShieldLuminance luminance = (NavSpeedLimitView.ShieldLuminance)
                    model.getEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_LUMINANCE);

            if (luminance == NavSpeedLimitView.ShieldLuminance.LOW)
            {
                label.setTextColor(lowLuminanceTextColor);
            }
            else
            {
                label.setTextColor(highLuminanceTextColor);
            }
        }

        int bottomMargin;
        switch (length)
        {
            case 0:
            case 1:
                bottomMargin = oneDigitMargin;
                break;
            case 2:
                bottomMargin = twoDigitMargin;
                break;
            case 3:
                bottomMargin = threeDigitMargin;
                break;
            default:
                throw new IllegalArgumentException("length is greater than 3");
        }

        int gravity = Gravity.CENTER;
        // A non-zero margin anchors the text to the bottom so the margin has an effect; with zero
        // the text is centred.
        if (bottomMargin != 0)
        {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        View labelView = label.getView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) labelView.getLayoutParams();

        if (layoutParams != null)
        {
            // Layout params are only set again on a real change, which avoids needless layout
            // passes on every update.
            if (layoutParams.bottomMargin != bottomMargin || layoutParams.gravity != gravity)
            {
                layoutParams.gravity = gravity;
                layoutParams.bottomMargin = bottomMargin;
                labelView.setLayoutParams(layoutParams);
            }
        }
    }
}
