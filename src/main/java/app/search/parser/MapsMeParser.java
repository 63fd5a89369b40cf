/*
 * Recognises shared text laid out as a name line, one skipped line, an address line, a scheme link
 * line and a web link line. The result offers no coordinates. It takes its search text from the
 * captured lines, which are read lazily from the match and then cached.
 */
package app.search.parser;

import java.util.regex.Pattern;

import kotlin.text.Regex;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class MapsMeParser extends RegexMatchBase {
	public static final String fullRegex;
	public static final String hostPattern;
	public static final String schemePrefix;
	public static final String schemeRegex;
	public static final String urlRegex;

	public static final class MapsMeResult extends RegexMatchBase.MatchBase {
		/**
		 * Group 2 is the third line of the text and group 1 is the first. These lazy values use no
		 * locking, so each result object should be read from one thread.
		 */
		public final Lazy cleanedText$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, () -> group(2));
		public final Lazy fallbackText$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, () -> group(1));
		public final Regex regex = new Regex(fullRegex);

		public MapsMeResult(String text) {
			super(text);
			Intrinsics.checkNotNullParameter(text, "text");
		}

		@Override
		public String getCoordinates() {
			return null;
		}

		// Uses the second captured line, or the first one when that is empty
		@Override
		public String getSearchText() {
			String first = (String) this.cleanedText$delegate.getValue();
			// An empty third line still lets the pattern match, because its capture group can
			// match nothing, and that is why this fallback is needed.
			return first.length() == 0 ? (String) this.fallbackText$delegate.getValue() : first;
		}

		@Override
		public String getSourceName() {
			return "MapsMe";
		}

		@Override
		public Regex pattern() {
			return this.regex;
		}
	}

	static {
		String quote = Pattern.quote("ge0://");
		Intrinsics.checkNotNullExpressionValue(quote, "quote(\"ge0://\")");
		String quotedScheme = quote;
		schemePrefix = quotedScheme;
		schemeRegex = quotedScheme + ".*";
		String quote2 = Pattern.quote("://ge0.me/");
		Intrinsics.checkNotNullExpressionValue(quote2, "quote(\"://ge0.me/\")");
		String quotedHost = quote2;
		hostPattern = quotedHost;
		urlRegex = "http(s)?" + quotedHost + ".*";
		// The question mark makes the newline after the web link optional. The final class then
		// matches any remaining text, line breaks included.
		fullRegex = "(.*)\n.*\n(.*)\n" + schemeRegex + "\n" + urlRegex + "\n" + "?[\\s\\S]*";
	}

	@Override
	public FreeTextParser.SearchResult parse(String freeText) {
		Intrinsics.checkNotNullParameter(freeText, "freeText");
		RegexMatchBase.MatchBase mapsMeResult = new MapsMeResult(freeText);
		return !mapsMeResult.hasMatch() ? null : mapsMeResult;
	}
}
