/*
 * Receives a main menu's custom panel and refreshes it. While the root view's tree observer is
 * alive, it also enables paging and adds a layout listener for the panel.
 */
package app.navui.binding;

import android.view.ViewTreeObserver;

import app.data.ValueConsumer;

import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavCustomPanelView;

public final class MainMenuPanelReadyListener implements ValueConsumer<NavCustomPanelView> {

    public final SigMainMenuView menuPanelHolder;

    @Override
    public void accept(final NavCustomPanelView value) {
        SigMainMenuView panelHolder = menuPanelHolder;

        value.refreshPanel();
        ViewTreeObserver viewTreeObserver = panelHolder.rootView.getViewTreeObserver();
        // Adding a listener to a dead observer throws, so in that case paging is left as it was.
        if (viewTreeObserver.isAlive()) {
            panelHolder.pagingEnabled = true;
            viewTreeObserver.addOnGlobalLayoutListener(new MainMenuLayoutListener(panelHolder, value));
        }
    }

    public MainMenuPanelReadyListener(final SigMainMenuView menuPanelHolder) {
        this.menuPanelHolder = menuPanelHolder;
    }
}
