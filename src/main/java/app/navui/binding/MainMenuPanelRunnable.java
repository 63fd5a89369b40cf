/*
 * When run, asks the main menu's bottom bar to peek, passing a transition listener for the given
 * panel. This happens only while paging is enabled on the menu view.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavCustomPanelView;

public final class MainMenuPanelRunnable implements Runnable {
    public final MainMenuLayoutListener menuOwner;
    public final NavCustomPanelView panelView;

    public MainMenuPanelRunnable(final MainMenuLayoutListener menuOwner, final NavCustomPanelView panelView) {
        this.menuOwner = menuOwner;
        this.panelView = panelView;
    }

    @Override
    public final void run() {
        final SigMainMenuView mainMenuView = menuOwner.menuHolder;
        // The menu view is fetched through the owner at run time, not at construction. With paging
        // disabled the run is a no-op.
        if (mainMenuView.pagingEnabled) {
            mainMenuView.bottomBar.peek(new PanelTransitionListener(menuOwner, panelView));
        }
    }
}
