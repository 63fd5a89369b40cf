package app.auth.session;

import app.base.RequestFactory;
import app.content.ContentService;
import api.response.ContentFile;
import app.content.api.LcmsApiImpl;
import api.response.Response;
import app.content.api.ResponseImpl;
import app.content.api.http.HttpRequest;
import app.config.parser.ListParser;
import app.config.parser.entries.ContentFileParser;
import app.content.api.session.LcmsConnectorImpl;
import d.a.a.g1.p.session.SessionKey;
import app.content.request.ContentInstallItem;
import app.content.request.ContentInstaller;
import app.content.request.ContentManagerModule;
import app.content.request.DownloadItemMapper;
import app.content.request.DownloadJobBuilder;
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
import app.content.request.session.task.TransferProgress;
import app.install.task.ValidatedFileInstallTask;
import app.install.task.ValidatedInstallTask;
import app.sort.FlaggedTimeComparator;
import app.core.model.Content;
import app.request.error.StorageError;
import app.voice.external.ExternalContent;
import app.core.model.storage.SpaceCheckResult;
import app.core.model.transfer.ConnectionEvent;
import app.core.model.transfer.SessionStateSource;
import app.transfer.TransferStates;
import app.download.job.DownloadJob;
import app.screen.NavUtils;
import app.settings.ModelProvider;
import app.util.Preconditions;
import functional.Eithers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Downloads the selected content and installs it once the download succeeded.
 */
public class InstallRequest extends ApiSession<Void, ContentManagerModule> implements RequestFilter {
    /**
     * Drives transfer progress for this request; it is disposed on cancel.
     */
    public final ProgressTracker stateMachine;
    /**
     * Defensive copy taken in the constructor, so later changes to the caller's list do not affect
     * which content is installed.
     */
    public final List<Content> wrappers;
    public final DownloadListenerHolder session;

    /**
     * Maps the transfer status onto the listener: only IN_PROGRESS counts as active, and every
     * other status, paused included, reports idle.
     */
    public final TransferProgress.StateListener progressListener = new TransferProgress.StateListener() {
        @Override
        public void onStateChanged(TransferStates.Status2 state) {
            if (state == TransferStates.Status2.IN_PROGRESS) {
                ((DownloadManager) session).listener.onActive();
            } else {
                ((DownloadManager) session).listener.onIdle();
            }
        }
    };

    /**
     * Posts each state frame to the main handler and also reports its progress to the listener
     * directly, on the calling thread.
     */
    public final ProgressTracker.ProgressHandler stateListener = new ProgressTracker.ProgressHandler() {
        @Override
        public void onStateUpdate(TransferStates state) {
            mainHandler.post(new PendingDataTask(state));
            ((DownloadManager) session).listener.onProgress(((SessionState) state).mProgress);
        }
    };

    public InstallRequest(List<Content> wrappers, DownloadListenerHolder session, ModelProvider settings) {
        this.stateMachine = new ProgressTracker(settings);
        // An empty or missing content list is rejected before anything is copied or registered.
        Preconditions.checkArgument(NavUtils.hasElements(wrappers), "missing requested content");
        this.wrappers = (new ArrayList<>(wrappers));
        this.session = session;
        TransferProgress progress = this.stateMachine.progress;
        progress.listeners.add(progressListener);
        // Pushes the current status once at registration so the listener starts in the right
        // active or idle state.
        progressListener.onStateChanged(progress.status);
        this.stateMachine.progressHandler = stateListener;
        this.stateMachine.statusPublisher.publish(this.stateMachine.progress.status);
    }

    @Override
    public boolean accept(ConnectionEvent event) {
        TransferProgress progress = stateMachine.progress;
        progress.networkType = event.networkType;
        progress.notifyChanged();
        return true;
    }

    @Override
    public void cancel() {
        // The tracker is disposed only after the base cancel has run, so isCancelled() is already
        // true for the running install loop.
        super.cancel();
        stateMachine.dispose();
    }

