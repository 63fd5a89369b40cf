/*
 * Contract for parsers that map shared text to coordinates, search text and a source label.
 */
package app.search.parser;

public interface FreeTextParser {
	SearchResult parse(String str);

	interface SearchResult {
		String getCoordinates();

		String getSearchText();

		String getSourceName();
	}
}
