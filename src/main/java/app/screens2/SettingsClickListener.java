/*
 * Click listener that forwards a paywall intent for the settings flow, built by the factory with
 * its flag false, from its parent screen and then refreshes that screen.
 */
package app.screens2;

import android.content.Intent;
import android.view.View;

import app.screens.BaseScreen;
import app.context.FlowType;
import app.context.PaywallIntentFactory;
import app.text.ClickListener;

public final class SettingsClickListener implements ClickListener {
	public final BaseScreen parent;

	@Override
	public final void onClick(View view) {
		BaseScreen screen = this.parent;
		Intent intent = PaywallIntentFactory.createPaywallIntent(FlowType.SETTINGS_FLOW, false);
		screen.forward(intent);
		screen.refresh();
	}

	public SettingsClickListener(BaseScreen parent) {
		this.parent = parent;
	}
}
