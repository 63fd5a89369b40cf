/*
 * Receiver that is given search analytics events, one call per event.
 */
package app.search.analytics;

public interface SearchEventSink {
    void onEvent(SearchEvent event);
}