    @Override
    public void execute() {
        List<ContentInstallItem> installItems = ((ContentManagerModule) owner)
                .installer
                .resolveInstallOrder(wrappers);

        // Nothing to install counts as success, and no start event is sent.
        if (installItems.isEmpty()) {
            deliverValue(null);
            return;
        }

        // Sums item sizes, e.g. items of 10 and 30 bytes give a total of 40, which progress is
        // measured against.
        long totalBytes = 0L;
        for (ContentInstallItem item : installItems) {
            totalBytes += item.getSize();
        }
        stateMachine.totalBytes.set(totalBytes);

        // the listener hears about the start only once
        DownloadManager manager = (DownloadManager) session;
        synchronized (manager.lock) {
            if (!manager.started) {
                manager.listener.onStart();
                manager.started = true;
            }
        }

        try {
            for (ContentInstallItem contentToInstall : installItems) {
                final List<ContentFile> files = fetchContentFiles(contentToInstall);
                final String sessionId = fetchSessionId(files);

                final boolean succeeded = installContent(contentToInstall, files, sessionId);

                if (!succeeded) {
                    deliverError(new ResponseErrorImpl<>(StorageError.INTERNAL_ERROR));
                    return;
                } else {
                    // Downloaded bytes grow by a whole item's size only after that item installed,
                    // so progress steps per item.
                    stateMachine.downloadedBytes.addAndGet(contentToInstall.getSize());
                }
            }
        } catch (InstallCancelledException e1) {
            // a cancelled request reports nothing
            return;
        } catch (InstallException e2) {
            deliverError(new ResponseErrorImpl<>(e2.reason));
            return;
        } finally {
            ((DownloadManager) session).release();
            mainHandler.post(new CancelSafeRunnable(this));
        }

        deliverValue(null);
    }

    @Override
    public boolean isBusy() {
        TransferProgress progress = stateMachine.progress;
        progress.paused = true;
        progress.notifyChanged();
        return true;
    }

    @Override
    public boolean isReady() {
        TransferProgress progress = stateMachine.progress;
        progress.paused = false;
        progress.notifyChanged();
        return true;
    }

    public final void throwIfCancelled() throws InstallCancelledException {
        if (isCancelled()) {
            throw new InstallCancelledException();
        }
    }

