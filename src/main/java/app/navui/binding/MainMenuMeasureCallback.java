package app.navui.binding;

import app.data.ValueConsumer;
import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavCustomPanelView;

public final class MainMenuMeasureCallback implements ValueConsumer {
    public final SigMainMenuView menuView;

    public MainMenuMeasureCallback(final SigMainMenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * The panel must already be measured; its measured width is stored before the animator is
     * run, so the animator sees it.
     */
    @Override
    public void accept(final Object panel) {
        final NavCustomPanelView panelView = (NavCustomPanelView) panel;
        menuView.menuState = panelView.getView().getMeasuredWidth();
        // The animator runs on the bottom bar, when the layout has one.
        menuView.bottomBar.peek(new MainMenuPanelAnimator(menuView, panelView));
    }
}
