package app.mapupdate.job;

import o0.v.b.Function1;
import o0.v.c.Intrinsics;
import o0.v.c.Lambda;

/**
 * Matches jobs in QUEUED state that hold exactly one task.
 */
public final class SingleQueuedFilter extends Lambda implements Function1<PackageJob, Boolean> {
    public static final SingleQueuedFilter INSTANCE = new SingleQueuedFilter();

    public SingleQueuedFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(PackageJob it) {
        PackageJob receiver$0 = it;
        Intrinsics.e(receiver$0, "it");
        return receiver$0.tasks.size() == 1 && receiver$0.state == PackageJob.JobState.QUEUED;
    }
}