    /**
     * Returns false when preparation, download or install fails; storage problems and unmatched
     * type combinations throw InstallException.
     */
    public final boolean installContent(ContentInstallItem contentToInstall, List<ContentFile> files, String sessionID) throws InstallCancelledException {
        InstallTask task;

        throwIfCancelled();

        ContentInstaller installer = ((ContentManagerModule) owner).installer;
        // The type handler is resolved before the space check, so a missing handler fails first.
        SpaceCheckResult spaceCheck = installer.checkSpace(kotlin.collections.CollectionsKt.listOf(contentToInstall));
        ContentService targetContentInternalHandler = installer.handlerRegistry
                .getContentInternalHandler(contentToInstall.content.getType())
                .orThrow();

        if (spaceCheck == SpaceCheckResult.NOT_ENOUGH_SPACE) {
            throw new InstallException(StorageError.INSUFFICIENT_STORAGE_SPACE_AVAILABLE);
        }

        ContentInstallItem.InstallType installType = contentToInstall.installType;

        if (ContentInstallItem.InstallType.INSTALL == installType
                && contentToInstall.content.getType() == Content.Type.APP_RESOURCE) {
            task = new FolderInstallTask(installer.storage, installer.context, contentToInstall, this, targetContentInternalHandler);
        } else if (ContentInstallItem.InstallType.INSTALL == installType) {
            task = new FileInstallTask(installer.storage, installer.context, contentToInstall, this, targetContentInternalHandler);
        } else if (ContentInstallItem.InstallType.UPDATE == installType
                && contentToInstall.content.getType() == Content.Type.APP_RESOURCE) {
            task = new FolderInstallTask(installer.storage, installer.context, contentToInstall, this, targetContentInternalHandler);
        } else if (ContentInstallItem.InstallType.UPDATE == installType
                && SpaceCheckResult.UPDATE_REQUIRES_DATA_WIPE == spaceCheck) {
            task = new ValidatedFileInstallTask(installer.storage, installer.context, contentToInstall, this, targetContentInternalHandler);
        } else if (ContentInstallItem.InstallType.UPDATE == installType
                && SpaceCheckResult.FREE_SPACE_AVAILABLE == spaceCheck) {
            task = new ValidatedInstallTask(installer.storage, installer.context, contentToInstall, this, targetContentInternalHandler);
        } else {
            throw new InstallException(StorageError.INTERNAL_ERROR);
        }

        DownloadJobBuilder builder = new DownloadJobBuilder();
        builder.name = contentToInstall.content.getName();
        Iterator<ContentFile> iterator = files.iterator();
        // Null files are rejected before the list is copied into the builder.
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                throw new IllegalArgumentException("null element found in " + files + ".");
            }
        }
        builder.files = kotlin.collections.CollectionsKt.toList(files);
        builder.sessionId = sessionID;
        File destination = task.destination;
        builder.destination = destination;
        // An empty file list is rejected despite the message naming the destination.
        if (builder.files.isEmpty()) {
            throw new IllegalArgumentException("download destination not set");
        }
        // Download items are sorted with FlaggedTimeComparator and then mapped onto the
        // destination.
        List items = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.filterNotNull(kotlin.sequences.SequencesKt.sortedWith(kotlin.collections.CollectionsKt.asSequence(builder.files), new FlaggedTimeComparator())),
                new DownloadItemMapper(builder, destination)));
        DownloadJob job = new DownloadJob(builder.name, items);

        if (!task.prepare()) {
            return false;
        }

        ((DownloadManager) session).listener.onContentStarted(contentToInstall.content.getName());

        // the download location is removed whatever the outcome
        boolean installed;
        try {
            if (!((DownloadManager) session).download(job, stateMachine)) {
                task.onError();
                return false;
            }
            installed = task.install();
        } finally {
            InstallTask.deleteDirectory(task.destination);
        }
        return installed;
    }

    /**
     * External content is fetched from its provider; all other content is fetched from the store
     * with a session id. Any non-OK response throws InstallException.
     */
    public final List<ContentFile> fetchContentFiles(ContentInstallItem wrapper) throws InstallCancelledException {
        Response response;

        throwIfCancelled();

        Content content = wrapper.content;
        ContentInstaller installer = ((ContentManagerModule) owner).installer;
        ExternalContentSource externalSource = installer.externalSource;

        if ((Boolean) Eithers.fold(externalSource.provider.getContents(), FalseMapper.INSTANCE, new ContainsContentMapper(content))) {
            ExternalContentSource source = installer.externalSource;
            ExternalContent externalContent = Eithers.fold(source.provider.getContents(), NullErrorMapper.INSTANCE, new FindContentMapper(content));
            // Content the provider lists but cannot find is reported as UNSUPPORTED.
            if (externalContent != null) {
                response = Eithers.fold(Eithers.map(source.provider.fetchFiles(externalContent), ContentToItemMapper.INSTANCE),
                        ErrorToResponseMapper.INSTANCE, OkResponseMapper.INSTANCE);
            } else {
                response = ResponseImpl.generateError(Response.Code.UNSUPPORTED);
            }
        } else {
            LcmsConnectorImpl connector = (LcmsConnectorImpl) installer.lcmsConnector;
            ResponseImpl sessionResponse = (ResponseImpl) connector.getSession(this);
            if (!sessionResponse.success) {
                response = ResponseImpl.copyError(sessionResponse.code, sessionResponse.message);
            } else {
                String sessionId = ((SessionKey) sessionResponse.result).sessionId;
                LcmsApiImpl api = (LcmsApiImpl) connector.api;
                String url = "https://store.example/api/v3/entitlements/" + content.getId() + "/fetch";
                HttpRequest request = RequestFactory.create(HttpRequest.Method.PUT, url, LcmsApiImpl.FETCH_CODES,
                        Collections.singletonMap("TT-Session-Id", sessionId));
                ListParser parser = new ListParser<>(new ContentFileParser());
                response = api.client.executeForResult(request, parser, this);
                if (!((ResponseImpl) response).success) {
                    response = connector.handleError(response, null);
                }
            }
        }

        if (!response.isOk()) {
            throw new InstallException(toStorageError(response.getCode()));
        }
        return (List) response.getResult();
    }

    /**
     * A session is requested only when at least one file is internal; otherwise the result is
     * null.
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
            ResponseImpl response = (ResponseImpl) ((LcmsConnectorImpl) ((ContentManagerModule) owner)
                    .lcmsConnector)
                    .getSession(this);

            if (!response.success) {
                throw new InstallException(toStorageError(response.code));
            }

            sessionID = ((SessionKey) response.result).sessionId;
        }

        return sessionID;
    }

    /**
     * Extends InterruptedException, so it is checked and must be declared by every step that
     * checks for cancellation.
     */
    public static class InstallCancelledException extends InterruptedException {

    }
}
