package app.navui.binding;

import android.view.View;

import app.text.ClickListener;
import d.a.a.route.menu.MenuItem;

import com.obsatro.navui.sigviewkit.SigButtonBarView;

import java.util.Objects;

/**
 * Listener for clicking on buttons in the SigButtonBarView. Passes the click to the menu item of the clicked button.
 */
public final class ButtonBarClickListener implements ClickListener {
    public final SigButtonBarView buttonBar;

    /**
     * Creates a new instance.
     * @param buttonBar The {@link SigButtonBarView} containing the buttons.
     */
    public ButtonBarClickListener(final SigButtonBarView buttonBar) {
        this.buttonBar = buttonBar;
    }

    /**
     * The tag of the clicked view must be a MenuItem. Any other tag throws ClassCastException, and
     * a missing tag throws NullPointerException.
     */
    @Override
    public void onClick(final View view) {
        // Fails fast if the listener was built without a button bar, even though the bar is not
        // used afterwards.
        Objects.requireNonNull(buttonBar);
        ((MenuItem) view.getTag()).clearState();
    }
}
