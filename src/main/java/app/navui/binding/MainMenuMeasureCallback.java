package app.navui.binding;

import app.data.ValueConsumer;
import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavCustomPanelView;

public final class MainMenuMeasureCallback implements ValueConsumer {
    public final SigMainMenuView.CustomPanelListener menuView;

    public MainMenuMeasureCallback(final SigMainMenuView.CustomPanelListener menuView) {
        this.menuView = menuView;
    }

    /**
     * The panel must already be measured; its measured width is stored before the animator is
     * posted, so the animator sees it.
     */
    @Override
    public void accept(final Object panel) {
        final NavCustomPanelView panelView = (NavCustomPanelView) panel;
        menuView.mainMenuPresenter.menuWidth = panelView.getView().getMeasuredWidth();
        // Posting defers the animation to a later pass of the handler's message loop.
        menuView.mainMenuPresenter.handler.post(new MainMenuPanelAnimator(menuView, panelView));
    }
}
