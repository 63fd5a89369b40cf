/*
 * Extracts a coordinate pair from shared text that contains either of two charging-service
 * keywords. The search text is left empty so that callers use the coordinates.
 */
package app.search.parser;

import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;

public final class NextChargeParser extends RegexMatchBase {
	public static final class NextChargeResult extends RegexMatchBase.MatchBase {
		/**
		 * Group 2 takes what follows the last '=' that still allows a match; for example, text
		 * ending in =52.37,4.89 gives 52.37,4.89.
		 */
		public final Regex coordinatesPattern = new Regex(".*(goelectricstations|nextcharge).*=(-?\\d*.-?\\d*,-?\\d*.-?\\d*)");

		public NextChargeResult(String text) {
			super(text);
			Intrinsics.checkNotNullParameter(text, "text");
		}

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
		public Regex pattern() {
			return this.coordinatesPattern;
		}
	}

	@Override
	public FreeTextParser.SearchResult parse(String freeText) {
		Intrinsics.checkNotNullParameter(freeText, "freeText");
		RegexMatchBase.MatchBase nextChargeResult = new NextChargeResult(freeText);
		return !nextChargeResult.hasMatch() ? null : nextChargeResult;
	}
}
