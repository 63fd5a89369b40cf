/*
 * Destroyable display that shows a list of SegmentInfo entries and reports whether any are
 * present.
 */
package app.reporting;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

public interface SegmentDisplay extends Destroyable {

    /**
     * TargetApi tells lint to check this method against Android N_MR1 instead of the app's minimum
     * level.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    void showSegments(final List<SegmentInfo> segments);

    boolean hasSegments();

    /**
     * Immutable value holder in which every field is final and set once by the constructor: title
     * and description text, start and end offsets, a length, and an index within a count.
     */
    class SegmentInfo {

        public final String title;

        public final int startOffset;

        public final int endOffset;

        public final int length;

        public final int index;

        public final int count;

        public final String description;

        public SegmentInfo(final String title, final int startOffset, final int endOffset,
                final int length, final int index, final int count, final String description) {
            this.title = title;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
            this.length = length;
            this.index = index;
            this.count = count;
            this.description = description;
        }
    }
}
