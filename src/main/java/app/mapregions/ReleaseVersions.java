package app.mapregions;

import app.core.TaskContext;

import java.util.Map;

import o0.v.c.k;

/**
 * VERSIONS maps numeric keys to release version strings.
 */
public final class ReleaseVersions {
    /**
     * Companion carries no state.
     */
    public static final Companion companion = new Companion(null);
    public static final Map<Integer, String> VERSIONS = o0.q.f.f(new o0.g[]{new o0.g(15464, "2.4.3"), new o0.g(41770, "2.4.6")});
    public final TaskContext taskKit;

    public static final class Companion {
        public Companion(o0.v.c.g marker) {
        }
    }

    public ReleaseVersions(TaskContext taskContext) {
        k.e(taskContext, "taskKit");
        this.taskKit = taskContext;
    }
}
