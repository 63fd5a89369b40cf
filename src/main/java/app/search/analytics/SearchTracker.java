/*
 * Takes search events through track and registers or unregisters SearchEventSink receivers.
 */
package app.search.analytics;

import app.context.ObservableContext;

public interface SearchTracker extends ObservableContext {
    void addSink(SearchEventSink sink);

    void track(SearchEvent event);

    void removeSink(SearchEventSink sink);
}
