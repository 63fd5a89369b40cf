/*
 * Model callback that receives a view and the MotionEvent of a touch on it.
 */
package app.text;

import android.view.MotionEvent;
import android.view.View;

import com.obsatro.navui.core.Model;

public interface TouchListener extends Model.Callback2 {
    void onTouch(View view, MotionEvent motionEvent);
}
