package app.text;

import com.obsatro.navui.core.Model;

/**
 * Defines the callback signature for receiving checked state changes from a model.
 */
public interface CheckedChangeListener extends Model.Callback {

    /**
     * This method will be invoked when the checked member changes.
     *
     * @param id The ID of the checked member.
     */
    void onCheckedChanged(int id);
}
