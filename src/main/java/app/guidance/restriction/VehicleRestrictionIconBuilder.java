package app.guidance.restriction;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.obsatro.navui.viewkit.NavTimelineView;

import app.text.ScriptLocale;
import app.text.TextWeight;
import app.util.FontRegistry;
import app.util.Marker2;
import app.util.TextDrawable;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

/**
 * A VehicleRestrictionIconBuilder creates drawing for vehicle restrictions by combining the
 * phyisical restriction marker drawable and a text drawable. Clients can use this class directly
 * or use a drawable scheme uri together with the VehicleRestrictionDrawableFactory which again
 * invokes the builder.
 */
public final class VehicleRestrictionIconBuilder {

    public final Context context;
    public final Marker2 fontProvider;
    public final VehicleRestriction2 type;
    public final String value;
    public final String unit;


    /**
     * create a buildr for the vlaue
     * @param context the context
     * @param fontProvider the font provider
     * @param type the type of restriction
     * @param value the value of the restriction
     * @param unit the unit of the restriction
     */
    public VehicleRestrictionIconBuilder(final Context context, final Marker2 fontProvider,
                                         final VehicleRestriction2 type, final String value, final String unit) {
        this.context = context;
        this.fontProvider = fontProvider;
        this.type = type;
        this.value = value;
        this.unit =unit;
    }

    /**
     * create the drawable
     * @param valueSize the size of the value, in pixel
     * @param unitSize the size of the unit, in pixel
     * @param letterSpacing the letter spacing, used to save space
     * @param weight the text weight
     * @param textColor the text color
     * @param paddingTop the padding, the drawable should annotate to respect
     * @param paddingRight the padding, the drawable should annotate to respect
     * @param paddingBottom the padding, the drawable should annotate to respect
     * @param paddingLeft the padding, the drawable should annotate to respect
     * @return the created drawable
     */
    public LayerDrawable buildDrawable(final int valueSize, final int unitSize, final float letterSpacing, final TextWeight weight,
                                       final int textColor,
                                       final int paddingTop, final int paddingRight, final int paddingBottom, final int paddingLeft) {
        // Layer 0 is the restriction icon and layer 1 the text above it; the inset code later
        // relies on index 1 being the text.
        Drawable[] layers = new Drawable[2];
        // Every constant maps to an icon, and an unmapped type throws instead of returning null.
        NavTimelineView.TimelineElement element = restrictionTypeToIcon(type);
        element.loadStyle(context);
        layers[0] = element.iconDrawable;

        TextDrawable textDrawable = new TextDrawable(context);
        textDrawable.paint.setColor(textColor);
        // Each paint change is compared first, so updateLayout runs only when something actually
        // changed.
        float textSize = valueSize;
        if (textSize != textDrawable.paint.getTextSize()) {
            textDrawable.paint.setTextSize(textSize);
            textDrawable.updateLayout();
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(value);
        // The size span covers the space and the unit; with a null unit it is an empty range at
        // the end and affects nothing.
        int unitStart = ssb.length();
        if (unit!=null) {
            ssb.append(" ");
            ssb.append(unit);
        }
        // The value keeps the paint text size, valueSize, while the unit is drawn at unitSize.
        ssb.setSpan(new AbsoluteSizeSpan(unitSize), unitStart, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!Objects.equals(ssb, textDrawable.text)) {
            textDrawable.text = ssb;
            textDrawable.updateLayout();
        }

        // The locale is detected from the whole text, unit included, so it must run after the text
        // is set.
        ScriptLocale fontLocale = ScriptLocale.detectScript(textDrawable.text);
        // fontProvider must be a FontRegistry, or this cast throws ClassCastException.
        Typeface typeFace = ((FontRegistry) fontProvider).getTypeface(context, weight, fontLocale);
        if (textDrawable.paint.getTypeface() != typeFace) {
            textDrawable.paint.setTypeface(typeFace);
            textDrawable.updateLayout();
        }
        if (textDrawable.paint.getLetterSpacing() != letterSpacing) {
            textDrawable.paint.setLetterSpacing(letterSpacing);
            textDrawable.updateLayout();
        }
        layers[1] = textDrawable;

        // Center the text layer inside the icon, within the given padding
        LayerDrawable drawable = new LayerDrawable(layers);
        // Worked number: an icon 40 px wide with 4 px left and right padding and 20 px of text
        // gives (40 - 8 - 20) / 2 = 6, so the insets are 10 px on each side. Text wider than the
        // padded area gives a negative offset.
        int textWidth = drawable.getDrawable(1).getIntrinsicWidth();
        int textHeight = drawable.getDrawable(1).getIntrinsicHeight();
        int verticalOffset = (drawable.getIntrinsicHeight() - paddingTop - paddingBottom - textHeight) / 2;
        int horizontalOffset = (drawable.getIntrinsicWidth() - paddingLeft - paddingRight - textWidth) / 2;
        drawable.setLayerInset(1, paddingLeft + horizontalOffset, paddingTop + verticalOffset,
                paddingRight + horizontalOffset, paddingBottom + verticalOffset);
        return drawable;
    }

    /**
     * The default branch throws, so adding an enum constant without a case here fails at runtime.
     */
    private static NavTimelineView.TimelineElement restrictionTypeToIcon(final VehicleRestriction2 type) {
        switch(type) {
            case HEIGHT:
                return NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_HEIGHT;
            case LENGTH:
                return NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_LENGTH;
            case WIDTH:
                return NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_WIDTH;
            case WEIGHT:
                return NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_WEIGHT;
            case AXLE_WEIGHT:
                return NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_AXLE_WEIGHT;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }



}
