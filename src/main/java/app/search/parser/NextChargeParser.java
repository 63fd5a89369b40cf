package app.search.parser;

import o0.b0.e;
import o0.v.c.Intrinsics;

public final class NextChargeParser extends RegexMatchBase {
	public static final class NextChargeResult extends RegexMatchBase.MatchBase {
		/**
		 * Group 2 takes the text after "=" as "lat,lon", and the dot in it matches any character.
		 */
		public final e coordinatesPattern = new e(".*(goelectricstations|nextcharge).*=(-?\\d*.-?\\d*,-?\\d*.-?\\d*)");

		public NextChargeResult(String text) {
			super(text);
			Intrinsics.e(text, "text");
		}

		/**
		 * Coordinates only; the empty search text makes the shared text handler use these
		 * coordinates.
		 */
		@Override
		public String getCoordinates() {
			return group(2);
		}

		@Override
		public String getSearchText() {
			return "";
		}

		@Override
		public String getSourceName() {
			return "NextCharge";
		}

		@Override
		public e pattern() {
			return this.coordinatesPattern;
		}
	}

	@Override
	public FreeTextParser.SearchResult parse(String freeText) {
		Intrinsics.e(freeText, "freeText");
		RegexMatchBase.MatchBase nextChargeResult = new NextChargeResult(freeText);
		// Null on no match lets the chain fall through to CleanupParser.
		return !nextChargeResult.hasMatch() ? null : nextChargeResult;
	}
}
