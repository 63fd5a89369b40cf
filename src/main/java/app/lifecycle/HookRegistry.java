package app.lifecycle;

import d.a.a.task.state.TaskGroup;
import d.a.a.task.state.TaskProvider;

import java.util.LinkedList;
import java.util.List;

/**
 * Entity representing application life-cycle steps.
 */
public class HookRegistry implements TaskGroup {

    /**
     * Hooks run in the order they were added; getTasks returns the live list, not a copy.
     */
    public List<TaskProvider> hooks;

    public HookRegistry() {
        hooks = new LinkedList<>();
    }

    /**
     * Adds a hook provider.
     *
     * @param hook Hook provider.
     */
    @Override
    public void add(final TaskProvider hook) {
        hooks.add(hook);
    }

    @Override
    public List<TaskProvider> getTasks() {
        return hooks;
    }
}
