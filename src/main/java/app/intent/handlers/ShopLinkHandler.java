/*
 * Recognises a link with one fixed host and path and turns it into a navigable request that opens
 * the shop screen. The link's query string is passed along in the launch event.
 */
package app.intent.handlers;

import android.content.Intent;
import android.net.Uri;

import app.parse.DataParser;
import app.intent.parse.ParseResult;
import app.intent.parse.geo.DataParseResult;
import app.launch.AppLaunchEvent;
import app.data.Maybe;

public class ShopLinkHandler implements DataParser {
	@Override
	public ParseResult parse(Object o) {
		Intent intent = (Intent) o;
		DataParseResult dataParseResult = new DataParseResult();
		dataParseResult.setAction("action://LaunchScreen/TomTomShopScreen");
		dataParseResult.navigable = true;
		// Assumes canParse has already returned true, because getData() is used here without a
		// null check.
		dataParseResult.launchEvent = new AppLaunchEvent.AppLaunchedFromUpgradeGoLink(Maybe.of(intent.getData().getQuery()).getOrElse(""));
		return dataParseResult;
	}

	@Override
	public boolean canParse(Object o) {
		Uri uri = ((Intent) o).getData();
		return uri != null && uri.getHost() != null && uri.getPath() != null && uri.getHost().equals("vendor.example") && uri.getPath().equals("/upgradegoandroid");
	}
}
