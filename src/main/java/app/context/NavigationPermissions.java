package app.context;

/**
 * Every check returns true whatever the guard says.
 */
public final class NavigationPermissions {

    /**
     * Checks if a navigation is permitted.
     *
     * @return always true.
     */
    public static boolean canNavigate(NavigationGuard navigationGuard) {
        return true;
    }

    /**
     * Checks if it is permitted to leave a screen.
     *
     * @return always true.
     */
    public static boolean canLeave(NavigationGuard navigationGuard) {
        return true;
    }

    /**
     * Checks if a navigation back is permitted.
     *
     * @return always true.
     */
    public static boolean canGoBack(NavigationGuard navigationGuard) {
        return true;
    }
}
