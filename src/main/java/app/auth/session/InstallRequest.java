/*
 * Installs a list of content items one after another and reports either one null value or one
 * error. The constructor connects a ProgressTracker to the DownloadManager listener: network
 * status drives onActive/onIdle, and each progress frame is posted to the main handler and
 * forwarded as a progress value. execute resolves the install order, sums item sizes into
 * totalBytes, and signals onStart once per manager. For each item it then fetches the file list,
 * fetches a session id when needed, and runs installContent. Network-constraint and busy/ready
 * callbacks feed the monitor, and a cancellation check runs before every fetch and install step.
 */
package app.auth.session;

import app.content.ContentService;
import api.response.ContentFile;
import api.response.ApiClient;
import api.response.Response;
import api.response.SimpleResponse;
import d.a.a.g1.p.lcms.LcmsRequest;
import app.screens2.AppUtilsKt;
import app.config.parser.ListParser;
import app.config.parser.entries.ContentFileParser;
import d.a.a.g1.p.session.AssetRepository;
import d.a.a.g1.p.session.SessionKey;
import app.content.request.ContentInstallItem;
import app.content.request.ContentInstallChecker;
import app.content.request.ContentManagerModule;
import app.content.request.ContentFileRequestMapper;
import app.content.request.ContentRequest;
import app.content.request.DownloadListenerHolder;
import app.content.request.DownloadManager;
import app.content.request.RequestFilter;
import app.content.request.ResponseErrorImpl;
import app.content.external.ContainsContentMapper;
import app.content.external.ContentToItemMapper;
import app.content.external.ErrorToResponseMapper;
import app.content.external.ExternalContentSource;
import app.content.external.FalseMapper;
import app.content.external.FindContentMapper;
import app.content.external.NullErrorMapper;
import app.content.external.OkResponseMapper;
import app.install.task.FileInstallTask;
import app.install.task.FolderInstallTask;
import app.install.task.InstallTask;
import app.install.task.ProgressTracker;
import app.install.task.NetworkStateMonitor;
import app.install.task.ValidatedFileInstallTask;
import app.install.task.ValidatedInstallTask;
import app.sort.FlaggedTimeComparator;
import app.core.model.Content;
import app.request.error.StorageError;
import app.voice.external.ExternalContent;
import app.core.model.VoiceService;
import app.transfer.NetworkConstraints;
import app.transfer.TransferStates;
import download.DownloadRequest;
import app.screen.NavUtils;
import app.settings.ModelProvider;
import app.util.Preconditions;
import app.screen.util.ScreenUtilKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Downloads the selected content and installs it once the download succeeded.
 */
public class InstallRequest extends ErrorCodeTask<Void, ContentManagerModule> implements RequestFilter {
    /**
     * Holds total and downloaded byte counters and the network monitor whose status drives the
     * listeners below.
     */
    public final ProgressTracker stateMachine;
    /**
     * Copied at construction, so later changes to the caller's list do not affect this request.
     */
    public final List<Content> wrappers;
    /**
     * Every use casts this to DownloadManager, so any other implementation fails with
     * ClassCastException.
     */
    public final DownloadListenerHolder session;

    public final NetworkStateMonitor.StateListener progressListener = new NetworkStateMonitor.StateListener() {
        @Override
        public void onStateChanged(TransferStates.Status2 state) {
            if (state == TransferStates.Status2.IN_PROGRESS) {
                ((DownloadManager) session).defaultListener.onActive();
            } else {
                ((DownloadManager) session).defaultListener.onIdle();
            }
        }
    };

    /**
     * The state must be a SessionState; the frame is posted to the main thread and its mProgress
     * is also passed straight to the listener.
     */
    public final ProgressTracker.ProgressHandler stateListener = new ProgressTracker.ProgressHandler() {
        @Override
        public void onStateUpdate(TransferStates state) {
            mainHandler.post(new PendingDataTask(state));
            ((DownloadManager) session).defaultListener.onProgress(((app.auth.session.SessionState) state).mProgress);
        }
    };

