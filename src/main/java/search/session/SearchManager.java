package search.session;

/**
 * Declares no methods; sessions only store it, and CompositeSearchSession casts it to
 * SearchManagerImpl.
 */
public interface SearchManager {
}
