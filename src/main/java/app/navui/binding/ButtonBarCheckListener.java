/*
 * Turns a press on a combined button in the button bar into a toggle of a menu item, then forwards
 * that item to the bar.
 */
package app.navui.binding;

import android.view.View;

import d.a.a.route.menu.MenuItem;
import app.screen.NavUtils;
import app.text.CombinedButtonListener;

import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.sigviewkit.SigButtonBarView;

public final class ButtonBarCheckListener implements CombinedButtonListener {

    public final SigButtonBarView buttonBarView;

    public ButtonBarCheckListener(final SigButtonBarView buttonBarView) {
        this.buttonBarView = buttonBarView;
    }

    @Override
    public final void onCombinedButton(final View view, final NavCombinedButton.Position2 position) {
        final SigButtonBarView buttonBarView = this.buttonBarView;

        final MenuItem item = (MenuItem) view.getTag();
        // Position index 0 means unchecked, and any other index checks the item, so index 1 on a
        // two-position button checks it.
        item.setChecked(position.index != 0);
        NavUtils.playClickSound(view);
        buttonBarView.notifyButtonClicked(item);
    }
}
