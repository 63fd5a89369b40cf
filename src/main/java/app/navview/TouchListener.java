/*
 * Model callback for touches, settled scrolls, and drag moves and ends on a View.
 */
package app.navview;

import android.view.View;

import com.obsatro.navui.core.Model;

public interface TouchListener extends Model.Callback2
{
    /**
     * threshold is the last argument here but the second in onDragMove and onDragEnd, so mind the
     * order when implementing.
     */
    boolean onTouch(final View v, final int x, final int y, final int width, final int height, final int threshold);
    void onScrollSettled(final View v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY);
    void onDragMove(final View v, final int threshold, final int x, final int y, final int left);
    void onDragEnd(final View v, final int threshold, final int x, final int y, final int left);
}
