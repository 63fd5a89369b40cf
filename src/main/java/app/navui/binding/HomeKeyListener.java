/*
 * Key listener for the home view that acts only on key-up. Centre and Enter click the main menu
 * button. The four D-pad directions write their key code into the model's KEYCODE_HANDLING
 * attribute for the model side to handle. Every other key and every key-down is ignored. It
 * returns false in every case, so the view system goes on dispatching the event.
 */
package app.navui.binding;

import android.view.KeyEvent;
import android.view.View;

import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

import java.util.Objects;

public final class HomeKeyListener implements View.OnKeyListener {

    public final SigHomeView owner;


    /**
     * Constructs a new {@link HomeKeyListener} instance.
     */
    public HomeKeyListener(SigHomeView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        SigHomeView owner = this.owner;
        // A listener built with a null owner throws NullPointerException on its first key event,
        // before any key is examined.
        Objects.requireNonNull(owner);
        boolean handled = false;
        // on key up: enter clicks, D-pad directions are passed to the model
        if (1 == action) {
            switch (keyCode) {
                // Centre and Enter both click the main menu button directly instead of going
                // through the model.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: {
                    owner.mainMenuButton.getView().performClick();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    owner.getModel().putInt(NavHomeView.HomeViewAttribute.KEYCODE_HANDLING,
                        KeyEvent.KEYCODE_DPAD_UP);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    owner.getModel().putInt(NavHomeView.HomeViewAttribute.KEYCODE_HANDLING,
                        KeyEvent.KEYCODE_DPAD_DOWN);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    owner.getModel()
                        .putInt(NavHomeView.HomeViewAttribute.KEYCODE_HANDLING, KeyEvent.KEYCODE_DPAD_LEFT);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    owner.getModel()
                        .putInt(NavHomeView.HomeViewAttribute.KEYCODE_HANDLING, KeyEvent.KEYCODE_DPAD_RIGHT);
                    break;
                }
            }
        }

        // handled is never set to true, so false is returned even for keys acted on above.
        return handled;
    }
}
