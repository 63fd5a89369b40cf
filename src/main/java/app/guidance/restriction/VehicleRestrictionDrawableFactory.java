package app.guidance.restriction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.UrlQuerySanitizer;

import app.navview.DrawableLoader;
import app.screen.NavUtils;
import app.text.TextWeight;
import app.navui.binding.StyleAttrIds;
import app.util.Marker2;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Has a generator method to generate vehicle restriction signs for a given value using the
 * VehicleRestrictionIconBuilder.
 */
public final class VehicleRestrictionDrawableFactory implements DrawableLoader {

    public final Marker2 fontProvider;

    /**
     * Drawable factory which uses a font provider for the creation of the text annotated to
     * the physical restriction icon.
     * @param fontProvider the font provider
     */
    public VehicleRestrictionDrawableFactory(final Marker2 fontProvider) {
        this.fontProvider = fontProvider;
    }



    /**
     * Load the drawable for the URI.
     * The uri path starts with /physicalvehiclerestriction. The last segement of the
     * path defines the vehicle restriction type. There are two query parameters of the uri 'value'
     * and 'unit'. If 'unit' is missing only the value is printed on the sign. The attributes have
     * the URL format. Only 'value' and 'unit' are read, other parameters are ignored.
     * @param context context
     * @param uri uri
     * @return the text drawable, or null if the uri is not a physical vehicle restriction
     */
    @Override
    public Drawable loadDrawable(final Context context, final URI uri) {
        // "/physicalvehiclerestriction/height" splits into "", "physicalvehiclerestriction" and
        // "height", so the leading empty segment puts the marker at index 1.
        List<String> segments = uri.getPath() != null ? StringsKt.split(uri.getPath(), new char[]{'/'}, false, 0) : Collections.<String>emptyList();
        if (segments.size() >= 2 && segments.get(1).equals("physicalvehiclerestriction")) {

            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
            urlQuerySanitizer.registerParameter("value", UrlQuerySanitizer.getUrlLegal());
            urlQuerySanitizer.registerParameter("unit", UrlQuerySanitizer.getUrlLegal());
            String decodedUri;
            try {
                // The whole URI is decoded before parsing, so the sanitizer sees plain text.
                // getUrlLegal then limits which characters the values keep.
                decodedUri = URLDecoder.decode(uri.toString(), "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                // UTF-8 is always supported, so this branch is not expected to run; the checked
                // exception is passed on unwrapped.
                throw rethrowUnchecked(exception);
            }
            urlQuerySanitizer.parseUrl(decodedUri);

            List<UrlQuerySanitizer.ParameterValuePair> parameters = urlQuerySanitizer.getParameterList();
            String valueString = findParameter(parameters, "value");
            if (valueString == null) {
                throw new IllegalArgumentException("missing required parameter 'value'");
            }
            String unitString = findParameter(parameters, "unit");

            // The type comes from the last path segment only, so
            // "/physicalvehiclerestriction/a/height" still gives HEIGHT. An unknown name throws
            // IllegalArgumentException.
            VehicleRestrictionIconBuilder builder = new VehicleRestrictionIconBuilder(context, fontProvider, vehicleRestriction2(uri.getPath()),
                    valueString, unitString);

            // The numeric indices refer to positions in the StyleAttrIds.physicalVehicleRestrictionIcon
            // array. The defaults are 15 dp for the value, 8 dp for the unit, text weight ordinal
            // 3, black text and no padding.
            final TypedArray a = builder.context.obtainStyledAttributes(NavUtils.resolveAttrResourceId(builder.context, builder.type.iconStyleRes), StyleAttrIds.physicalVehicleRestrictionIcon);
            try {
                return builder.buildDrawable(a.getDimensionPixelSize(8, NavUtils.dpToPx(builder.context.getResources(), 15)),
                        a.getDimensionPixelSize(7, NavUtils.dpToPx(builder.context.getResources(), 8)),
                        a.getFloat(3, 0f),
                        TextWeight.values()[a.getInteger(6, 3)],
                        a.getColor(1, Color.BLACK),
                        a.getDimensionPixelSize(5, 0),
                        a.getDimensionPixelSize(4, 0),
                        a.getDimensionPixelSize(0, 0),
                        a.getDimensionPixelSize(2, 0));
            } finally {
                // The TypedArray is recycled even when building the drawable throws.
                a.recycle();
            }
        } else {
            // Returning null lets other loaders handle URIs that are not physical vehicle
            // restrictions.
            return null;
        }
    }


    private VehicleRestriction2 vehicleRestriction2(final String name) {
        // If the name has no '/', the whole name is used as the type.
        String type = StringsKt.substringAfterLast(name, "/", name);
        switch(type) {
            case "height":
                return VehicleRestriction2.HEIGHT;
            case "length":
                return VehicleRestriction2.LENGTH;
            case"width":
                return VehicleRestriction2.WIDTH;
            case "weight":
                return VehicleRestriction2.WEIGHT;
            case "axleweight":
                return VehicleRestriction2.AXLE_WEIGHT;
            default:
                throw new IllegalArgumentException("Unsupported physical restriction drawable '" + name + "'");
        }

    }

    /**
     * The first parameter with a matching name wins; the result is null when the name is absent.
     */
    public String findParameter(List<? extends UrlQuerySanitizer.ParameterValuePair> parameters, String name) {
        Iterator it = parameters.iterator();
        UrlQuerySanitizer.ParameterValuePair parameter = null;
        while (true) {
            if (it.hasNext()) {
                Object element = it.next();
                if (Objects.equals(((UrlQuerySanitizer.ParameterValuePair) element).mParameter, name)) {
                    parameter = (UrlQuerySanitizer.ParameterValuePair) element;
                    break;
                }
            } else {
                break;
            }
        }

        return parameter == null ? null : parameter.mValue;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }

}
