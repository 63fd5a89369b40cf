/*
 * Ignores its input and switches to the hook's map download flow, delaying the result when the
 * hook's delayAnimation flag is set.
 */
package app.ferry.suggest;

public final class HookZipCombiner<T, R> implements io.reactivex.functions.Function {

	public final MapManagementHookRx hook;

	@Override
	public Object apply(Object it) {
		MapManagementHookRx hook = this.hook;
		return MapManagementHookRx.createMapDownloadFlow(hook, hook.delayAnimation);
	}

	public HookZipCombiner(MapManagementHookRx hook) {
		this.hook = hook;
	}
}
