/*
 * Contract for a module that consumes an analytics event through register.
 */
package app.analytics2;

import app.event.Event2;

public interface AnalyticsModule {
	void register(Event2 event);
}
