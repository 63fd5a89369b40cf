package app.search.parser

/** Generic regex search result handler backed by lazy match evaluation. */
abstract class RegexMatchBase: FreeTextParser {

  abstract class MatchBase(text: String): FreeTextParser.SearchResult {
    /** Lazily matches [pattern] against the whole trimmed [text]; null if it does not match. */
    private val lazyMatch = lazy {
      this.pattern().matchEntire(text.trim())
    }

    abstract fun pattern(): Regex

    /**
     * Returns an empty string when there is no match or the index is past the last group; index 0
     * is the whole match.
     */
    fun group(i: Int): String =  lazyMatch.value?.groupValues?.elementAtOrNull(i).orEmpty()

    fun hasMatch(): Boolean = lazyMatch.value != null
  }

}
