/*
 * Touch listener that changes the alpha of a grid item's icon background across a press gesture.
 */
package app.navui.binding;

import android.view.MotionEvent;
import android.view.View;

import app.navview.Visibility2;

import com.obsatro.navui.sigviewkit.SigGridItemView;

/**
 * Dims the icon background of a grid item while it is pressed.
 */
public final class GridItemTouchHighlighter implements View.OnTouchListener {

    public final SigGridItemView view;

    public GridItemTouchHighlighter(SigGridItemView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final SigGridItemView itemView = this.view;
        // Acts only when the icon background exists and itemVisibility is GONE; otherwise touches
        // leave the alpha alone.
        if (itemView.iconBackground != null && itemView.itemVisibility == Visibility2.GONE) {
            switch (event.getAction()) {
                // Other actions, such as moves, make no change.
                case MotionEvent.ACTION_DOWN:
                    itemView.iconBackground.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Cancel restores the alpha as up does, so an aborted gesture does not leave the
                // icon at half opacity.
                case MotionEvent.ACTION_UP:
                    itemView.iconBackground.setAlpha(1f);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
