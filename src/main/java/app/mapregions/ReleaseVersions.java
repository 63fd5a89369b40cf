/*
 * Holds a task context alongside a fixed table that maps integer keys to release version strings.
 * The constructor rejects a null context.
 */
package app.mapregions;

import app.core.TaskContext;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ReleaseVersions {
    public static final Companion companion = new Companion(null);
    public static final Map<Integer, String> VERSIONS = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair(15464, "2.4.3"), new kotlin.Pair(41770, "2.4.6")});
    public final TaskContext taskKit;

    /**
     * Empty companion holder with no members.
     */
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    public ReleaseVersions(TaskContext taskContext) {
        Intrinsics.checkNotNullParameter(taskContext, "taskKit");
        this.taskKit = taskContext;
    }
}
