/*
 * Runnable base whose subclasses put their work in execute. Each instance records a stack trace
 * when it is built. When execute throws, that trace is set as the cause at the end of the
 * exception's cause chain before the exception is rethrown, so the report shows where the task was
 * created.
 */
package app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public abstract class SafeRunnable implements Runnable
{

    @Override
    public final void run() {
        try {
            this.execute();
        } catch (Exception exception) {
            RuntimeException site = this.creationSite;
            // The identity set finds a cause chain that loops back to an exception already seen;
            // in that case nothing is attached.
            Set<Throwable> seenExceptions = Collections.newSetFromMap(new IdentityHashMap<>());
            seenExceptions.add(exception);

            // Attach the creation site to the root cause, unless the cause chain loops.
            Throwable current = exception;
            while (true) {
                if (current.getCause() != null) {
                    current = current.getCause();
                    if (seenExceptions.add(current)) {
                        continue;
                    }
                } else {
                    try {
                        // initCause throws IllegalStateException when a cause is already set; that
                        // is ignored and the original exception still goes out.
                        current.initCause(site);
                    } catch (IllegalStateException ignored) {
                    }
                }
                // Rethrows the original exception whether or not the site was attached; a loop in
                // the chain also ends the walk here.
                throw exception;
            }
        }
    }

    public abstract void execute();

    public static final class CallSiteException extends RuntimeException
    {

        public CallSiteException(String message)
        {
            super(message);
            StackTraceElement[] stackTrace = this.getStackTrace();
            this.setStackTrace(Arrays.copyOfRange(stackTrace, 1, stackTrace.length));
        }
    }

    public final RuntimeException creationSite;

    public SafeRunnable() {
        // The message names the concrete subclass, e.g. a subclass named Upload gives "Exception
        // while running Upload created at".
        this.creationSite = new CallSiteException("Exception while running " + this.getClass().getSimpleName() + " created at");
    }
}
