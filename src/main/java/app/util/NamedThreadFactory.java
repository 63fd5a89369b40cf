/*
 * Thread factory that creates threads with the platform default factory and gives each one the
 * same fixed name.
 */
package app.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import kotlin.jvm.internal.Intrinsics;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;

    public NamedThreadFactory(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.threadName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The default factory makes non-daemon threads with normal priority.
        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        // Every thread from this factory has the same name, so names don't tell threads apart.
        thread.setName(this.threadName);
        Intrinsics.checkNotNullExpressionValue(thread, "Executors.defaultThreadF\u2026eadFactory.name\n        }");
        return thread;
    }
}
