/*
 * Reactive consumer that ends the given RuntimePermissionsCheckHook's startup task with TERMINATE
 * on any event and ignores the event's value.
 */
package app.startup.hooks;

import d.a.a.task.state.TaskAction;

public final class CloseAppConsumer implements io.reactivex.functions.Consumer {

    public final RuntimePermissionsCheckHook hook;

    public CloseAppConsumer(final RuntimePermissionsCheckHook hook) {
        this.hook = hook;
    }

    @Override
    public final void accept(final Object event) {
        hook.setState(TaskAction.TERMINATE);
    }
}
