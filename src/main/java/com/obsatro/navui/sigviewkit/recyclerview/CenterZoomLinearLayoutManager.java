/*
 * Scales the height of each visible child by how far its horizontal center sits from the middle of
 * the list, and lays items out horizontally only. The scales are recomputed after every layout
 * pass and after every horizontal scroll, so they follow children as they move. Any other
 * orientation is rejected.
 */
package com.obsatro.navui.sigviewkit.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shrinks items that are further from center.
 */
public class CenterZoomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Items whose center lies within (1 - falloffRatio) of half the layout size from the layout
     * center keep their full height; further out they shrink linearly, down to [1 - shrinkFactor]
     * at the edge.
     */
    public final float falloffRatio = 0.7f;

    /**
     * An item centered exactly on an edge, or beyond it, gets scale 1 - 0.1 = 0.9.
     */
    public final float shrinkFactor = 0.1f;

    /**
     * Orientation is fixed to horizontal, not reversed.
     */
    public CenterZoomLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs after the pass has placed its children, so the scale of each child matches where it
        // now sits.
        updateChildScales();
    }

    @Override
    public void setOrientation(int orientation) {
        // The scale math uses only left and right edges and the width, so a vertical layout is
        // refused rather than scaled wrongly.
        if (orientation != LinearLayoutManager.HORIZONTAL) {
            throw new UnsupportedOperationException("orientation " + orientation + " is currently not supported");
        }
        super.setOrientation(orientation);
    }

    public final void updateChildScales() {

        //#hardcode Assumes HORIZONTAL orientation
        float center = (getWidth()) / 2f;
        Function1<View, Unit> action = new Function1<View, Unit>() {
            @Override
            public Unit invoke(View child) {
                int childStart = getDecoratedLeft(child);
                int childEnd = getDecoratedRight(child);
                float childCenter = (childStart + childEnd) / 2f;

                // fadeFactor is the child center's distance from the nearer edge, clamped at 0.
                // For example, with width 1000: center 500, falloff 350. A child centered at 600
                // gets fadeFactor 400 > 350, so scale 1. A child at 100 gets fadeFactor 100, so
                // scale is 1 - (1 - 100/350) * 0.1 ≈ 0.929.
                float falloff = falloffRatio * center;
                float fadeFactor =
                        java.lang.Math.max(0f, center - java.lang.Math.abs(center - childCenter));
                // A zero width makes falloff 0; this check returns 1 instead of dividing by zero.
                float scale = fadeFactor > falloff || Float.valueOf(falloff).equals(0f)
                        ? 1f
                        : 1f - (1f - fadeFactor / falloff) * shrinkFactor;
                // Only Y is scaled, so widths, and with them the spacing between items, stay as
                // laid out.
                child.setScaleY(scale);
                return Unit.INSTANCE;
            }
        };

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            action.invoke(childView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx,
                                    RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        int animateBy;
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // The super call moves the children and returns the distance actually consumed. The
            // scales are then recomputed from the moved positions.
            animateBy = super.scrollHorizontallyBy(dx, recycler, state);
            updateChildScales();
        } else {
            animateBy = 0;
        }
        return animateBy;
    }
}
