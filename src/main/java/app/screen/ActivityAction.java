/*
 * Action that, on execute, asks the ScreenHost to start the intent held by the captured launch
 * task; the intent is read at execute time, not at construction.
 */
package app.screen;

import app.util.Action;
import app.reporting.ScreenHost;

import com.obsatro.navui.stocksystemport.StockActivity;

public final class ActivityAction implements Action {
	public final StockActivity.ScreenLaunchTask activity;
	public final ScreenHost presenter;

	public ActivityAction(StockActivity.ScreenLaunchTask activity, ScreenHost presenter) {
		this.activity = activity;
		this.presenter = presenter;
	}

	@Override
	public final void execute() {
		presenter.startIntent(activity.intent);
	}
}
