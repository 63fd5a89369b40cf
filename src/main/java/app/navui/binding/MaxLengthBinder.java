/*
 * Copies the integer under the given key of the owner's model into the owner's input field as its
 * maximum length each time the model changes.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;

public final class MaxLengthBinder implements Model.Listener {

    public final AbstractTextInputView owner;

    public final Enum key;

    public MaxLengthBinder(AbstractTextInputView owner, Enum key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onChanged() {
        int maxLength = owner.model.getInt(key);
        this.owner.inputField.setMaxLength(maxLength);
    }
}
