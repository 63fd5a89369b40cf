/*
 * Item decoration that adds the same fixed pixel gap below every item of a RecyclerView.
 */
package app.ui.pagedots;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacingPixelSize) {
        this.bottomSpacing = bottomSpacingPixelSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is written, and the position is not checked, so the last item
        // gets the gap as well.
        outRect.bottom = bottomSpacing;
    }

}
