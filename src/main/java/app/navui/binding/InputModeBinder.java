/*
 * Model listener that colours a text input's help label from a validation-state enum stored under
 * the key given at construction. Ordinal 0 selects the disabled colour and ordinal 1 the normal
 * colour. Any other ordinal throws IllegalStateException naming the state.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.support.Log2;

public final class InputModeBinder implements Model.Listener {

    public final AbstractTextInputView view;
    public final Enum inputMode;


    /**
     * Constructs a new {@link app.navui.binding.InputModeBinder} instance.
     */
    public InputModeBinder(AbstractTextInputView view, Enum inputMode) {
        this.view = view;
        this.inputMode = inputMode;
    }

    @Override
    public void onChanged() {
        AbstractTextInputView view = this.view;
        Enum inputMode = this.inputMode;
        // A null value from the model throws NullPointerException at ordinal().
        NavInputField.ValidationState newInputMode = (NavInputField.ValidationState) view.model.getEnum(inputMode);

        switch (newInputMode.ordinal()) {
            case 0:
                view.helpLabel.setTextColor(view.disabledTextColor);
                break;
            case 1:
                view.helpLabel.setTextColor(view.normalTextColor);
                break;
            // Reordering or adding ValidationState constants changes which colour each state gets
            // or makes it throw here.
            default:
                throw new IllegalStateException(Log2.newBuilder("Not supported Input Mode:").append(newInputMode.name()).toString());
        }
    }
}
