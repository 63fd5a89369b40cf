package d.a.a.task.state;

import app.clock.Clock;

/**
 * A task which is also a clock.
 */
public interface CancelableTask extends Task, Clock {

}
