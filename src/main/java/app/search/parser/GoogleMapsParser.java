/*
 * Recognises text ending in a short map share link and picks a usable address line from up to
 * three lines before it. No coordinates are ever provided, so callers fall back to a text search.
 * The static block builds the patterns in order: the phone-like pattern first, then the link
 * pattern that the full pattern embeds.
 */
package app.search.parser;

import java.util.regex.Pattern;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleMapsParser extends RegexMatchBase {
	public static final String coordinatesRegex;
	public static final String mapsLinkPrefix = Pattern.quote("://maps.app.goo.gl/");
	public static final String mapsLinkRegex;
	public static final Regex phonePattern;
	public static final String phoneRegex;
	public static final String phoneSeparators = Pattern.quote(" ()[].-/");

	public static final class GoogleMapsResult extends RegexMatchBase.MatchBase {
		public final Regex numberRegex;

		public GoogleMapsResult(String text) {
			super(text);
			Intrinsics.checkNotNullParameter(text, "text");
			this.numberRegex = new Regex(coordinatesRegex);
		}

		// Blank lines and phone numbers are not usable as search text
		public final boolean isAcceptable(CharSequence line) {
			// The trimmed line is rejected when the whole line is an optional plus, then digits
			// and separator characters, then an optional ext-style suffix.
			return !StringsKt.isBlank(line) && !GoogleMapsParser.phonePattern.toPattern().matcher(StringsKt.trim(line)).matches();
		}

		@Override
		public String getCoordinates() {
			return null;
		}

		@Override
		public String getSearchText() {
			// Tries the line nearest the link first. For a name, a street and a phone-like line,
			// group 3 is rejected and group 2, the street, is returned. Group 1 is returned
			// without any check.
			String group = group(3);
			if (isAcceptable(group)) {
				return group;
			}
			group = group(2);
			if (isAcceptable(group)) {
				return group;
			}
			return group(1);
		}

		@Override
		public String getSourceName() {
			return "Google maps";
		}

		@Override
		public Regex pattern() {
			return this.numberRegex;
		}
	}

	static {
		String stringBuilder = "[+]?[0-9" + phoneSeparators + "]+(e?x?t?\\d*)?";
		phoneRegex = stringBuilder;
		phonePattern = new Regex(stringBuilder);
		stringBuilder = "https?" + mapsLinkPrefix + ".*+";
		mapsLinkRegex = stringBuilder;
		// Group 1 needs a line break after it, while groups 2 and 3 may be empty, so a single line
		// before the link still matches.
		coordinatesRegex = "(.*)\n" + "(?:(.*))\n?" + "(?:(.*))\n?" + stringBuilder;
	}

	@Override
	public FreeTextParser.SearchResult parse(String freeText) {
		Intrinsics.checkNotNullParameter(freeText, "freeText");
		RegexMatchBase.MatchBase googleMapsResult = new GoogleMapsResult(freeText);
		return !googleMapsResult.hasMatch() ? null : googleMapsResult;
	}
}
