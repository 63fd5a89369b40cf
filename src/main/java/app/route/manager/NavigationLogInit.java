/*
 * Shared Action whose execute only reads the static MANAGER_DESCRIPTOR of NavigationManagerImpl.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.util.Action;

public final class NavigationLogInit implements Action {
    public static final NavigationLogInit INSTANCE = new NavigationLogInit();

    @Override
    public void execute() {
        var log = NavigationManagerImpl.MANAGER_DESCRIPTOR;
    }
}
