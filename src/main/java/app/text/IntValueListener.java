package app.text;

import com.obsatro.navui.core.Model;

/**
 * Defines the callback signature for receiving integer value updates from a model.
 */
public interface IntValueListener extends Model.Callback {

    /**
     * This method will be invoked when the value has updated.
     * @param value The new value.
     */
    void onIntValue(int value);
}
