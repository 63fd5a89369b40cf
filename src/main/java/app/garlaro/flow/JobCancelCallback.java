package app.garlaro.flow;

import app.util.Action;

import p0.a.o0_2;

/**
 * Action that hands null to H on the wrapped job when executed.
 */
public final class JobCancelCallback implements Action {
    public final o0_2 job;

    @Override // app.util.Action
    public final void execute() {
        this.job.H(null);
    }

    public JobCancelCallback(o0_2 job) {
        this.job = job;
    }
}
