/*
 * Relays a click on a button bar entry to the bar, identifying the entry by the MenuItem stored as
 * the clicked view's tag.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigButtonBarView;

import app.text.ClickListener;
import d.a.a.route.menu.MenuItem;

public final class ButtonBarClickListener2 implements ClickListener {

    public final SigButtonBarView buttonBar;
    public ButtonBarClickListener2(final SigButtonBarView buttonBar) {
        this.buttonBar = buttonBar;
    }

    @Override
    public final void onClick(final View v) {
        // The tag must be a MenuItem or null: null is passed on as is, and any other type throws a
        // ClassCastException.
        buttonBar.notifyButtonClicked((MenuItem) v.getTag());
    }
}
