/*
 * Turns on zoom focus when the zoom area's enter press fires. Repeated taps while focus is already
 * active change nothing.
 */
package app.home;

import app.navview.TapListener;

public final class ZoomEnterHandler implements TapListener {

    public final ZoomButtonController controller;

    public ZoomEnterHandler(ZoomButtonController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTap() {
        if (!controller.zoomFocusActive) {
            controller.setZoomFocusActive(true);
        }
    }
}
