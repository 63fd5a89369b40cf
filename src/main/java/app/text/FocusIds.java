/*
 * Holds the four next-focus target ids for a view and copies them onto it, using two sentinel
 * values so a direction can be left alone or pointed at the view itself.
 */
package app.text;

import android.view.View;

public class FocusIds {
    public int nextFocusUpId;
    public int nextFocusDownId;
    public int nextFocusLeftId;
    public int nextFocusRightId;

    /**
     * Every direction starts at Integer.MIN_VALUE, so applying a default instance changes none of
     * the view's focus links.
     */
    public FocusIds() {
        this.nextFocusUpId = Integer.MIN_VALUE;
        this.nextFocusDownId = Integer.MIN_VALUE;
        this.nextFocusLeftId = Integer.MIN_VALUE;
        this.nextFocusRightId = Integer.MIN_VALUE;
    }

    // Integer.MAX_VALUE points focus at the view itself, Integer.MIN_VALUE leaves it unchanged
    public void applyNextFocusIds(View view) {
        // A null view is ignored; each direction is handled on its own, so setting only
        // nextFocusDownId changes only that link.
        if (view != null) {
            int up = this.nextFocusUpId;
            if (up == Integer.MAX_VALUE) {
                view.setNextFocusUpId(view.getId());
            } else if (up != Integer.MIN_VALUE) {
                view.setNextFocusUpId(up);
            }
            int down = this.nextFocusDownId;
            if (down == Integer.MAX_VALUE) {
                view.setNextFocusDownId(view.getId());
            } else if (down != Integer.MIN_VALUE) {
                view.setNextFocusDownId(down);
            }
            int left = this.nextFocusLeftId;
            if (left == Integer.MAX_VALUE) {
                view.setNextFocusLeftId(view.getId());
            } else if (left != Integer.MIN_VALUE) {
                view.setNextFocusLeftId(left);
            }
            int right = this.nextFocusRightId;
            if (right == Integer.MAX_VALUE) {
                view.setNextFocusRightId(view.getId());
            } else if (right != Integer.MIN_VALUE) {
                view.setNextFocusRightId(right);
            }
        }
    }

    /**
     * Parameters run left, up, right, down, not in field order; the MIN_VALUE assignments are
     * overwritten at once by the four arguments.
     */
    public FocusIds(int nextFocusLeftId, int nextFocusUpId, int nextFocusRightId, int nextFocusDownId) {
        this.nextFocusUpId = Integer.MIN_VALUE;
        this.nextFocusDownId = Integer.MIN_VALUE;
        this.nextFocusLeftId = Integer.MIN_VALUE;
        this.nextFocusRightId = Integer.MIN_VALUE;
        this.nextFocusLeftId = nextFocusLeftId;
        this.nextFocusUpId = nextFocusUpId;
        this.nextFocusRightId = nextFocusRightId;
        this.nextFocusDownId = nextFocusDownId;
    }
}
