/*
 * A function that is true only for package jobs that are QUEUED and hold exactly one task.
 */
package app.mapupdate.job;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SingleQueuedFilter extends Lambda<Boolean> implements Function1<PackageJob, Boolean> {
    public static final SingleQueuedFilter INSTANCE = new SingleQueuedFilter();

    public SingleQueuedFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(PackageJob it) {
        PackageJob receiver$0 = it;
        Intrinsics.checkNotNullParameter(receiver$0, "it");
        // Example: a QUEUED job with two tasks gives false.
        return receiver$0.tasks.size() == 1 && receiver$0.state == PackageJob.JobState.QUEUED;
    }
}
