/*
 * Runs shared text through a fixed list of parsers, from the specific link formats to a catch-all
 * cleanup. The cleanup parser returns a result for any text, so with this list the chain never
 * returns null.
 */
package app.search.parser;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ParserChain implements FreeTextParser {
	/**
	 * Order matters here: the cleanup parser must stay last, or it would shadow every parser
	 * placed after it.
	 */
	public final List<FreeTextParser> parsers = kotlin.collections.CollectionsKt.listOf(new FreeTextParser[]{new GoogleMapsParser(), new MapsMeParser(), new NextChargeParser(), new CleanupParser()});

	// The first parser that recognises the text wins
	@Override
	public FreeTextParser.SearchResult parse(String freeText) {
		Intrinsics.checkNotNullParameter(freeText, "freeText");
		Iterator<FreeTextParser> it = this.parsers.iterator();
		while (it.hasNext()) {
			FreeTextParser.SearchResult parse = it.next().parse(freeText);
			if (parse != null) {
				return parse;
			}
		}
		return null;
	}
}
