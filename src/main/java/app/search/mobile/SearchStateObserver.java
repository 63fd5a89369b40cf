/*
 * Defines the two controller states that ProviderStateListener handles. It declares no observer
 * methods.
 */
package app.search.mobile;

public interface SearchStateObserver {
    enum SearchState2 {
        CONTROLLER_NOT_INITIALIZED,
        NO_ITEMS_FOUND
    }
}
