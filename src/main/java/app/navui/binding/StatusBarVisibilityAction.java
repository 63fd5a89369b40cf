/*
 * Consumer that shows or hides a status bar view by the hidden flag fixed at construction.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.viewkit.NavStatusBarView;

import app.data.ValueConsumer;
import app.screen.NavUtils;

public final class StatusBarVisibilityAction implements ValueConsumer {

    public final boolean hidden;

    public StatusBarVisibilityAction(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void accept(Object statusBarView) {
        boolean hidden = this.hidden;
        // The argument must be a NavStatusBarView; hiding uses GONE, so the bar gives up its
        // space.
        NavUtils.setVisibilityIfChanged(((NavStatusBarView) statusBarView).getView(), hidden ? View.GONE : View.VISIBLE);
    }
}
