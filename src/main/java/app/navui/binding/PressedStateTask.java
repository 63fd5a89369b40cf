package app.navui.binding;

import com.obsatro.navui.controlport.NavButton;

import app.text.Control;

/**
 * Runnable which sets the button's view to the pressed state.
 */
public final class PressedStateTask implements Runnable {
    public final NavButton button;

    public PressedStateTask(final NavButton button) {
        this.button = button;
    }

    /**
     * Forces the pressed state without a touch; nothing here clears it again.
     */
    @Override
    public final void run() {
        ((Control)this.button).getView().setPressed(true);
    }
}
