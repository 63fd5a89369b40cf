/*
 * Builds and owns two request queues, each with its own worker thread: one dispatching to a
 * ContentManagerModule and one to a ContentModule for single sign-on. The constructor wires the
 * entitlement store, handler registry and download manager into the content module, queues a
 * database open followed by a cache clear, starts both threads, registers a sign-in listener and
 * maps voice content to a VoiceDataLoader. Callers submit work through startSession or
 * startSsoSession and get back an id usable with hasSession, and shutdown undoes the setup once.
 */
package app.content.request;

import android.content.Context;

import app.auth.session.ClearCacheTask;
import app.auth.session.DatabaseOpenTask;
import app.auth.uam.SignInRegistry;
import app.cache.storage.CompositeStorage;
import app.content.ContentService;
import app.content.external.ExternalContentSource;
import app.content.repo.EncryptedContentRepository;
import app.content.repo.EntitlementStore;
import app.content.repo.SynchronizedEntitlementStore;
import app.core.TaskContext;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.core.model.VoiceService.ActionListener;
import app.core.model.VoiceService.Callback2;
import app.core.model.VoiceService.Callback2.ErrorInfo;
import app.download.ContentDownloadClient;
import app.identifier.IdentifierProvider;
import app.request.error.ErrorCodeProvider;
import app.request.error.StorageError;
import app.settings.ApplicationHost;
import app.settings.ReportSink;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.nav.base.voice.VoiceEngine;
import app.voice.audio.ContentHandlerRegistry;
import app.voice.audio.VoiceDataLoader;

import java.util.EnumSet;

public class ContentManager {

    public final ContentManagerModule contentHandler;

    public final EntitlementStore transport;

    public final ContentHandlerRegistry handlerRegistry;

    public final RequestQueue<ContentManagerModule> contentThread;
    public final RequestQueue<ContentModule> ssoThread;

    public final IdentifierProvider database;
    public final ContentModule ssoHandler;

    public final DownloadManager cache;

    public final ConnectionListener networkListener;
    public OpenCallback openListener;
    public final long databaseSessionId;
    public boolean closed = false;


    /**
     * The database open and the cache clear are queued before the content thread starts, so they
     * wait in the queue and run first, in that order, once the worker begins taking sessions.
     */
    public ContentManager(Context context, ApplicationHost applicationHost,
                          VoiceEngine navEngine, TaskContext taskContext, CompositeStorage cache,
                          DataChangeNotifier contentEventListener, VoiceService.ActionListener listener,
                          ExternalContentSource contentController) {

        // entitlements
        transport = new SynchronizedEntitlementStore(new EncryptedContentRepository(applicationHost.getContext(), applicationHost.getRoutingPreference().getReportSink()));

        // handlerRegistry
        handlerRegistry = new ContentHandlerRegistry();

        this.cache = new DownloadManager(new ContentDownloadClient(context));

        // contenthandler
        contentHandler = new ContentManagerModule(applicationHost, this, transport, handlerRegistry,
                cache, contentController, contentEventListener, this.cache);

        ReportSink reportSink = applicationHost.getRoutingPreference().getReportSink();

        // contentthread
        contentThread = new RequestQueue<>("ContentRequestThread", contentHandler);

        // open the database
        database = new IdentifierProvider(context);
        final OpenCallback openDbCallback = new OpenCallback(listener);
        // The id is kept so clearOpenListener can later find this session in the content queue and
        // detach the callback from it.
        databaseSessionId = startSession(new DatabaseOpenTask(database, reportSink), openDbCallback);
        openListener = openDbCallback;

        contentThread.addSession(new ClearCacheTask());

        // The compare-and-set flips the running flag shared with the worker loop, so the thread is
        // started at most once, and RequestQueue.stop can later flip it back.
        if (contentThread.running.compareAndSet(false, true)) {
            contentThread.thread.start();
        }

        // singlesignonthread
        ssoHandler = new ContentModule(taskContext, applicationHost.getSettings(),
                reportSink, transport);
        ssoThread = new RequestQueue<>("SingleSignOnRequestThread", ssoHandler);

        if (ssoThread.running.compareAndSet(false, true)) {
            ssoThread.thread.start();
        }

        // Must come after the ssoHandler assignment, because the listener's constructor reads
        // manager.ssoHandler.contentSource to find the registry it joins.
        networkListener = new ConnectionListener(this);

        final EnumSet<Content.ContentType> mock = EnumSet.of(Content.ContentType.VOICE);
        final VoiceDataLoader voiceDataHandler = new VoiceDataLoader(context, navEngine,
            applicationHost.getPreferences(), applicationHost.getSettings(), contentHandler);
        // Maps each listed type, here only VOICE, to the loader in handlerRegistry; shutdown later
        // shuts down every handler found there.
        registerContentInternalHandler(mock, voiceDataHandler);
    }

    /**
     * Returns an RxJava Single built from a ContentDeleteSubscription that is given this manager
     * and the session.
     */
    public <T, ET extends Enum<ET> & ErrorCodeProvider> io.reactivex.Single<T> createObservable(final Session<T, ET, ContentManagerModule> session) {
        return new io.reactivex.internal.operators.single.SingleCreate<>(new ContentDeleteSubscription(this, session));
    }

