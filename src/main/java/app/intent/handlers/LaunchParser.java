/*
 * Handles plain app launches: an intent with no action or with ACTION_MAIN gives an empty
 * DataParseResult tagged as launched from the icon.
 */
package app.intent.handlers;

import android.content.Intent;

import app.parse.DataParser;
import app.intent.parse.ParseResult;
import app.intent.parse.geo.DataParseResult;
import app.launch.AppLaunchEvent.AppLaunchedFromIcon;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchParser implements DataParser {

    @Override
    public ParseResult parse(Object input) {
        DataParseResult result = new DataParseResult();
        result.launchEvent = AppLaunchedFromIcon.INSTANCE;
        return result;
    }

    @Override
    public boolean canParse(Object input) {
        Intent intent = (Intent) input;
        return intent.getAction() == null || Intrinsics.areEqual(Intent.ACTION_MAIN, intent.getAction());
    }

}
