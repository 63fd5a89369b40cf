/*
 * Holds child views of the next-instruction container, assigned from outside, and reports four of
 * them as measured width plus horizontal margins. The results are meaningful only after a measure
 * pass, and each view must be set before its getter is called.
 */
package app.ui.nip.morph;

import android.view.View;
import android.view.ViewGroup;

/**
 * Child views of the next instruction container, with helpers for their widths including margins.
 */
public class NipChildViews {
    public View nipView;
    public View chainedView;
    public View leftView;
    public View rightView;
    public View laneView;
    public View optionalView;

    /**
     * A zero width skips the margins, so a view that measured 0 counts as 0; for example, width
     * 120 with margins 8 and 4 gives 132. The layout params must be MarginLayoutParams, or the
     * cast throws.
     */
    public final int getLeftWidth() {
        int width = leftView.getMeasuredWidth();
        if (width > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) leftView
                    .getLayoutParams();
            width += params.leftMargin + params.rightMargin;
        }
        return width;
    }

    public final int getChainedWidth() {
        int width = chainedView.getMeasuredWidth();
        if (width > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) chainedView
                    .getLayoutParams();
            width += params.leftMargin + params.rightMargin;
        }
        return width;
    }

    public final int getOptionalWidth() {
        int width = optionalView.getMeasuredWidth();
        if (width > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) optionalView
                    .getLayoutParams();
            width += params.leftMargin + params.rightMargin;
        }
        return width;
    }

    public final int getRightWidth() {
        // Unlike the other getters, this counts a GONE right view as 0, whatever its last measured
        // width was.
        int width = (rightView.getVisibility() != View.GONE) ? rightView.getMeasuredWidth()
                : 0;
        if (width > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightView
                    .getLayoutParams();
            width += params.leftMargin + params.rightMargin;
        }
        return width;
    }

}
