/*
 * Callback contract: receives the activity holder when observed state changes.
 */
package app.context.events;

import app.context.ObservableContext;
import app.screen.ActivityHolder;

public interface StateListener extends ObservableContext {

  void onStateChanged(final ActivityHolder activityHolder);
}
