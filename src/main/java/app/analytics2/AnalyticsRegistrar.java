/*
 * Only when DEBUG_UI is on, passes each indexed property of the event to PropertyLogger; otherwise
 * it does nothing.
 */
package app.analytics2;

import app.event.Event2;
import app.util.DebugFlags;

public class AnalyticsRegistrar implements AnalyticsModule {
	@Override
	public void register(Event2 event) {
		if(DebugFlags.DEBUG_UI) {
			event.forEachIndexed(PropertyLogger.INSTANCE);
		}
	}
}
