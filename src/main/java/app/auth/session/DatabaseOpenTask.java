/*
 * Gets a key from the identifier provider, removes the store setting under that key and delivers
 * success. If either step throws, it reports the exception and its cause chain to the report sink,
 * delivers an OpenFailure, then waits under its own monitor until its thread is interrupted.
 * Because cancellation is ignored, only an interrupt ends that wait.
 */
package app.auth.session;

import app.content.repo.EntitlementStore;
import app.content.repo.EntitlementStoreException;
import app.content.request.ContentManagerModule;
import app.content.request.ResponseErrorImpl;
import app.content.request.Session;
import app.identifier.IdentifierException;
import app.identifier.IdentifierProvider;
import app.request.error.StorageError;
import app.settings.ReportSink;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Opens the local content database with a generated key. On failure the error is reported and
 * the task blocks until its thread is interrupted.
 */
public class DatabaseOpenTask extends Session<Void, StorageError, ContentManagerModule> {

    public final IdentifierProvider keyProvider;
    public final ReportSink logger;

    /**
     * Does nothing, and isCancelled always answers false, so this task cannot be cancelled.
     */
    @Override
    public void cancel() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    public DatabaseOpenTask(IdentifierProvider identifierProvider, ReportSink reportSink) {
        Preconditions.requireNonNull(identifierProvider);
        this.keyProvider = identifierProvider;
        this.logger = reportSink;
    }

    @Override
    public void execute() {
        Exception e;
        EntitlementStore store = owner.localRepository;
        try {
            String key = this.keyProvider.getIdentifier(IdentifierProvider.IdentifierType.SHARED_PREFERENCES);
            if (DebugFlags.DEBUG_UI) {
            }
            store.removeSetting(key);
            deliverValue(null);
        } catch (IdentifierException | EntitlementStoreException e2) {
            e = e2;
            StringBuilder builder = new StringBuilder("Could not generate key or open database due to ");
            builder.append(e.toString());
            builder.append("\n");
            builder.append(Arrays.toString(e.getStackTrace()));
            // Walks the cause chain to its end. For example, an exception with two nested causes
            // adds two "cause by" sections, each with its stack trace.
            for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                builder.append("\ncause by ");
                builder.append(cause.toString());
                builder.append(Arrays.toString(cause.getStackTrace()));
            }
            String report = builder.toString();
            if (DebugFlags.DEBUG_LOG) {
            }
            this.logger.setUserProperty(report);
            // wait needs the task's own monitor; without this block it would throw
            // IllegalMonitorStateException.
            synchronized (this) {
                deliverError(new OpenFailure(e));
                try {
                    // Thread.interrupted clears the flag. The five-second timeout lets the loop
                    // recheck it, and an interrupt during wait lands in the catch instead.
                    while (!Thread.interrupted()) {
                        wait(TimeUnit.SECONDS.toMillis(5));
                    }
                } catch (InterruptedException interrupted) {
                    // Restores the flag that the InterruptedException cleared, so callers further
                    // up still see the interrupt.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Error carrying INTERNAL_ERROR together with the exception that caused it.
     */
    public static class OpenFailure extends ResponseErrorImpl<StorageError> {
        public final Exception cause;

        public OpenFailure(Exception exc) {
            super(StorageError.INTERNAL_ERROR);
            this.cause = exc;
        }
    }
}
