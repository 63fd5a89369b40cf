/*
 * A LinearLayoutManager that keeps the Context it was built with. It also offers two smooth
 * scrollers: one settles the target item against the start edge of the list, the other against the
 * end edge. Both apply on either axis.
 */
package com.obsatro.navui.sigviewkit.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class RecyclerViewLinearLayoutManager extends LinearLayoutManager {

    public final Context context;

    public RecyclerViewLinearLayoutManager(Context context,
                                           int orientation,
                                           boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    /**
     * With SNAP_TO_START on both axes, the target child ends with its left or top edge aligned to
     * the RecyclerView's left or top edge, whichever orientation is used.
     */
    public static class SnapToStartScroller extends LinearSmoothScroller {
        public SnapToStartScroller(Context context) {
            super(context);
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * Mirror of SnapToStartScroller: the target's right or bottom edge is aligned with the
     * RecyclerView's right or bottom edge.
     */
    public static class SnapToEndScroller extends LinearSmoothScroller {

        public SnapToEndScroller(Context context) {
            super(context);
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_END;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_END;
        }
    }
}
