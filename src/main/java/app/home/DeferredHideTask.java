/*
 * A runnable that hides the zoom buttons by calling setZoomButtonsVisible(false) on the controller
 * it was built with.
 */
package app.home;

public final class DeferredHideTask implements Runnable {
    public final ZoomButtonController view;
    
    @Override
    public final void run() {
        this.view.setZoomButtonsVisible(false);
    }
    
    public DeferredHideTask(final ZoomButtonController view) {
        this.view = view;
    }
}
