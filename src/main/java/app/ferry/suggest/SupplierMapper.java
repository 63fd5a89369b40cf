package app.ferry.suggest;

/**
 * Ignores the incoming value and builds the flow by calling the supplier, so the flow is created
 * only when it is needed.
 */
public final class SupplierMapper<T, R> implements m0.a.g0.g {

	public final o0.v.b.a action;

	@Override
	public Object h(Object it) {
		return action.m();
	}

	public SupplierMapper(o0.v.b.a action) {
		this.action = action;
	}
}
