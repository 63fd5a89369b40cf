/*
 * Applies one visibility, fixed at construction, to each navigation button passed to accept.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavButton;

import app.data.ValueConsumer;
import app.screen.NavUtils;

/**
 * Responsible for changing button visibility.
 */
public final class ButtonVisibilityCallback implements ValueConsumer {
    public final boolean visible;

    public ButtonVisibilityCallback(final boolean visible) {
        this.visible = visible;
    }

    @Override
    public void accept(final Object navButton) {
        // The argument must be a NavButton or the cast throws; true maps to VISIBLE and false to
        // GONE.
        NavUtils.setVisibilityIfChanged(((NavButton) navButton).getView(), visible ? View.VISIBLE : View.GONE);
    }
}
