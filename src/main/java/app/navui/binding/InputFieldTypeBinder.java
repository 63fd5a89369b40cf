/*
 * Pushes the input field type stored under a given key of the owner's model onto the owner's input
 * field whenever the model changes.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

public final class InputFieldTypeBinder implements Model.Listener {

    public final AbstractTextInputView owner;

    public final Enum key;

    public InputFieldTypeBinder(AbstractTextInputView owner, Enum key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onChanged() {
        // The value is cast, so anything other than an InputFieldType under the key throws
        // ClassCastException.
        NavInputField.InputFieldType type = (NavInputField.InputFieldType) owner.model.getObject(key);
        this.owner.inputField.setInputFieldType(type);
    }
}
