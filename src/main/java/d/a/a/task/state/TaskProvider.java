/*
 * Supplies a Task on request; TaskGroup stores these providers rather than tasks directly.
 */
package d.a.a.task.state;

public interface TaskProvider {

    Task getTask();

}
