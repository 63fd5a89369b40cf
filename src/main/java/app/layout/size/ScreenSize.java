/*
 * Picks the largest screen-size breakpoint that fits both the given width and height. The
 * breakpoints are tried from largest to smallest, and the first one that fits wins.
 */
package app.layout.size;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Screen width/height breakpoints.
 */
public enum ScreenSize {
    XS(40, 40),
    S(110, 110),
    M(180, 180),
    L(250, 250),
    XL(320, 320);

    public int width;
    public int height;

    ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Checks XL, L, M, S, XS in that order. For example, 200×120 fails XL, L and M because the
     * height is under 180, so the result is S. Anything below 40 in either dimension falls through
     * to XS.
     */
    public static ScreenSize forDimensions(int width, int height) {
        List<ScreenSize> values = Arrays.asList(ScreenSize.values());
        Collections.sort(values, Collections.reverseOrder(SizeComparator.INSTANCE));
        for (ScreenSize it : values) {
            if (height >= it.height && width >= it.width) {
                return it;
            }
        }
        return ScreenSize.XS;
    }
}
