/*
 * Receives a nav button as the value and shows or hides its view according to the flag fixed at
 * construction. Hidden means GONE, so the button also gives up its layout space.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavButton;

import app.data.ValueConsumer;
import app.screen.NavUtils;

public final class ButtonVisibilityConsumer implements ValueConsumer {

    public final boolean visible;
    
    /**
     * @param visible true to show the button, false to hide it
     */
    public ButtonVisibilityConsumer(boolean visible) {
        this.visible = visible;
    }


    @Override
    public void accept(Object value) {
        boolean visible = this.visible;
        // The value must be a NavButton; any other type throws ClassCastException.
        NavButton button = (NavButton) value;
        int visibility = visible ? View.VISIBLE : View.GONE;
        NavUtils.setVisibilityIfChanged(button.getView(), visibility);
    }
}
