/*
 * Runs execute on the manager's composite of tracked listeners whenever a task context arrives,
 * ignoring the context; RegionUpdateManager hands one to its MapStatusTracker.
 */
package app.mapupdate;

import app.data.ValueConsumer;
import app.core.TaskContext;

/**
 * Releases all listeners tracked by the manager.
 */
public final class ConfigChangedConsumer implements ValueConsumer<TaskContext> {

	public final RegionUpdateManager manager;

	public ConfigChangedConsumer(RegionUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void accept(TaskContext context) {
		RegionUpdateManager manager = this.manager;
		manager.listeners.execute();
	}
}
