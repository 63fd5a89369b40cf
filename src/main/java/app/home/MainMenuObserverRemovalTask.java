/*
 * When executed, unregisters the presenter's mainMenuClickCallback from MAIN_MENU_CLICK_LISTENER.
 * The callback is read from the presenter at that moment, not when this task is built.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;

import app.util.Releasable;

public final class MainMenuObserverRemovalTask implements Releasable {
    public final HomeMenuPresenter home;
    
    @Override
    public final void execute() {
        this.home.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.MAIN_MENU_CLICK_LISTENER, this.home.mainMenuClickCallback);
    }
    
    public MainMenuObserverRemovalTask(final HomeMenuPresenter home) {
        this.home = home;
    }
}
