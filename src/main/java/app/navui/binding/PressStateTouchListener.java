package app.navui.binding;

import android.view.MotionEvent;
import android.view.View;

/**
 * On touch it updates the pressed state of the view taking into account the value of the
 * anchor view. This allows to match the pressed state of any view with the pressed state
 * of the anchor view.
 */
public final class PressStateTouchListener implements View.OnTouchListener {

    public final View view;

    public final View anchorView;

    public PressStateTouchListener(View view, View anchorView) {
        this.view = view;
        this.anchorView = anchorView;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // do not consume the event
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                break;
            default:
                // Moves and other actions mirror the anchor's pressed state so both views stay in
                // step during the gesture.
                view.setPressed(anchorView.isPressed());
                break;
        }
        return false;
    }
}
