package app.text;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.obsatro.navui.core.Model;

/**
 * Defines the callback signature for receiving key and touch events from a model.
 */
public interface KeyAndTouchListener extends Model.Callback {

    /**
     * Called when a key event is dispatched to a view.
     *
     * @param v     The view receiving the key event.
     * @param event The key event.
     */
    void onKey(View v, KeyEvent event);

    /**
     * Called when a touch event is dispatched to a view.
     *
     * @param v     The view receiving the touch.
     * @param event The touch event.
     */
    void onTouch(View v, MotionEvent event);
}
