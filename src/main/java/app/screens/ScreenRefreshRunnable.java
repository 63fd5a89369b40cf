/*
 * Runnable that, when run, makes the wrapped screen create its tasks with the host's current task
 * context.
 */
package app.screens;

public final class ScreenRefreshRunnable implements Runnable {
    public final BaseScreen screen;

    public ScreenRefreshRunnable(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        BaseScreen screen = this.screen;
        screen.createTasks(screen.host.getTaskContext());
    }
}