    // cancels the session on whichever queue holds it
    public boolean hasSession(long id) {
        // Session ids come from one process-wide counter and a session can be added to a queue
        // only once, so an id matches in at most one queue; the sso queue is asked only when the
        // content queue did not know the id.
        if (contentThread.cancelSession(id)) {
            return true;
        }
        if (ssoThread.cancelSession(id)) {
            return true;
        }
        return false;
    }

    /**
     * The listener, when given, is attached before queuing, so a result produced by execute finds
     * it; without one, a result is stored in the session until a listener is attached by id.
     * RequestQueue.addSession throws IllegalStateException and marks the session REJECTED if it is
     * no longer in CREATED state, so a session object can be started once only.
     */
    public <T, ET extends Enum<ET>> long startSession(final Session<T, ET, ContentManagerModule> session,
                                                      final VoiceService.Callback2<T, ET> listener) {
        if (DebugFlags.DEBUG_UI) {
            session.getClass().getSimpleName();
        }
        if (listener != null) {
            session.addListener(listener);
        }
        contentThread.addSession(session);
        return session.getId();
    }

    /**
     * Same flow as startSession but on the sso queue, with the listener handed to addListener as
     * given.
     */
    public <T, ET extends Enum<ET>> long startSsoSession(final Session<T, ET, ContentModule> session,
                                                      final VoiceService.Callback2<T, ET> listener) {
        if (DebugFlags.DEBUG_UI) {
            session.getClass().getSimpleName();
        }
        session.addListener(listener);
        ssoThread.addSession(session);
        return session.getId();
    }

    /**
     * Detaches the database-open callback by session id and drops the reference, so every call
     * after the first does nothing; each OpenCallback outcome and shutdown call it. The queue
     * removes the callback only while the session has not finished.
     */
    public static void clearOpenListener(ContentManager manager) {
        if (manager.openListener != null) {
            manager.contentThread.detachListener(manager.databaseSessionId, manager.openListener);
            manager.openListener = null;
        }
    }

    /**
     * Returns at once on any call after the first, because closed is set before the teardown
     * starts.
     */
    public void shutdown() {
        // if shutdowns are previously called
        if (closed) {
            return;
        }
        closed = true;

        // Every registered handler, such as the voice loader, is shut down before the registry is
        // emptied.
        for (ContentService service : handlerRegistry.handlers.values()) {
            service.shutdown();
        }
        handlerRegistry.handlers.clear();

        // Throws IllegalStateException if the connection listener is no longer in the registry,
        // which stops the teardown before the queues and the cache are released.
        if (!((SignInRegistry) networkListener.listenerRegistry).listeners.remove(networkListener)) {
            throw new IllegalStateException("Listener wasn't registered");
        }
        clearOpenListener(this);

        // Each stop cancels the queue's sessions, wakes its worker and waits up to one second for
        // the thread to end.
        contentThread.stop();
        ssoThread.stop();

        // Pending downloads are cleared and the cache released while holding its lock, and
        // notifyAll wakes any thread waiting on that lock so it sees the cleared state.
        synchronized (cache.lock) {
            cache.pendingRequests.clear();
            cache.release();
            cache.lock.notifyAll();
        }
        cache.listeners.clear();
        transport.shutdown();
    }

    /**
     * Null or empty categories fail the preconditions before anything is registered; a type
     * already mapped is overwritten by the new handler.
     */
    private <T, ET extends Enum<ET> & ErrorCodeProvider> void registerContentInternalHandler(final EnumSet<Content.ContentType> categories, final ContentService handler) {
        Preconditions.requireNonNullWithMessage(categories, "categories param can not be null");
        Preconditions.requireNonNullWithMessage(handler, "handler param can not be null");

        // Add to dispatch table.
        Preconditions.checkArgument(!categories.isEmpty(), "categories can not be empty");

        if (DebugFlags.DEBUG_UI) {
            final String message = "Client requesting registerContentInternalHandler for types: " + categories;
        }
        // Register provided handler in ContentHandlerRegistry
        for (Content.ContentType category : categories) {
            handlerRegistry.handlers.put(category, handler);
        }
    }

    /**
     * <p>
     *     Callback for opening the database by the content manager. Reports the outcome to the ActionListener.
     * </p>
     */
    public class OpenCallback extends Callback2.SimpleCallback<Void, StorageError> {
        /**
         * May be null; onError2 then throws instead of reporting the failure.
         */
        public final ActionListener listener;

        public OpenCallback(ActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDone(Void result) {
            // Each outcome first detaches this callback and clears openListener, so the manager
            // stops referring to it once the open session has reported.
            clearOpenListener(ContentManager.this);
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onError2(ErrorInfo<StorageError> error) {
            clearOpenListener(ContentManager.this);
            // database failed to open
            if (listener != null) {
                // With a listener, the failure is reported and the whole manager is torn down;
                // shutdown's own clearOpenListener call is then a no-op because openListener is
                // already null.
                listener.onFailure();
                shutdown();
            } else {
                // The cause comes from casting the error to DatabaseOpenTask.OpenFailure; the
                // exception is thrown on the main looper thread that runs the session's error
                // task.
                throw new IllegalStateException("Database could not be opened and there was no listener to handle the failure", ((DatabaseOpenTask.OpenFailure)error).cause);
            }
        }

        @Override
        public void onCancel() {
            clearOpenListener(ContentManager.this);
        }
    }

}
