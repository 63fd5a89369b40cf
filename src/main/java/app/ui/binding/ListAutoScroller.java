/*
 * Drives a ListView toward a position in steps: each run issues one smoothScrollBy and usually
 * reposts itself with listView.post until the goal is reached. scrollState picks the mode. States
 * 1 and 2 page down or up to scrollTarget, states 3 and 4 step one row forward or back toward
 * limitPosition, and state 5 jumps toward scrollTarget. The caller sets these fields and
 * scrollDuration before posting the runnable. lastPosition carries progress between runs: if the
 * layout has not moved since the last step, the run just reposts and waits.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import app.util.DebugFlags;

public class ListAutoScroller implements Runnable {
    public final ListView listView;
    public final Context context;
    /**
     * Scaled fading edge length, used as a margin so that the row being scrolled to lands clear of
     * the faded edge.
     */
    public final int       fadingEdgeLength;
    public int scrollTarget;
    public int scrollDuration;
    public int scrollState;
    /**
     * Row bound for states 3 and 4: stepping stops once the list reaches this position.
     */
    public int limitPosition;
    /**
     * Position handled by the previous step. If a new run computes the same value, the last scroll
     * has not taken effect yet.
     */
    public int lastPosition;

    public ListAutoScroller(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        fadingEdgeLength = ViewConfiguration.get(context).getScaledFadingEdgeLength();
    }

    /**
     * True only when a child exists at the index and has a positive height. An index past the
     * child count gives false, and a caught NullPointerException also leaves the result false.
     */
    public final boolean isChildShown(int index) {
        boolean result = false;
        if (index < listView.getChildCount()) {
            try {
                View v = listView.getChildAt(index);
                int height = v.getHeight();
                if (height > 0) result = true;
            }
            catch (NullPointerException e) {
                if (DebugFlags.debugLogging) e.getMessage();
            }
        }
        return result;
    }

    @Override
    public void run() {
        int finalPosition;
        int childHeight;
        int childPosition;
        int distToTop;
        int direction, distance, offset;
        View child;
        int listHeight = listView.getHeight();
        int firstPosition = listView.getFirstVisiblePosition();
        switch (scrollState) {
            // Pages down so the last visible row is fully shown, plus a margin. Example:
            // listHeight 800, last row top 750, height 100 gives 50 pixels showing, so the scroll
            // is 100 - 50 + margin. The margin is the fading edge, or the bottom padding on the
            // adapter's final row.
            case 1:
                int lastViewIndex = listView.getChildCount() - 1;
                int lastVisiblePosition = firstPosition + lastViewIndex;
                if (lastViewIndex < 0)
                    return;
                if (lastVisiblePosition == this.lastPosition) {
                    listView.post(this);
                    return;
                }
                int margin;
                View lastView = listView.getChildAt(lastViewIndex);
                int lastViewHeight = lastView.getHeight();
                int lastViewTop = lastView.getTop();
                int lastViewPixelsShowing = listHeight - lastViewTop;
                this.lastPosition = lastVisiblePosition;
                if (lastVisiblePosition < listView.getCount() - 1)
                    margin = fadingEdgeLength;
                else
                    margin = listView.getPaddingBottom();
                listView.smoothScrollBy(lastViewHeight - lastViewPixelsShowing + margin, scrollDuration);
                // Keeps stepping while the last visible position is still before scrollTarget.
                if (this.lastPosition < scrollTarget)
                    listView.post(this);
                return;
            // Pages up so the first child's top sits at the margin. Example: top -30 and margin 10
            // give smoothScrollBy(-40). At position 0 the top padding is used as the margin
            // instead of the fading edge.
            case 2:
                if (firstPosition == this.lastPosition) {
                    listView.post(this);
                    return;
                }
                child = listView.getChildAt(0);
                if (child == null)
                    return;
                int firstPositionTop = child.getTop();
                if (firstPosition > 0)
                    margin = fadingEdgeLength;
                else
                    margin = this.listView.getPaddingTop();
                listView.smoothScrollBy(firstPositionTop - margin, scrollDuration);
                this.lastPosition = firstPosition;
                if (this.lastPosition > this.scrollTarget)
                    listView.post(this);
                return;
            case 3:
                // Stops when the first row has reached limitPosition, when there is at most one
                // child, or when the laid-out rows already reach the adapter's end.
                if (((firstPosition == limitPosition) || (listView.getChildCount() <= 1) || (listView.getChildCount() + firstPosition >= listView.getCount())))
                    return;
                finalPosition = firstPosition + 1;

                childPosition = 1;
                // Index 1 is the preferred anchor. If it has no height, the first child with a
                // positive height is used instead.
                if (!isChildShown(childPosition)) {
                    int idi;
                    for (idi = 1; idi < listView.getChildCount(); idi++) {
                        if (isChildShown(idi))
                            break;
                    }
                    // no child with a height: fall back to the last one
                    if (idi >= listView.getChildCount())
                        idi = listView.getChildCount()-1;
                    childPosition = idi;
                }

                if (finalPosition == lastPosition) {
                    listView.post(this);
                    return;
                }

                child = listView.getChildAt(childPosition);
                childHeight = child.getHeight();
                distToTop = child.getTop();
                if (finalPosition < limitPosition) {
                    // Scrolls past the anchor minus the fading edge; Math.max keeps the move at
                    // least 1 pixel. Example: height 100, top 60, edge 20 gives a scroll of 140.
                    listView.smoothScrollBy(Math.max(1, childHeight + distToTop - fadingEdgeLength), scrollDuration);
                    lastPosition = finalPosition;
                    listView.post(this);
                } else {
                    // Final step before the limit: the anchor's top is moved to the fading edge,
                    // e.g. top 50 with edge 20 gives 30. If the top is already within the edge,
                    // the scroll is one edge length.
                    if (distToTop > fadingEdgeLength)
                        listView.smoothScrollBy(distToTop - fadingEdgeLength, scrollDuration);
                    else
                        listView.smoothScrollBy(fadingEdgeLength, scrollDuration);
                }
                break;
            case 4:
                // Anchors on the second-to-last child. Fewer than two children ends the run.
                childPosition = listView.getChildCount()-2;
                if (childPosition < 0)
                    return;
                finalPosition = firstPosition + childPosition;
                if (finalPosition == lastPosition) {
                    // finalPosition equals childPosition only when firstPosition is 0, so at the
                    // top of the list no repost is made.
                    if (finalPosition != childPosition)
                        listView.post(this);
                    return;
                }
                child = listView.getChildAt(childPosition);
                childHeight = child.getHeight();
                distToTop = child.getTop();
                // distance is the number of pixels from the anchor's top to the list's bottom. The
                // list moves back by that amount less the fading edge.
                distance = listHeight - distToTop;
                lastPosition = finalPosition;
                if (lastPosition > limitPosition) {
                    listView.smoothScrollBy(-(distance - fadingEdgeLength), scrollDuration);
                    listView.post(this);
                } else {
                    // Final step: the anchor's bottom is brought up to the fading edge line above
                    // the list's bottom. If it is already past that line, the list moves back by
                    // one edge length.
                    if (listHeight - fadingEdgeLength > distToTop + childHeight)
                        listView.smoothScrollBy(-(listHeight - fadingEdgeLength - (distToTop + childHeight)), scrollDuration);
                    else
                        listView.smoothScrollBy(-fadingEdgeLength, scrollDuration);
                }
                break;
            // Jumps toward scrollTarget in steps sized by how far away it is. Once the target is
            // on screen, its top is aligned to the list's top.
            case 5:
                if (lastPosition == firstPosition) {
                    listView.post(this);
                    return;
                }
                lastPosition = firstPosition;
                childPosition = listView.getChildCount();
                finalPosition = scrollTarget;

                int lastShownPosition = firstPosition + childPosition - 1;
                int pixelsPerChild = 0;
                if (finalPosition < firstPosition) {
                    // Counts the rows between the target and the visible range. Example: rows 10
                    // to 14 are shown and the target is 2, which gives 9. A target of 16 gives 2.
                    pixelsPerChild = firstPosition - finalPosition + 1;
                } else if (finalPosition > lastShownPosition) {
                    pixelsPerChild = finalPosition - lastShownPosition;
                }

                // The ratio of rows away to visible children is capped at 1, so one step moves at
                // most one list height. Example: 2 rows away with 5 visible gives 0.4 of the
                // height.
                float speed = Math.abs(pixelsPerChild / (float) childPosition);
                if (speed > 1.0f)
                    speed = 1.0f;
                if (finalPosition < firstPosition) {
                    listView.smoothScrollBy(-(int) (speed * listView.getHeight()), scrollDuration);
                    listView.post(this);
                } else if (finalPosition > lastShownPosition) {
                    listView.smoothScrollBy((int) (speed * listView.getHeight()), scrollDuration);
                    listView.post(this);
                } else {
                    direction = 0;
                    distance = listView.getChildAt(finalPosition - firstPosition).getTop() - direction;
                    // The duration is scaled by the fraction of the list height to travel.
                    // Example: top 200, height 800, duration 400 gives 100 ms.
                    offset = (int) (scrollDuration * (Math.abs(distance) / (float) listView.getHeight()));
                    listView.smoothScrollBy(distance, offset);
                }
                break;
            default:
                //NOP
                break;

        }

    }

}
