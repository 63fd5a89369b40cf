/*
 * Adapts a coroutine Job to the Action interface: executing the action cancels the job and passes
 * no cancellation cause.
 */
package app.garlaro.flow;

import app.util.Action;

import kotlinx.coroutines.Job;

public final class JobCancelCallback implements Action {
    public final Job job;

    @Override // app.util.Action
    public final void execute() {
        this.job.cancel((java.util.concurrent.CancellationException) null);
    }

    public JobCancelCallback(Job job) {
        this.job = job;
    }
}
