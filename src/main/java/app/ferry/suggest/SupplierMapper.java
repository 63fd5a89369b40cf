/*
 * Ignores the incoming value and returns the result of invoking the wrapped zero-argument action.
 */
package app.ferry.suggest;

public final class SupplierMapper<T, R> implements io.reactivex.functions.Function {

	public final kotlin.jvm.functions.Function0 action;

	@Override
	public Object apply(Object it) {
		return action.invoke();
	}

	public SupplierMapper(kotlin.jvm.functions.Function0 action) {
		this.action = action;
	}
}
