/*
 * Orders screen sizes by height, using width only to break ties. ScreenSize uses it in reverse to
 * scan from the largest breakpoint down.
 */
package app.layout.size;

import java.util.Comparator;

public final class SizeComparator implements Comparator<ScreenSize> {

    public static final SizeComparator INSTANCE = new SizeComparator();

    @Override
    public int compare(ScreenSize size1, ScreenSize size2) {
        int heightResult = Integer.compare(size1.height, size2.height);
        if (heightResult == 0) {
            return Integer.compare(size1.width, size2.width);
        } else {
            return heightResult;
        }
    }
}
