/*
 * Starts content install and save sessions on a ContentManager and holds the progress listeners
 * that the controller clears at shutdown. scheduleContent flattens the requested items with their
 * children, sets the network type on the install request's tracker, then starts the session.
 * scheduleList starts a save session for a de-duplicated set. Both must be called on the main
 * thread.
 */
package app.content;

import app.content.request.ContentManager;
import app.content.request.DownloadManager;
import app.auth.session.InstallRequest;
import app.auth.session.SaveContentTask;
import app.install.task.NetworkStateMonitor;
import app.install.task.ProgressTracker;
import app.core.model.Content;
import app.core.model.NetworkType;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.transfer.NetworkConstraints;
import app.transfer.TransferListeners;
import app.screen.NavUtils;
import app.settings.ModelProvider;
import app.util.Preconditions;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Schedules content transfers and keeps the listeners for their progress.
 */
public class ContentRequestManager implements TransferListeners {

    /** The settings passed to install requests. */
    public final ModelProvider settings;

    /** Listeners which will be notified about content update progress. */
    public final Set<ProgressListener> listeners = new HashSet<>();

    /** The progress listener registered with the download manager, if any. */
    public app.install.task.ProgressListener observer;

    /** The content manager. */
    public final ContentManager engine;

    /**
     * Initializes the manager.
     */
    public ContentRequestManager(ModelProvider settings, ContentManager engine) {
        // engine supplies the download manager and runs the sessions; settings is passed to each
        // InstallRequest.
        this.engine = engine;
        this.settings = settings;
    }

    /**
     * A null listener, an empty target list or null constraints are rejected before the thread
     * check.
     */
    public long scheduleContent(List<Content> targets, ResultListener listener, NetworkConstraints constraints) {
        Preconditions.requireNonNullWithMessage(listener, "Listener cannot be null");
        Preconditions.checkArgument(NavUtils.isNotEmpty(targets), "Content has to be a non empty list");
        Preconditions.requireNonNull(constraints);
        NavUtils.checkMainThread();

        // Flatten the content list; the children of an item come before the item itself.
        final LinkedList<Content> content = new LinkedList<>();
        final Set<Content> seen = new HashSet<>();

        // Direct children go before their item, and the seen set drops repeats while keeping the
        // first position. Targets A with children a1, a2 and B with child a2 give a1, a2, A, B.
        for (final Content cur: targets) {
            for (final Content child: cur.getChildren()) {
                if (seen.add(child)) {
                    content.add(child);
                }
            }
            if (seen.add(cur)) {
                content.add(cur);
            }
        }

        // Start the download operation.
        DownloadManager downloadManager = this.engine.contentHandler.downloadManager;
        InstallRequest install = new InstallRequest(content, downloadManager, this.settings);
        // The network type from the constraints is written to the tracker's monitor, and
        // updateState runs before the session starts.
        ProgressTracker tracker = install.stateMachine;
        NetworkType networkType = constraints.networkType;
        NetworkStateMonitor monitor = tracker.networkMonitor;
        monitor.networkType = networkType;
        monitor.updateState();
        return this.engine.startSession(install, listener);
    }

    public long scheduleList(List<Content> targets, VoiceService.Callback2<Void, StorageError> callback) {
        Preconditions.checkArgument(NavUtils.isNotEmpty(targets), "Content has to be a non empty list");
        NavUtils.checkMainThread();

        // Copying into a HashSet collapses duplicates and drops the list order.
        return this.engine.startSession(new SaveContentTask(new HashSet<Content>(targets)), callback);
    }
}
