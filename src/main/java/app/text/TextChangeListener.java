package app.text;

import com.obsatro.navui.core.Model;

/**
 * Defines the callback signature for receiving text updates from a model.
 */
public interface TextChangeListener extends Model.Callback {

    /**
     * This method will be invoked when the text updates. It passes the new text value.
     *
     * @param text The new text value.
     */
    void onTextChanged2(CharSequence text);
}
