package app.startup.hooks;

import d.a.a.task.state.TaskAction;

/**
 * Event consumer that ends the permission check hook whatever event arrives.
 */
public final class CloseAppConsumer implements m0.a.g0.f {

    public final RuntimePermissionsCheckHook hook;

    public CloseAppConsumer(final RuntimePermissionsCheckHook hook) {
        this.hook = hook;
    }

    @Override
    public final void e(final Object event) {
        // The event value is ignored; any event terminates.
        hook.setState(TaskAction.TERMINATE);
    }
}
