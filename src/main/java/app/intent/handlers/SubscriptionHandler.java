/*
 * Handles taps on the subscription-ending notification. canParse checks only the intent action.
 * parse picks one of two screen-launch actions from the intent extras and marks the result as a
 * navigable deep-link launch.
 */
package app.intent.handlers;

import android.content.Intent;

import app.parse.DataParser;
import app.intent.parse.ParseResult;
import app.intent.parse.geo.DataParseResult;
import app.launch.AppLaunchEvent;

import com.obsatro.navui.appkit.SubscriptionEndedScreen;
import com.obsatro.navui.appkit.SubscriptionEndingScreen;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionHandler implements DataParser {
	/**
	 * Both URLs are built from the screen classes' simple names, so renaming those classes changes
	 * the action strings.
	 */
	public static final String endedScreenUrl = "action://LaunchScreen/" + SubscriptionEndedScreen.class.getSimpleName();
	public static final String endingScreenUrl = "action://LaunchScreen/" + SubscriptionEndingScreen.class.getSimpleName() + "?subscription-days-left=";

	@Override
	public ParseResult parse(Object o) {
		Intent intent = (Intent) o;
		Intrinsics.checkNotNullParameter(intent, "intent");
		boolean hasExpired = intent.getBooleanExtra("has_expired", false);
		// A missing extra gives 0 days left, and a missing expiry flag counts as not expired.
		int daysLeft = intent.getIntExtra("days_left", 0);
		DataParseResult result = new DataParseResult();
		String action;
		if (hasExpired) {
			action = endedScreenUrl;
		} else {
			// For example, days_left 5 yields the ending-screen URL followed by 5 as the query
			// value.
			action = endingScreenUrl + daysLeft;
		}
		result.setAction(action);
		result.navigable = true;
		result.launchEvent = AppLaunchEvent.AppLaunchedFromDeepLink.INSTANCE;
		Intrinsics.checkNotNullExpressionValue(result, "DataParseResult()\n      \u2026iptionEndingNotification)");
		return result;
	}

	@Override
	public boolean canParse(Object o) {
		Intent input = (Intent) o;
		Intrinsics.checkNotNullParameter(input, "input");
		return Intrinsics.areEqual("com.obsatro.navui.mobileappkit.subscription.ending.ACTION_NOTIFICATION_CLICKED", input.getAction());
	}
}
