package app.text;

import android.view.View;

import com.obsatro.navui.core.Model;

/**
 * Defines the callback signature for receiving click notifications from model.
 */
public interface ClickListener extends Model.Callback {

    /**
     * This method will be invoked when a click occurs.
     * @param view The view that has been clicked.
     */
    void onClick(View view);
}
