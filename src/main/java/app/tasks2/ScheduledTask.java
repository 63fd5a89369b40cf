/*
 * Observable context that can be told to update itself.
 */
package app.tasks2;

import app.context.ObservableContext;

public interface ScheduledTask extends ObservableContext {
    void update();
}
