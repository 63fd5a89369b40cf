package app.text;

import android.view.View;

import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.core.Model;

/**
 * Defines the callback signature for receiving button notifications from model.
 */
public interface CombinedButtonListener extends Model.Callback {

    /**
     * Called with the view and the part of the combined button that was used.
     */
    void onCombinedButton(View view, NavCombinedButton.Position2 position);
}
