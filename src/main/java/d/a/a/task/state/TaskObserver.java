/*
 * Marker interface with no methods; Task.start receives one as its tracker.
 */
package d.a.a.task.state;

public interface TaskObserver {

}
