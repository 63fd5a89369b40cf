/*
 * Dismiss handler for the zoom controller. It acts only while zoom focus is active: it clears the
 * focus and then shows the zoom buttons temporarily.
 */
package app.home;

import app.navview.DismissListener;

public final class PanelCloseTask implements DismissListener {
    public final ZoomButtonController view;
    
    @Override
    public final void onDismiss() {
        if (this.view.zoomFocusActive) {
            this.view.setZoomFocusActive(false);
            this.view.showZoomButtonsTemporarily();
        }
    }
    
    public PanelCloseTask(final ZoomButtonController view) {
        this.view = view;
    }
}
