package app.navview;

import com.obsatro.navui.core.Model;

/**
 * Told when the timeline scrolls: the old and the new scroll offset, and the top of the smallest
 * visible element from the last layout pass.
 */
public interface TimelineScrollListener extends Model.Callback2 {
    void onChange(int oldOffset, int newOffset, int minElementTop);
}
