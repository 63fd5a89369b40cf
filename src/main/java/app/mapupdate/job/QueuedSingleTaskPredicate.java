/*
 * Kotlin predicate that holds for a package job that is still QUEUED and linked to exactly one
 * composite; the Boolean is returned boxed as an Object.
 */
package app.mapupdate.job;

import kotlin.jvm.functions.Function1;

public final class QueuedSingleTaskPredicate implements Function1 {

    public static final QueuedSingleTaskPredicate INSTANCE = new QueuedSingleTaskPredicate();

    @Override
    public final Object invoke(Object job) {
        return ((((PackageJob) job).tasks.size() == 1) && (((PackageJob) job).state == PackageJob.JobState.QUEUED));
    }
}
