/*
 * Consumer that, given a Messenger, asks the ScreenHost to send the launch task's intent to it;
 * any other value makes the cast throw.
 */
package app.screen;

import android.os.Messenger;

import app.data.ValueConsumer;
import app.reporting.ScreenHost;

import com.obsatro.navui.stocksystemport.StockActivity;

public final class MessengerBinder implements ValueConsumer {
	public final StockActivity.ScreenLaunchTask activity;
	public final ScreenHost presenter;

	public MessengerBinder(StockActivity.ScreenLaunchTask activity, ScreenHost presenter) {
		this.activity = activity;
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object it) {
		presenter.sendIntent(activity.intent, (Messenger) it);
	}
}
