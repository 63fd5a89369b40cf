package app.view.touch;

import android.view.MotionEvent;

/**
 * Receives the platform touch events made from the head unit's touch notifications.
 */
public interface MotionEventListener {
    void onMotionEvent(MotionEvent event);
}
