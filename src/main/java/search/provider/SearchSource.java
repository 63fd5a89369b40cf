/*
 * SearchTrigger implementation that adds no members of its own.
 */
package search.provider;

import app.search.mobile.SearchTrigger;

public class SearchSource implements SearchTrigger {}
