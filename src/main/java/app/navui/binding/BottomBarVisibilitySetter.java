/*
 * Value consumer that shows or hides a bottom bar with a fixed flag, using VISIBLE for true and
 * GONE for false.
 */
package app.navui.binding;

import android.view.View;

import app.data.ValueConsumer;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import com.obsatro.navui.viewkit.NavMainMenuBottomBarView;

public final class BottomBarVisibilitySetter implements ValueConsumer {

    public final boolean visible;

    @Override
    public final void accept(Object bottomBar) {
        boolean visible = this.visible;
        // The consumed value must be a NavMainMenuBottomBarView, or the cast throws
        // ClassCastException.
        ViewWrapper barView = (NavMainMenuBottomBarView) bottomBar;
        NavUtils.setVisibilityIfChanged(barView.getView(), visible ? View.VISIBLE : View.GONE);
    }

    public BottomBarVisibilitySetter(boolean visible) {
        this.visible = visible;
    }
}
