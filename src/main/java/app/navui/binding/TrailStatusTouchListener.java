/*
 * Gives the trail navigation status button touch feedback by recoloring its text, unless
 * touchFeedbackDisabled is set. It always returns false, so the view still handles the touch
 * itself.
 */
package app.navui.binding;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import com.obsatro.navui.sigviewkit.SigTrailNavigationStatusView;

import kotlin.jvm.internal.Intrinsics;

public final class TrailStatusTouchListener implements View.OnTouchListener {
    public final SigTrailNavigationStatusView statusView;

    public TrailStatusTouchListener(SigTrailNavigationStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullExpressionValue(v, "v");
        // onTouch runs before the view handles this event, so pressed still holds the state left
        // by earlier events.
        boolean pressed = v.isPressed();
        Intrinsics.checkNotNullExpressionValue(event, "event");
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                // For a move or any other action, the normal color is set only when feedback is on
                // and the view is not pressed. Otherwise the button's current color is applied
                // again.
                int color = !statusView.touchFeedbackDisabled && !pressed
                        ? statusView.normalTextColor()
                        : statusView.navButton.getTextColor();
                statusView.navButton.setTextColor(ColorStateList.valueOf(color));
            } else if (!statusView.touchFeedbackDisabled && pressed && !statusView.focused) {
                statusView.navButton.setTextColor(ColorStateList.valueOf(statusView.normalTextColor()));
            }
        } else if (!statusView.touchFeedbackDisabled && !pressed && !statusView.focused) {
            // Down shows the pressed color only when the view is neither pressed nor focused.
            statusView.navButton.setTextColor(ColorStateList.valueOf(statusView.pressedTextColor()));
        }
        return false;
    }
}
