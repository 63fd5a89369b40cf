/*
 * Runnable that marks the MapScaleController's visibility as timed out and then reapplies
 * visibility with false, in that order.
 */
package app.nav.ui;

public final class ResumeTask implements Runnable {
	public final MapScaleController presenter;

	public ResumeTask(MapScaleController presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		MapScaleController scaleController = this.presenter;
		scaleController.visibilityTimedOut = true;
		scaleController.applyVisibility(false);
	}
}
