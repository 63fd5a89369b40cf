package d.a.a.task.state;

import java.util.List;

/**
 * Ordered collection of task providers built by a TaskFactory for one context.
 */
public interface TaskGroup {

    /**
     * Gets the tasks of this group.
     *
     * @return A list of tasks.
     */
    public List<TaskProvider> getTasks();

    /**
     * Adds a task to the group.
     *
     * @param task Task to add.
     */
    public void add(TaskProvider task);

}
