package app.util;

/**
 * The screen density buckets.
 *
 * Note that these buckets represent major differences in screen density. However, in reality
 * there is always a range of densities from minimum scale to maximum scale.
 */
public enum ScreenDensity {
    LDPI(120),
    MDPI(160),
    HDPI(240),
    XHDPI(320),
    XXHDPI(480),
    XXXHDPI(640);

    public final int dpi;

    ScreenDensity(int dpi) {
        this.dpi = dpi;
    }

    /**
     * Returns the bucket that the given dpi falls into, going no higher than [current].
     */
    public static ScreenDensity nearestBucket(int dpi, ScreenDensity current) {
        ScreenDensity[] buckets = values();
        int index = 0;
        // Stops at 5 because buckets[index + 1] is read below; with six buckets, index 5 has no
        // next bucket.
        while (index < 5) {
            ScreenDensity bucket = buckets[index];
            if (bucket == current) {
                return current;
            }
            index++;
            int nextDpi = buckets[index].dpi;
            float bucketDpi = bucket.dpi;
            float upperDpi = nextDpi;
            // The threshold lies between this bucket and the next, e.g. 160 and 240 give
            // (sqrt(160*8/240+1)-1)*120, about 203, so 200 dpi maps to MDPI.
            if (dpi < (int) Math.round((Math.sqrt(bucketDpi * 8.0F / upperDpi + 1.0F) + -1.0) * (upperDpi / 2.0F))) {
                return bucket;
            }
        }
        // Reached only when dpi is above every threshold and current was not among the first five
        // buckets.
        return buckets[buckets.length - 1];
    }
}
