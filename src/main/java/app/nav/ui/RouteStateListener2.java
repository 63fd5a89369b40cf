/*
 * Forwards timeline scroll changes to the controller: a non-zero second value hides it, and the
 * third value becomes the next element's distance.
 */
package app.nav.ui;

import app.navview.TimelineScrollListener;

public final class RouteStateListener2 implements TimelineScrollListener {
    @Override
    public final void onChange(int first, int second, int third) {
        controller.isHidden = second != 0;
        controller.showNextElementDistance(third);
    }

    public final TimelineController controller;

    public RouteStateListener2(TimelineController controller) {
        this.controller = controller;
    }
}
