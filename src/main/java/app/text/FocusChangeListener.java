package app.text;

import android.view.View;

import com.obsatro.navui.core.Model;

/**
 * Receives focus gain and loss of a view.
 */
public interface FocusChangeListener extends Model.Callback2 {
    void onFocusChanged(View view, boolean hasFocus);
}
