/*
 * Handles the intent sent when the onboarding reminder notification is tapped. The constructor
 * takes the global settings store from the app context's system port. canParse accepts only
 * intents whose action equals one fixed string. parse then records in that store that the reminder
 * was opened and returns a result tagged as a restart launch.
 */
package app.intent.handlers;

import android.content.Intent;

import app.parse.DataParser;
import app.intent.parse.ParseResult;
import app.intent.parse.geo.DataParseResult;
import app.context.AppContext;
import app.settings.NavigationHost;
import app.settings.SettingsStore;
import app.launch.AppLaunchEvent;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingReminderHandler implements DataParser<Intent> {
	/**
	 * Settings store written on each parse call and obtained once in the constructor.
	 */
	public final SettingsStore pubSubManager;

	public OnboardingReminderHandler(AppContext appKit) {
		Intrinsics.checkNotNullParameter(appKit, "appKit");
		NavigationHost systemPort = appKit.getSystemPort();
		Intrinsics.checkNotNullExpressionValue(systemPort, "appKit.systemPort");
		SettingsStore manager = systemPort.getGlobalSettings();
		Intrinsics.checkNotNullExpressionValue(manager, "appKit.systemPort.pubSubManager");
		Intrinsics.checkNotNullParameter(manager, "pubSubManager");
		this.pubSubManager = manager;
	}

	@Override
	public boolean canParse(Intent input) {
		Intrinsics.checkNotNullParameter(input, "input");
		return Intrinsics.areEqual("com.obsatro.navui.mobileappkit.onboarding.reminder.NOTIFICATION_CLICKED", input.getAction());
	}

	@Override
	public DataParseResult parse(Intent input) {
		Intrinsics.checkNotNullParameter(input, "input");
		// This is a side effect of parsing, and repeated calls write the same value again.
		this.pubSubManager.putString("com.obsatro.mobile.pubsub.MOBILE_ONBOARDING_REMINDER_OPENED", "yes");
		// This method sets no action, so the result carries only the launch event.
		DataParseResult result = new DataParseResult();
		result.launchEvent = AppLaunchEvent.AppLaunchedFromRestart.INSTANCE;
		Intrinsics.checkNotNullExpressionValue(result, "DataParseResult().setInp\u2026dingReminderNotification)");
		return result;
	}
}
