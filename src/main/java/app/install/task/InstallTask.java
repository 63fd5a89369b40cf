/*
 * Base for install tasks that stage content in a per-task temp path under the storage root and
 * later move it to the content's location. commit empties the temp path and recreates it as a
 * directory, and subclasses' install moves it with retries. A successful move deletes the stored
 * entitlement and hands the content to the listener, while verifyInstalled reinserts the
 * entitlement, removes the content from the listener and clears its storage. Most steps first poll
 * the shared cancel signal and return early.
 */
package app.install.task;

import android.os.SystemClock;

import app.cache.storage.CompositeStorage;
import app.content.ContentService;
import app.content.repo.EntitlementStore;
import app.content.request.Cancellable;
import app.content.request.ContentInstallItem;
import app.core.model.Content;
import app.core.model.ContentItem;
import app.data.Result2;
import app.screen.NavUtils;
import app.util.DebugFlags;

import support.text.StringBuilders;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

public abstract class InstallTask
        implements Installer {

    public final EntitlementStore installStore;
    public final ContentService listener;
    public final CompositeStorage location;
    public final Cancellable cancelSignal;
    public final ContentInstallItem request;

    /** This is the temporary file used during downloads before ending up in its final location. */
    public final File tempFile;

    private static final AtomicLong LAST_TEMP_NAME = new AtomicLong();

    public InstallTask(final EntitlementStore installStore, final CompositeStorage location, final ContentInstallItem request, final Cancellable cancelSignal,
            final ContentService listener) {
        this.installStore = installStore;
        this.request = request;
        this.cancelSignal = cancelSignal;
        this.listener = listener;
        this.location = location;
        // The temp name is the elapsed realtime in milliseconds under the storage root, raised
        // past the last name handed out so that tasks built in the same millisecond never share one.
        tempFile = new File(location.paths.root, String.valueOf(nextTempName()));
    }

    /**
     * Lock-free unique name: take the larger of now and last+1, publish it with compareAndSet, and
     * retry if another thread changed the counter first; for example, now 5000 after last 5000
     * yields 5001.
     */
    private static long nextTempName() {
        final long now = SystemClock.elapsedRealtime();
        while (true) {
            final long last = LAST_TEMP_NAME.get();
            final long next = Math.max(now, last + 1);
            if (LAST_TEMP_NAME.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    @Override
    public boolean commit() {
        if (isCancelled()) {
            return false;
        }

        // ensureDestinationFree deletes anything already at the temp path, then CreateDirectories
        // makes it an empty directory; if either fails, the result is empty and the error is
        // discarded, so the caller only sees false.
        final Result2<File> result = Result2.success(tempFile)
                .flatMap(InstallTask::ensureDestinationFree)
                .flatMap(CreateDirectories.INSTANCE)
                .onError(NoOpErrorHandler.INSTANCE);

        return result.isPresent();
    }

    public boolean moveToDestination() {
        if (isCancelled()) {
            return false;
        }

        final File destination = location.getFile(request.content);
        final boolean moveSuccess = moveWithRetry(tempFile, destination);
        if (moveSuccess) {
            notifyInstalled();
        }
        return moveSuccess;
    }

    public boolean isCancelled() {
        final boolean cancelled = cancelSignal.isCancelled();
        if (cancelled) {
            final boolean debug = DebugFlags.DEBUG_UI;
        }
        return cancelled;
    }

    public boolean moveWithRetry(final File tempFile, final File destination) {
        // Retry the move a few times, waiting between attempts, before giving up.
        final int RETRY_SECONDS = 10;
        final int RETRY_COUNT = 3;

        // Three attempts; after each failure it waits ten one-second sleeps and checks for cancel
        // each second, so a full failure takes about 30 seconds, including a wait after the last
        // attempt.
        for (int c = 0; c < RETRY_COUNT; c++) {
            // Any existing destination is deleted before each attempt; the outcome is ignored here
            // and renameTo decides success.
            ensureDestinationFree(destination);
            boolean success = false;
            if (tempFile.exists()) {
                // A file needs the destination's parent folder to exist, while for a folder the
                // destination path itself is created before the rename.
                final File parent = tempFile.isFile() ? destination.getParentFile() : destination;
                success = (parent.exists() || parent.mkdirs()) && tempFile.renameTo(destination);
            }

            if (success) {
                if (DebugFlags.DEBUG_UI) {
                    StringBuilders.newBuilder("Successfully moved install path from: ")
                            .append(this.tempFile).append(" to: ").append(destination).toString();
                }
                return true;
            } else {
                int sec = 0;
                while(sec<RETRY_SECONDS) {
                    if (isCancelled()) {
                        return false;
                    }
                    try {
                        Thread.sleep(1000);
                        sec++;
                    } catch (InterruptedException ignored) {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public void notifyInstalled() {
        if (isCancelled()) {
            return;
        }

        // Once the content is in place, its stored entitlement is deleted and the listener, when
        // set, gets the content added.
        installStore.deleteEntitlements(Collections.singletonList(request.content));
        final Content installedContent = request.content;
        if (listener != null) {
            listener.add(installedContent);
        }
    }

    public boolean verifyInstalled() {
        if (isCancelled()) {
            return false;
        }

        final ContentItem item = request.content;
        // Looks up the stored entitlement by item id, reinserts it and removes it from the
        // listener; the result is whether its storage could be cleared.
        final Content installedContent = installStore.getEntitlement(item.getId());
        installStore.insertEntitlements(Collections.singletonList(installedContent));
        if (listener != null) {
            listener.remove(installedContent);
        }
        return location.clear(installedContent);
    }

    /** Ensures that the destination isn't already occupied. */
    public static Result2<File> ensureDestinationFree(final File file) {
        // A missing file counts as free; an existing file or folder is deleted recursively, and a
        // failed deletion is reported as an IOException.
        if (file.exists()) {
            if (!NavUtils.deleteRecursively(file)) {
                return Result2.failure(new IOException("destination file exists and could not be removed"));
            }
        }
        return Result2.success(file);
    }
}
