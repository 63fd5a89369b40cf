package app.ferry.suggest;

import d.a.a.task.state.TaskAction;

/**
 * Maps any termination signal to TERMINATE, whatever it carries.
 */
public final class TerminateMapper<T, R> implements m0.a.g0.g {

	@Override
	public Object h(Object it) {
		return TaskAction.TERMINATE;
	}

	public static final TerminateMapper INSTANCE = new TerminateMapper<>();
}
