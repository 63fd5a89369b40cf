/*
 * Absolute-position ViewGroup: each child that is not GONE sits at the padding corner plus the
 * left and top pixel offsets in its own LayoutParams. Measuring sizes every child with the
 * parent's specs. It then sizes the container to the farthest child right and bottom edges plus
 * padding, and resolves the result against the specs through resolveDimension. Children may
 * overlap, and sizes and offsets are used exactly as set, with no other constraint.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CartesianLayout extends ViewGroup {

    @Override
    public boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        // Other kinds of params fail this check, so ViewGroup converts them through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof LayoutParams;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false lets children show pressed state at once instead of after a delay.
        return false;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A default child sits at the content origin with offset 0, 0.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams lp) {
        // Converted params keep width and height; the offsets start at 0.
        return new LayoutParams(lp);
    }

    @Override public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Right and bottom padding play no part in placement, so a child can extend past
                // them.
                final int childL = getPaddingLeft() + lp.leftOffset;
                final int childT = getPaddingTop() + lp.topOffset;
                child.layout(childL, childT, childL + child.getMeasuredWidth(), childT + child.getMeasuredHeight());
            }
        }
    }

    @Override public void onMeasure(final int widthSpec, final int heightSpec) {
        final int count = getChildCount();
        // measureChildren passes the parent's own specs to every child that is not GONE.
        measureChildren(widthSpec, heightSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final int childRight = lp.leftOffset + child.getMeasuredWidth();
                final int childBottom = lp.topOffset + child.getMeasuredHeight();
                maxWidth = Math.max(maxWidth, childRight);
                maxHeight = Math.max(maxHeight, childBottom);
            }
        }
        // For example, padding of 8 on each side and a child with offset 10 and width 50 give 8 +
        // 60 + 8 = 76.
        final int width = getPaddingLeft() + maxWidth + getPaddingRight();
        // The minimum height is applied here, and the minimum width in the next statement.
        final int height = Math.max(getPaddingTop() + maxHeight + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveDimension(Math.max(width, getSuggestedMinimumWidth()), widthSpec, 0),
                             resolveDimension(height, heightSpec, 0));
    }

    public CartesianLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CartesianLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * AT_MOST caps the size and flags MEASURED_STATE_TOO_SMALL when the preferred size is larger;
     * AT_MOST 100 with a preferred size of 120 gives 100 with that flag. EXACTLY returns the spec
     * size. UNSPECIFIED returns the preferred size.
     */
    public static int resolveDimension(final int preferredSize, final int measuredSpec, final int childMeasuredState) {
        final int mode = MeasureSpec.getMode(measuredSpec);
        final int size = MeasureSpec.getSize(measuredSpec);
        final int resolved;
        switch (mode) {
        case MeasureSpec.AT_MOST:
            if (size < preferredSize) {
                resolved = size | MEASURED_STATE_TOO_SMALL;
            } else {
                resolved = preferredSize;
            }
            break;
        case MeasureSpec.EXACTLY:
            resolved = size;
            break;
        case MeasureSpec.UNSPECIFIED:
        default:
            resolved = preferredSize;
            break;
        }
        // onMeasure passes 0 here, so no child state is merged.
        return resolved | (childMeasuredState & MEASURED_STATE_MASK);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * Pixel offset from the left content edge, inside the padding.
         */
        public int leftOffset;

        public int topOffset;

        public LayoutParams(final int width, final int height, final int leftOffset, final int topOffset) {
            super(width, height);
            this.leftOffset = leftOffset;
            this.topOffset = topOffset;
        }

        public LayoutParams(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            // Inflated params do not read offsets from XML, so they always start at 0, 0.
            this.leftOffset = 0;
            this.topOffset = 0;
        }

        public LayoutParams(final ViewGroup.LayoutParams layoutParams) {
            // Copied params keep only width and height, so the offsets start at 0.
            super(layoutParams);
        }
    }
}