    /**
     * The tracker is built before the check, and a wrappers list rejected by NavUtils.isNotEmpty
     * fails with the message "missing requested content".
     */
    public InstallRequest(List<Content> wrappers, DownloadListenerHolder session, ModelProvider settings) {
        this.stateMachine = new ProgressTracker(settings);
        Preconditions.checkArgument(NavUtils.isNotEmpty(wrappers), "missing requested content");
        this.wrappers = (new ArrayList<>(wrappers));
        this.session = session;
        NetworkStateMonitor progress = this.stateMachine.networkMonitor;
        // After registering, the current state is pushed once so the listener starts in step
        // instead of waiting for the next change.
        progress.listeners.add(progressListener);
        progressListener.onStateChanged(progress.currentState);
        this.stateMachine.progressHandler = stateListener;
        this.stateMachine.stateListener.onStateChanged(this.stateMachine.networkMonitor.currentState);
    }

    /**
     * Stores the event's network type and recomputes the monitor state; the return value is always
     * true.
     */
    @Override
    public boolean accept(NetworkConstraints event) {
        NetworkStateMonitor progress = stateMachine.networkMonitor;
        progress.networkType = event.networkType;
        progress.updateState();
        return true;
    }

    /**
     * The install loop notices the cancelled flag only at the throwIfCancelled calls made before
     * each fetch and install step.
     */
    @Override
    public void cancel() {
        super.cancel();
        stateMachine.execute();
    }

    @Override
    public void execute() {
        // An empty order completes at once with success, before onStart and without the release in
        // the finally block.
        List<ContentInstallItem> installItems = ((ContentManagerModule) owner)
                .installer
                .resolveInstallOrder(wrappers);

        if (installItems.isEmpty()) {
            deliverValue(null);
            return;
        }

        // Example: item sizes 40 and 60 set totalBytes to 100; downloadedBytes then reaches 40 and
        // 100 as each item finishes.
        long totalBytes = 0L;
        for (ContentInstallItem item : installItems) {
            totalBytes += item.getSize();
        }
        stateMachine.totalBytes.set(totalBytes);

        // the listener hears about the start only once
        DownloadManager manager = (DownloadManager) session;
        // Check and set happen under the manager's lock, so two requests sharing it cannot both
        // see started as false.
        synchronized (manager.lock) {
            if (!manager.started) {
                manager.defaultListener.onStart();
                manager.started = true;
            }
        }

        // Items run strictly in sequence; the first install returning false reports INTERNAL_ERROR
        // and leaves later items untouched.
        try {
            for (ContentInstallItem contentToInstall : installItems) {
                final List<ContentFile> files = fetchContentFiles(contentToInstall);
                final String sessionId = fetchSessionId(files);

                final boolean succeeded = installContent(contentToInstall, files, sessionId);

                if (!succeeded) {
                    deliverError(new ResponseErrorImpl<>(StorageError.INTERNAL_ERROR));
                    return;
                } else {
                    stateMachine.downloadedBytes.addAndGet(contentToInstall.getSize());
                }
            }
        } catch (InstallCancelledException e1) {
            // a cancelled request reports nothing
            return;
        } catch (InstallException e2) {
            // Space shortages, unhandled install combinations and mapped server codes each arrive
            // here with their own reason.
            deliverError(new ResponseErrorImpl<>(e2.reason));
            return;
        } finally {
            ((DownloadManager) session).release();
            // Runs on every exit from the try, including cancellation and uncaught unchecked
            // exceptions, right after the manager is released.
            mainHandler.post(new CancelSafeRunnable(this));
        }

        // Reached only after every item installs; each early return above skips it.
        deliverValue(null);
    }

    /**
     * Pauses the monitor and recomputes its state; isReady clears the pause, and both always
     * return true.
     */
    @Override
    public boolean isBusy() {
        NetworkStateMonitor progress = stateMachine.networkMonitor;
        progress.paused = true;
        progress.updateState();
        return true;
    }

    @Override
    public boolean isReady() {
        NetworkStateMonitor progress = stateMachine.networkMonitor;
        progress.paused = false;
        progress.updateState();
        return true;
    }

    /**
     * Cancellation becomes a checked exception that execute catches and ends silently, with no
     * value or error delivered.
     */
    public final void throwIfCancelled() throws InstallCancelledException {
        if (isCancelled()) {
            throw new InstallCancelledException();
        }
    }

