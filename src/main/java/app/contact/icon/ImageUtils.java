/*
 * Image helpers: PNG as the default output format, density buckets chosen from a display's density
 * factor, and an aspect ratio limited to a usable range.
 */
package app.contact.icon;

import android.content.Context;
import android.graphics.Bitmap;

public final class ImageUtils {

    public static final Bitmap.CompressFormat defaultFormat = Bitmap.CompressFormat.PNG;

    public enum Density {
        LDPI(0.75f, "ldpi", 0.8f),
        
        MDPI(1.00f, "mdpi", 1.24f),
        
        HDPI(1.50f, "hdpi", 1.74f),
        
        XHDPI(2.00f, "xhdpi", 2.24f),
        
        XXHDPI(3.00f, "xxhdpi", 3.00f),
        
        XXXHDPI(4.00f, "xxxhdpi", 4.50f);

        public final float scale;
        public final String qualifier;
        public final float maxDensity;

        Density(float density, String qualifier, float maxDensity) {
            this.scale = density;
            this.qualifier = qualifier;
            this.maxDensity = maxDensity;

            // Enum constants are built during class initialisation, so a row whose scale exceeds
            // its limit makes the class fail to load.
            if (density > maxDensity) {
                throw new IllegalArgumentException("Invalid value, outside of specified range");
            }
        }

        public static final Density[] ALL_DENSITIES = new Density[]{LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI};

        public static final Density defaultDensity = XXXHDPI;

        /**
         * Takes the first bucket, in ascending order, whose limit is at least the display density;
         * 1.3 passes MDPI's 1.24 and lands in HDPI, and anything over 4.5 gets XXXHDPI.
         */
        public static Density fromContext(Context context) {
            final float density = context.getResources().getDisplayMetrics().density;
            for (Density candidate : ALL_DENSITIES) {
                if (density <= candidate.maxDensity) {
                    return candidate;
                }
            }
            return defaultDensity;
        }
    }

    /**
     * Returns width over height, or 0 for a non-positive side or a ratio outside 0.25 to 4; 100 by
     * 50 gives 2.0, 500 by 100 gives 0.
     */
    public static float aspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            float result = (float) x / (float) y;
            if (result < 0.25f || result > 4f) {
                return 0f;
            } else {
                return result;
            }
        } else {
            return 0f;
        }
    }

}
