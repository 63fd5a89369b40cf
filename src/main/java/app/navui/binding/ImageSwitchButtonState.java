/*
 * Button binder that picks one of two image resources depending on whether the bound input field
 * contains text.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;

/**
 * A button state that switches between two images depending on whether the input field has text.
 */
public final class ImageSwitchButtonState extends BaseButtonBinder {

    public final int activeImage;
    public final int inactiveImage;

    public ImageSwitchButtonState(final NavButton button, final int activeImage, final int inactiveImage) {
        super(button, null);
        this.activeImage = activeImage;
        this.inactiveImage = inactiveImage;
    }

    @Override
    public void bindInput(final NavInputField inputField) {
        // Text of length 0 selects inactiveImage; one character or more selects activeImage.
        boolean hasInput = inputField.getText().length() > 0;
        if (hasInput) {
            button.setImage(activeImage);
        } else {
            button.setImage(inactiveImage);
        }
        // The button is made visible on every bind, whichever image was chosen, so an earlier
        // hidden state does not persist.
        button.getView().setVisibility(View.VISIBLE);
    }
}
