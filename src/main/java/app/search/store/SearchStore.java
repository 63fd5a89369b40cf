package app.search.store;

/**
 * Storage of the cached search items of a search provider
 */
public interface SearchStore {}
