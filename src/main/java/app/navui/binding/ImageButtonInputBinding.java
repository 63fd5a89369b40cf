package app.navui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;

/**
 * Binds a button to an input field. Sets the button image to the specified image and makes the button visible
 * depending on whether the input field has text.
 */
public final class ImageButtonInputBinding extends BaseButtonBinder {

    public final int imageResId;

    /**
     * Create the ImageButtonInputBinding.
     *
     * @param button The button to bind.
     * @param imageResId The resource ID for the button image.
     */
    public ImageButtonInputBinding(final NavButton button, final int imageResId) {
        super(button, null);
        this.imageResId = imageResId;
    }

    @Override
    public void bindInput(final NavInputField inputField) {
        // The image is set on every bind. Visibility follows the field: any text shows the button,
        // and an empty field uses GONE, so the button takes no layout space.
        button.setImage(this.imageResId);
        if (inputField.getText().length() > 0) {
            button.getView().setVisibility(View.VISIBLE);
        } else {
            button.getView().setVisibility(View.GONE);
        }
    }

}
