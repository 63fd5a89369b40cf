/*
 * Runnable that clears the pressed state of a button's view when run, so the release can be posted
 * for later.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavButton;

import app.text.Control;

public final class ZoomButtonUnpresser implements java.lang.Runnable {
    public final NavButton button;

    public ZoomButtonUnpresser(NavButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        Control control = this.button;
        control.getView().setPressed(false);
    }
}
