package app.navui.binding;

import app.data.ValueConsumer;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import com.obsatro.navui.viewkit.NavMainMenuBottomBarView;

/**
 * Shows or hides a bottom bar view with the flag fixed at construction.
 */
public final class BottomBarVisibilitySetter implements ValueConsumer {

    public final boolean visible;

    @Override
    public final void accept(Object bottomBar) {
        boolean visible = this.visible;
        ViewWrapper barView = (NavMainMenuBottomBarView) bottomBar;
        // 0 is View.VISIBLE and 8 is View.GONE.
        NavUtils.setVisibilityIfChanged(barView.getView(), visible ? 0 : 8);
    }

    public BottomBarVisibilitySetter(boolean visible) {
        this.visible = visible;
    }
}
