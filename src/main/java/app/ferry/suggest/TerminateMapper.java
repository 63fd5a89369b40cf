/*
 * Maps any input to TaskAction.TERMINATE; one shared INSTANCE suffices because it holds no state.
 */
package app.ferry.suggest;

import d.a.a.task.state.TaskAction;

public final class TerminateMapper<T, R> implements io.reactivex.functions.Function {

	@Override
	public Object apply(Object it) {
		return TaskAction.TERMINATE;
	}

	public static final TerminateMapper INSTANCE = new TerminateMapper<>();
}
