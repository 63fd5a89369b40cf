/*
 * Acts as a catch-all text parser: parse returns a result for any input, with no coordinates and a
 * search text made by stripping URL-like words and squeezing whitespace. The cleaning runs again
 * on every getSearchText call rather than once in parse.
 */
package app.search.parser;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CleanupParser implements FreeTextParser {
	public static final CleanupParser instance = null;
	public static final String schemeSeparator = Pattern.quote("://");
	public static final String urlWordPattern;
	public static final String cleanupLabel = "Cleaned up full text";

	static {
		urlWordPattern = "\\w+" + schemeSeparator + "(\\S)+";
	}

	@Override
	public FreeTextParser.SearchResult parse(String freeText) {
		Intrinsics.checkNotNullParameter(freeText, "freeText");
		return new FreeTextParser.SearchResult() {
			// Drops URLs, joins the lines and collapses whitespace
			@Override
			public String getSearchText() {
				Pattern urlPattern = Pattern.compile(urlWordPattern);
				String withoutUrls = urlPattern.matcher(freeText).replaceAll("");
				Pattern lineBreaks = Pattern.compile("\\n+");
				String singleLine = lineBreaks.matcher(withoutUrls).replaceAll(" ");
				Pattern whitespace = Pattern.compile("\\s+");
				String collapsed = whitespace.matcher(singleLine).replaceAll(" ");
				return StringsKt.trim(collapsed).toString();
			}

			@Override
			public String getSourceName() {
				return cleanupLabel;
			}

			@Override
			public String getCoordinates() {
				return null;
			}
		};
	}
}
