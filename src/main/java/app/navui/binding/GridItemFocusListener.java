/*
 * On each focus change of a grid item, hands the new focus state, the item root's current size and
 * its on-screen position to the item's touch drawable helper.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigGridItemView;

import app.util.TouchDrawableHelper;

public class GridItemFocusListener implements View.OnFocusChangeListener {
    public final SigGridItemView itemView;

    public GridItemFocusListener(final SigGridItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        final TouchDrawableHelper drawableHelper = itemView.styleHelper;
        final int width = itemView.rootView.getWidth();
        final int height = itemView.rootView.getHeight();
        final int[] xyLocation = new int[2];
        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels. Size and
        // position are read at the moment of the focus change, so an unlaid-out root reports width
        // and height 0.
        itemView.rootView.getLocationOnScreen(xyLocation);
        drawableHelper.updateVisibility(hasFocus, width, height, xyLocation);
    }
}