    /**
     * Checks free space, picks a task class, builds one download job for the sorted file list,
     * commits the task, downloads into its temp file and installs. Returns false when commit,
     * download or install fails; throws InstallException on NOT_ENOUGH_SPACE or an unhandled
     * type/status combination.
     */
    public final boolean installContent(ContentInstallItem contentToInstall, List<ContentFile> files, String sessionID) throws InstallCancelledException {
        InstallTask task;

        throwIfCancelled();

        ContentInstallChecker installer = ((ContentManagerModule) owner).installer;
        // Space is checked for this single item, not for the whole batch.
        VoiceService.StorageStatus spaceCheck = installer.checkAvailableSpace(kotlin.collections.CollectionsKt.listOf(contentToInstall));
        ContentService targetContentInternalHandler = installer.contentInternalHandlerManager
                .getContentInternalHandler(contentToInstall.content.getType())
                .get();

        if (spaceCheck == VoiceService.StorageStatus.NOT_ENOUGH_SPACE) {
            throw new InstallException(StorageError.INSUFFICIENT_STORAGE_SPACE_AVAILABLE);
        }

        ContentInstallItem.InstallType installType = contentToInstall.installType;

        // APP_RESOURCE gets a folder task for both install and update, and other installs get a
        // file task. Other updates get ValidatedFileInstallTask on UPDATE_REQUIRES_DATA_WIPE and
        // ValidatedInstallTask on FREE_SPACE_AVAILABLE; e.g. an UPDATE with any other status
        // reaches the INTERNAL_ERROR branch.
        if (ContentInstallItem.InstallType.INSTALL == installType
                && contentToInstall.content.getType() == Content.ContentType.APP_RESOURCE) {
            task = new FolderInstallTask(installer.localRepository, installer.contentLocationManager, contentToInstall, this, targetContentInternalHandler);
        } else if (ContentInstallItem.InstallType.INSTALL == installType) {
            task = new FileInstallTask(installer.localRepository, installer.contentLocationManager, contentToInstall, this, targetContentInternalHandler);
        } else if (ContentInstallItem.InstallType.UPDATE == installType
                && contentToInstall.content.getType() == Content.ContentType.APP_RESOURCE) {
            task = new FolderInstallTask(installer.localRepository, installer.contentLocationManager, contentToInstall, this, targetContentInternalHandler);
        } else if (ContentInstallItem.InstallType.UPDATE == installType
                && VoiceService.StorageStatus.UPDATE_REQUIRES_DATA_WIPE == spaceCheck) {
            task = new ValidatedFileInstallTask(installer.localRepository, installer.contentLocationManager, contentToInstall, this, targetContentInternalHandler);
        } else if (ContentInstallItem.InstallType.UPDATE == installType
                && VoiceService.StorageStatus.FREE_SPACE_AVAILABLE == spaceCheck) {
            task = new ValidatedInstallTask(installer.localRepository, installer.contentLocationManager, contentToInstall, this, targetContentInternalHandler);
        } else {
            throw new InstallException(StorageError.INTERNAL_ERROR);
        }

        ContentRequest builder = new ContentRequest();
        builder.baseUrl = contentToInstall.content.getName();
        Iterator<ContentFile> iterator = files.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                throw new IllegalArgumentException("null element found in " + files + ".");
            }
        }
        builder.contentFiles = kotlin.collections.CollectionsKt.toList(files);
        builder.sessionId = sessionID;
        File destination = task.tempFile;
        builder.targetFile = destination;
        // An empty file list fails with IllegalArgumentException; execute does not catch it,
        // though its finally block still runs.
        if (builder.contentFiles.isEmpty()) {
            throw new IllegalArgumentException("download destination not set");
        }
        // Files are sorted with FlaggedTimeComparator, nulls are dropped, and each file is mapped
        // against the builder and destination into a DownloadRequest item.
        List items = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.filterNotNull(kotlin.sequences.SequencesKt.sortedWith(kotlin.collections.CollectionsKt.asSequence(builder.contentFiles), new FlaggedTimeComparator())),
                new ContentFileRequestMapper(builder, destination)));
        DownloadRequest job = new DownloadRequest(builder.baseUrl, items);

        // A failed commit returns false before onContentStarted, so the listener is not told and
        // nothing is downloaded.
        if (!task.commit()) {
            return false;
        }

        ((DownloadManager) session).defaultListener.onContentStarted(contentToInstall.content.getName());

        // the download location is removed whatever the outcome
        boolean installed;
        try {
            // When the download fails the task's error hook runs and false is returned; install
            // runs only after a successful download.
            if (!((DownloadManager) session).download(job, stateMachine)) {
                task.onError();
                return false;
            }
            installed = task.install();
        } finally {
            NavUtils.deleteRecursively(task.tempFile);
        }
        return installed;
    }

    /**
     * Takes the file list from the external content source when that source lists this content,
     * otherwise from the store's entitlement fetch call with the session id header. A non-OK
     * result from either path throws InstallException with the mapped code.
     */
    public final List<ContentFile> fetchContentFiles(ContentInstallItem wrapper) throws InstallCancelledException {
        Response response;

        throwIfCancelled();

        Content content = wrapper.content;
        ContentInstallChecker installer = ((ContentManagerModule) owner).installer;
        ExternalContentSource externalSource = installer.externalContentAdapter;

        if ((Boolean) ScreenUtilKt.foldResult(externalSource.getExternalContext().getExternalContents(), FalseMapper.INSTANCE, new ContainsContentMapper(content))) {
            ExternalContentSource source = installer.externalContentAdapter;
            ExternalContent externalContent = ScreenUtilKt.foldResult(source.getExternalContext().getExternalContents(), NullErrorMapper.INSTANCE, new FindContentMapper(content));
            // The content can be listed yet not found as ExternalContent; that case yields
            // UNSUPPORTED and then an InstallException.
            if (externalContent != null) {
                response = (Response) ScreenUtilKt.foldResult(ScreenUtilKt.mapResult(source.getExternalContext().getExternalContentFiles(externalContent), ContentToItemMapper.INSTANCE),
                        ErrorToResponseMapper.INSTANCE, OkResponseMapper.INSTANCE);
            } else {
                response = SimpleResponse.error(Response.ResultCode.UNSUPPORTED);
            }
        } else {
            AssetRepository connector = (AssetRepository) installer.lcmsConnector;
            SimpleResponse sessionResponse = (SimpleResponse) connector.getSession(this);
            // A failed session lookup keeps its code and error info, so the mapped error reflects
            // the session problem.
            if (!sessionResponse.ok) {
                response = SimpleResponse.errorWith(sessionResponse.code, sessionResponse.errorInfo);
            } else {
                String sessionId = ((SessionKey) sessionResponse.result).sessionId;
                ApiClient api = (ApiClient) connector.api;
                String url = "https://store.example/api/v3/entitlements/" + content.getId() + "/fetch";
                LcmsRequest request = AppUtilsKt.createRequestWithHeaders(LcmsRequest.RequestType.PUT, url, ApiClient.entitlementSessionErrors,
                        Collections.singletonMap("TT-Session-Id", sessionId));
                ListParser parser = new ListParser<>(new ContentFileParser());
                response = api.transport.execute(request, parser, this);
                if (!((SimpleResponse) response).ok) {
                    response = connector.handleError(response, null);
                }
            }
        }

        // This is the single exit check for all branches; on success the result is cast to the
        // file list.
        if (!response.isOk()) {
            throw new InstallException(mapErrorCode(response.getCode()));
        }
        return (List) response.getResult();
    }

    /**
     * Returns null without any session call when no file is internal. Otherwise it returns the
     * connector session's id, or throws InstallException with the mapped code.
     */
    public final String fetchSessionId(List<ContentFile> files) throws InstallCancelledException {
        String sessionID = null;
        boolean containsInternalResource = false;

        throwIfCancelled();

        for (ContentFile contentFile : files) {
            if (contentFile.isInternal) {
                containsInternalResource = true;
                break;
            }
        }

        if (containsInternalResource) {
            SimpleResponse response = (SimpleResponse) ((AssetRepository) ((ContentManagerModule) owner)
                    .lcmsConnector)
                    .getSession(this);

            if (!response.ok) {
                throw new InstallException(mapErrorCode(response.code));
            }

            sessionID = ((SessionKey) response.result).sessionId;
        }

        return sessionID;
    }

    /**
     * Extending InterruptedException makes cancellation a checked exception that each step must
     * declare.
     */
    public static class InstallCancelledException extends InterruptedException {

    }
}
