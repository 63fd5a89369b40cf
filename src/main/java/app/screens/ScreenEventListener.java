/*
 * Listens for menu item changes on a BaseScreen and schedules a screen update when a changed item
 * has one particular flag bit set.
 */
package app.screens;

import d.a.a.route.menu.MenuChangeListener;
import d.a.a.route.menu.MenuItem;

public final class ScreenEventListener implements MenuChangeListener {
    public final BaseScreen screen;

    @Override
    public final void onItemChanged(MenuItem menuItem) {
        BaseScreen screen = this.screen;
        // Only reacts to items carrying the 0x40000000 flag
        if (menuItem.isFlagSet(1073741824)) {
            screen.scheduleUpdate();
        }
    }

    public ScreenEventListener(BaseScreen baseScreen) {
        this.screen = baseScreen;
    }
}
