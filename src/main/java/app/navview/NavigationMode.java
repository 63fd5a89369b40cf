/*
 * Navigation screen modes, with static checks for the interactive mode and for the two full-screen
 * modes.
 */
package app.navview;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum NavigationMode {
    NAVIGATION,
    INTERACTIVE,
    ADVANCED_LANE_GUIDANCE,
    JUNCTION_VIEW;

    public static final Companion companion = new Companion(null);

    private NavigationMode() {
    }

    public static final boolean isInteractive(NavigationMode mode) {
        // A null mode gives false here and in isFullScreen, since both compare with == rather than
        // calling a method.
        return mode == NavigationMode.INTERACTIVE;
    }

    /**
     * Junction view and advanced lane guidance take over the whole screen.
     */
    public static final boolean isFullScreen(NavigationMode mode) {
        return mode == NavigationMode.JUNCTION_VIEW || mode == NavigationMode.ADVANCED_LANE_GUIDANCE;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
