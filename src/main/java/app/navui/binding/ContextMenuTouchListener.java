package app.navui.binding;

import android.view.MotionEvent;
import android.view.View;

import com.obsatro.navui.sigviewkit.SigMapContextPopupView;

/**
 * Lets touches on the context menu button through, and afterwards restores the button's pressed
 * state, which stays on while the context menu is open.
 */
public class ContextMenuTouchListener implements View.OnTouchListener {
    public final SigMapContextPopupView popupView;

    public ContextMenuTouchListener(SigMapContextPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // The touch is not consumed, so the button still handles it and its click listener runs.
        // The button clears its pressed state when the touch ends; it is set back once that has
        // happened.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.post(new Runnable() {
                @Override
                public void run() {
                    v.setPressed(popupView.contextMenuButtonPressed);
                }
            });
        }
        return false;
    }
}
