/*
 * Runnable that, when run, casts the adapter's callback to IconAssetTaskImpl.IconAssetCallback and
 * posts a null result.
 */
package app.tasks;

public final class CallbackRunner implements Runnable {
    public final IconCallbackAdapter holder;

    public CallbackRunner(IconCallbackAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public final void run() {
        ((IconAssetTaskImpl.IconAssetCallback) this.holder.callback).postResult(null);
    }
}
