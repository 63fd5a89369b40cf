/*
 * Turns plain text shared to the app into a route-planning request. canParse runs the text through
 * the parser chain and stores the match in parsedText, and parse reads that field, so canParse
 * must run first on the same intent. parse prefers coordinates from the match and falls back to a
 * search query built from the match's search text.
 */
package app.intent.handlers;

import android.content.Intent;
import android.os.Bundle;

import app.parse.ClosestQueryException;
import app.parse.DataParser;
import app.parse.ParseException;
import app.search.parser.FreeTextParser;
import app.search.parser.ParserChain;
import app.intent.parse.ParseResult;
import app.intent.parse.geo.DataParseResult;
import app.launch.AppLaunchEvent;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SharedTextHandler implements DataParser {
	/**
	 * Holds state between canParse and parse, so one instance should handle one intent at a time.
	 */
	public FreeTextParser.SearchResult parsedText;

	@Override
	public ParseResult parse(Object o) throws ClosestQueryException, ParseException {
		Intrinsics.checkNotNullParameter((Intent) o, "input");
		FreeTextParser.SearchResult parsedText = this.parsedText;
		String address = null;
		DataParseResult result;
		if (parsedText != null) {
			String coordinates = parsedText.getCoordinates();
			if (coordinates != null) {
				try {
					result = DataParseResult.createFromCoordinates(coordinates);
				} catch (ParseException ignored) {
					result = null;
				}
			} else {
				result = null;
			}
		} else {
			result = null;
		}
		if (result == null) {
			// No usable coordinates: search for the text, padded to 2 and cut to 1000 characters
			FreeTextParser.SearchResult current = this.parsedText;
			if (current != null) {
				address = current.getSearchText();
			}
			if (address == null) {
				address = "";
			}
			// Worked example: empty text becomes two spaces, "a" becomes "a ", and a
			// 1500-character text keeps its first 1000 characters.
			if (address.length() < 2) {
				StringBuilder stringBuilder = new StringBuilder(2);
				stringBuilder.append((CharSequence) address);
				int padding = 2 - address.length();
				if (1 <= padding) {
					int appended = 1;
					while (true) {
						stringBuilder.append(' ');
						if (appended == padding) {
							break;
						}
						appended++;
					}
				}
				address = stringBuilder.toString();
			} else if (address.length() > 1000) {
				address = address.substring(0, 1000);
				Intrinsics.checkNotNullExpressionValue(address, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
			}
			result = DataParseResult.createFromSearchQuery(address);
			Intrinsics.checkNotNullExpressionValue(result, "DataParseResult.createFromSearchQuery(address)");
		}
		// Every result, whether built from coordinates or from a search, gets the route-planning
		// action.
		result.setAction("action://PlanRoute");
		FreeTextParser.SearchResult source = this.parsedText;
		if (source != null) {
			// The launch event carries the label of whichever parser matched, such as the cleanup
			// parser's label.
			result.launchEvent = new AppLaunchEvent.AppLaunchedFromPlainTextLocationIntent(source.getSourceName());
		}
		Intrinsics.checkNotNullExpressionValue(result, "buildResult().setAction(\u2026          }\n            }");
		return result;
	}

	@Override
	public boolean canParse(Object o) {
		Intent input = (Intent) o;
		Intrinsics.checkNotNullParameter(input, "input");
		// Only an exact text/plain type qualifies, and any other type is rejected even when the
		// extras hold text.
		if (Intrinsics.areEqual(input.getAction(), Intent.ACTION_SEND) && Intrinsics.areEqual(input.getType(), "text/plain")) {
			Bundle extras = input.getExtras();
			String it = extras != null ? extras.getString(Intent.EXTRA_TEXT) : null;
			if (!(it == null || StringsKt.isBlank(it))) {
				// The chain ends with a parser that returns a result for any text, so any
				// non-blank text makes this return true.
				this.parsedText = new ParserChain().parse(it);
				if (this.parsedText != null) {
					return true;
				}
			}
		}
		return false;
	}
}
