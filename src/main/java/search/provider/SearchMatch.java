package search.provider;

/**
 * An enum that represents the match level of the search results found.
 */
public enum SearchMatch {

    /**
     * No items were found.
     */
    NOT_FOUND,
    /**
     * At least one item was found and it matches the query exactly.
     */
    FOUND_EQUAL,
    FOUND_NOT_EQUAL
}
