package app.intent.handlers;

import android.content.Intent;

import app.parse.DataParser;
import app.intent.parse.ParseResult;
import app.intent.parse.geo.DataParseResult;
import app.nav.core.kit.AppKit;
import app.nav.core.system.PubSubManager;
import app.nav.core.system.SystemPort;
import app.launch.AppLaunchEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles taps on the onboarding reminder notification, recognised only by the intent action.
 */
public final class OnboardingReminderHandler implements DataParser<Intent> {
	public final PubSubManager pubSubManager;

	public OnboardingReminderHandler(AppKit appKit) {
		Intrinsics.checkNotNullParameter(appKit, "appKit");
		SystemPort systemPort = appKit.getSystemPort();
		Intrinsics.checkNotNullExpressionValue(systemPort, "appKit.systemPort");
		PubSubManager manager = systemPort.getPubSubManager();
		Intrinsics.checkNotNullExpressionValue(manager, "appKit.systemPort.pubSubManager");
		Intrinsics.checkNotNullParameter(manager, "pubSubManager");
		this.pubSubManager = manager;
	}

	@Override
	public boolean canParse(Intent input) {
		Intrinsics.checkNotNullParameter(input, "input");
		// The constant is the first argument, so an intent with no action gives false instead of
		// failing.
		return Intrinsics.areEqual("com.obsatro.navui.mobileappkit.onboarding.reminder.NOTIFICATION_CLICKED", input.getAction());
	}

	@Override
	public ParseResult parse(Intent input) {
		Intrinsics.checkNotNullParameter(input, "input");
		// Records that the reminder was opened before the launch result is built, so the flag is
		// set whenever a matching intent is parsed.
		this.pubSubManager.putString("com.obsatro.mobile.pubsub.MOBILE_ONBOARDING_REMINDER_OPENED", "yes");
		DataParseResult result = new DataParseResult();
		result.launchEvent = AppLaunchEvent.AppLaunchedFromOnboardingReminderNotification.INSTANCE;
		Intrinsics.checkNotNullExpressionValue(result, "DataParseResult().setInp\u2026dingReminderNotification)");
		return result;
	}
}
