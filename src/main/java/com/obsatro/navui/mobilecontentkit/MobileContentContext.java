/*
 * Acts as the content-kit context: it owns content storage and a cache from construction, and
 * builds the content service, session manager, auth provider and view registry when it starts.
 * Calls must follow the lifecycle order: initialize stores the app context and creates the storage
 * root, startup builds the services and notifies listeners, setupServices (only after startup)
 * builds the live-service and SSO access service, and shutdown releases them. Most content
 * operations wrap their arguments in a request object, submit it to the content service and return
 * the request id. That id works with cancelRequest and the request-listener methods, which search
 * both the request queue and the download queue. The reactive variants wrap supplier objects in
 * Single.defer.
 */
package com.obsatro.navui.mobilecontentkit;

import android.os.Looper;
import android.util.Pair;

import androidx.annotation.Keep;

import com.google.common.collect.Sets;
import com.obsatro.navui.appkit.AppContext;
import com.obsatro.navui.appkit.KitContext;
import com.obsatro.navui.by.DebugConfig;
import com.obsatro.navui.contentkit.Content;
import com.obsatro.navui.contentkit.ContentContext;
import com.obsatro.navui.contentkit.ContentEntry;
import com.obsatro.navui.contentkit.ContentItem;
import com.obsatro.navui.contentkit.errors.ClearError;
import com.obsatro.navui.contentkit.errors.ContentError;
import com.obsatro.navui.contentkit.errors.ErrorCode;
import com.obsatro.navui.contentkit.errors.ImportError;
import com.obsatro.navui.contentkit.errors.InstallError;
import com.obsatro.navui.contentkit.items.MapContent;
import com.obsatro.navui.contentkit.sort.ContentSorter;
import com.obsatro.navui.contentkit.views.ViewRegistry;
import com.obsatro.navui.function.Mapper;
import com.obsatro.navui.function.Mappers;
import com.obsatro.navui.function.ResultCallback;
import com.obsatro.navui.mobilecontentkit.access.AuthenticationType;
import com.obsatro.navui.mobilecontentkit.access.ServiceDescriptor;
import com.obsatro.navui.mobilecontentkit.access.ServiceProvider;
import com.obsatro.navui.mobilecontentkit.access.common.DefaultServiceDescriptor;
import com.obsatro.navui.mobilecontentkit.access.common.manager.AccessManager;
import com.obsatro.navui.mobilecontentkit.access.common.manager.AccessService;
import com.obsatro.navui.mobilecontentkit.access.common.providers.ProviderRegistry;
import com.obsatro.navui.mobilecontentkit.access.common.providers.ProviderSettingsMonitor;
import com.obsatro.navui.mobilecontentkit.access.common.providers.live.LiveService;
import com.obsatro.navui.mobilecontentkit.access.common.providers.live.LiveServicesProvider;
import com.obsatro.navui.mobilecontentkit.access.common.providers.live.LiveServicesTokenFetcher;
import com.obsatro.navui.mobilecontentkit.access.common.providers.sso.SsoProvider;
import com.obsatro.navui.mobilecontentkit.access.common.providers.sso.SsoTokenFetcher;
import com.obsatro.navui.mobilecontentkit.auth.AuthProvider;
import com.obsatro.navui.mobilecontentkit.auth.DefaultAuthProvider;
import com.obsatro.navui.mobilecontentkit.errorhandling.ErrorHandlers;
import com.obsatro.navui.mobilecontentkit.errorhandling.ErrorPolicy;
import com.obsatro.navui.mobilecontentkit.filter.AppContentFilter;
import com.obsatro.navui.mobilecontentkit.service.ContentCache;
import com.obsatro.navui.mobilecontentkit.service.ContentRequest;
import com.obsatro.navui.mobilecontentkit.service.ContentService;
import com.obsatro.navui.mobilecontentkit.service.requests.AllEntriesRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.ClearContentRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.ContentListRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.ContentUpdatesRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.DeleteContentRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.Disable3dBuildingsRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.DowngradeAppResourceVersionRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.EntriesRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.IdentifierRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.ImportContentItemRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.InstallContentItemRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.RefreshContentRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.SelectContentRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.StoreEntriesRequest;
import com.obsatro.navui.mobilecontentkit.service.requests.UpdateContentRequest;
import com.obsatro.navui.mobilecontentkit.service.session.SessionManager;
import com.obsatro.navui.mobilecontentkit.service.session.SettingsSessionManager;
import com.obsatro.navui.mobilecontentkit.service.storage.ContentStorage;
import com.obsatro.navui.mobilecontentkit.service.storage.StorageConfig;
import com.obsatro.navui.mobilecontentkit.sort.AlphabeticalContentSorter;
import com.obsatro.navui.mobilecontentkit.sort.DefaultContentSorter;
import com.obsatro.navui.mobilecontentkit.sort.SpaceContentSorter;
import com.obsatro.navui.systemport.SystemContext;
import com.obsatro.navui.systemport.SystemSettings;
import com.obsatro.navui.taskkit.TaskKit;
import com.obsatro.navui.time.TimeProvider;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MobileContentContext implements ContentContext {
    /**
     * Built in the constructor, so it exists before initialize; its config's rootDirectory is the
     * folder initialize creates.
     */
    private final ContentStorage storage;
    private final ContentCache contentCache;
    private final SystemContext platform;
    private final List<KitContext.KitContextListener> listeners;
    private final TimeProvider timeProvider;
    /**
     * Set to true only by startup and back to false only by shutdown; every lifecycle method
     * checks it, so repeated calls to startup or shutdown do nothing.
     */
    private boolean started;
    /**
     * This and the auth provider, content service and view registry stay null until startup
     * assigns them, so calls that use them must wait for startup.
     */
    private SessionManager sessionManager;
    private AuthProvider authProvider;
    /**
     * Nearly every request method dereferences this field directly, so those methods assume
     * startup has already run.
     */
    ContentService contentService;
    /**
     * Assigned only by setupServices, so it can still be null at shutdown, which checks for that
     * before releasing it.
     */
    private AccessService syncService;
    private ViewRegistry viewRegistry;
    /**
     * Stored by initialize and read by startup, getContentFilter and the auth provider, so
     * initialize must run before startup.
     */
    private AppContext appContext;

    /**
     * Starts in the not-started state with no listeners; the storage config pairs the task kit's
     * content directory with the platform's storage directory.
     */
    public MobileContentContext(SystemContext platform, TaskKit.TaskContext taskService, TimeProvider timeProvider) {
        this.started = false;
        this.listeners = new ArrayList<>();
        this.contentCache = new ContentCache();
        this.storage = new ContentStorage(new StorageConfig(taskService.getContentDirectory(), platform.getStorageDirectory()));
        this.timeProvider = timeProvider;
        this.platform = platform;
    }

    @Override
    public final void addKitContextListener(KitContext.KitContextListener listener) {
        // A listener added after startup is told at once that the context is ready, because the
        // notification loop in startup has already run.
        this.listeners.add(listener);
        if(this.started) {
            listener.onKitContextReady();
        }

    }

    @Override
    public final void removeKitContextListener(KitContext.KitContextListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final boolean isReady() {
        return this.started;
    }

    /**
     * Has effect only while not started; calling it again before startup replaces the stored app
     * context.
     */
    @Override
    public final void initialize(AppContext context) {
        if(!this.started) {
            File directory = this.storage.config.rootDirectory;
            if(!directory.exists()) {
                // mkdirs also creates any missing parent folders; its boolean result is not
                // checked.
                directory.mkdirs();
            }
            this.appContext = context;
        }
    }

    /**
     * Does nothing once started, and in that case the callback is never invoked.
     */
    @Override
    public final void startup(ResultCallback<ContentContext> callback) {
        if(!this.started) {
            // Order matters: the auth provider is passed to the content service, and the content
            // service is passed to the session manager and the view registry, so each must exist
            // before the next is built.
            this.authProvider = new DefaultAuthProvider(this.appContext);
            this.contentService = new ContentService(this.appContext, this.storage, this.contentCache, this.timeProvider, this.authProvider);
            this.sessionManager = new SettingsSessionManager(this.contentService, this.appContext.getSystemContext().getSettings("com.obsatro.navui.settings"));
            this.viewRegistry = new MobileViewRegistry(this.platform, this.contentService);
            // The flag is set before the callback and the listeners run, so isReady already
            // returns true inside them.
            this.started = true;
            callback.accept(this);
            // Iterating over a copy lets listeners add or remove listeners during notification
            // without a ConcurrentModificationException.
            Iterator iterator = (new ArrayList<>(this.listeners)).iterator();

            while(iterator.hasNext()) {
                KitContext.KitContextListener listener = (KitContext.KitContextListener)iterator.next();
                listener.onKitContextReady();
            }
        }

    }

    /**
     * Throws IllegalStateException unless startup has run, because the token fetchers need the
     * content service, auth provider and session manager that startup creates.
     */
    @Override
    public final void setupServices(AppContext context) {
        if(!this.started) {
            throw new IllegalStateException();
        } else {
            SystemContext systemPort = context.getSystemContext();
            SystemSettings settings = systemPort.getSettings("com.obsatro.navui.settings");
            ErrorPolicy.Builder configBuilder = new ErrorPolicy.Builder();
            // Only these three error codes are put under the default handler. The resulting policy
            // is shared by both token fetchers.
            ErrorCode[] handledErrors = {ErrorCode.INTERNAL_ERROR, ErrorCode.SERVER_INTERNAL_ERROR, ErrorCode.LOCAL_TIME_INVALID};
            configBuilder.handledErrors = EnumSet.noneOf(ErrorCode.class);
            configBuilder.handledErrors.addAll(Arrays.asList(handledErrors));
            configBuilder.handler = ErrorHandlers.DEFAULT;
            ErrorPolicy config = new ErrorPolicy(configBuilder, (byte) 0);
            // The first descriptor covers two live-service ids and the second covers the upload
            // id; both use DAM authentication and both go into the live-services set.
            DefaultServiceDescriptor livesevicesProvider = new DefaultServiceDescriptor("perseus", AuthenticationType.DAM, Arrays.asList(new String[]{LiveService.PERSEUS_SPEED_CAM.id, LiveService.PERSEUS_TRAFFIC.id}));
            DefaultServiceDescriptor DAMProvider = new DefaultServiceDescriptor("cambridge", AuthenticationType.DAM, Collections.singletonList(LiveService.PERSEUS_SPEED_CAM_UPLOAD.id));
            HashSet liveServicesSet = Sets.newHashSetWithExpectedSize(2);
            Collections.addAll(liveServicesSet, new ServiceDescriptor[]{livesevicesProvider, DAMProvider});
            // A single OAUTH2 descriptor with an empty service list makes up the SSO provider's
            // set.
            ServiceDescriptor[] oauth2 = new ServiceDescriptor[]{new DefaultServiceDescriptor("navcloud", AuthenticationType.OAUTH2, Collections.emptyList())};
            HashSet ssoSet = Sets.newHashSetWithExpectedSize(1);
            Collections.addAll(ssoSet, oauth2);
            LiveServicesProvider liveServicesService = new LiveServicesProvider(liveServicesSet, new LiveServicesTokenFetcher(this.contentService, config, this.authProvider));
            SsoProvider ssoService = new SsoProvider(ssoSet, new SsoTokenFetcher(this.contentService, config, this.sessionManager));
            // Both providers are registered with the system port; the registry becomes the first
            // input to the access manager.
            ProviderRegistry serviceRegistry = new ProviderRegistry(Arrays.asList(new ServiceProvider[]{liveServicesService, ssoService}), systemPort);
            Map settingsMap = new HashMap<>();
            // Each setting key is mapped to the exact descriptor set of one provider, so the
            // settings monitor can tie that setting to that provider's services.
            settingsMap.put("com.obsatro.navui.setting.LiveServicesEnabled", liveServicesSet);
            settingsMap.put("com.obsatro.mobile.setting.MY_DRIVE_SSO_SERVICE_ENABLED", ssoSet);
            ProviderSettingsMonitor settingsProvider = new ProviderSettingsMonitor(settings, settingsMap);
            // The access manager also receives the platform's network state observable, in
            // addition to the registry and settings monitor.
            AccessManager syncConfig = new AccessManager(serviceRegistry, settingsProvider, this.platform.getNetworkContext().getNetworkStateObservable());
            this.syncService = new AccessService(syncConfig, context.getTaskKit());
        }
    }

    /**
     * Does nothing when not started. It clears the flag first, so isReady is false while resources
     * are released and listeners are told of termination.
     */
    @Override
    public final void shutdown() {
        if(this.started) {
            this.started = false;
            if(this.syncService != null) {
                this.syncService.release();
            }

            // Unlike the access service, these are always released, since startup always creates
            // both.
            this.contentService.release();
            this.sessionManager.release();
            // The listener list is copied for the same reason as in startup: listeners may
            // unregister themselves while being notified.
            Iterator iterator = (new ArrayList<>(this.listeners)).iterator();

            while(iterator.hasNext()) {
                KitContext.KitContextListener listener = (KitContext.KitContextListener)iterator.next();
                listener.onKitContextTerminated();
            }
        }

    }

    @Override
    public final long getAvailableSpace() {
        // Delegates to storage, so it works before startup as well.
        return this.storage.getAvailableSpace();
    }

    @Override
    public final long requestContentList(EnumSet<Content.Type> enumSet, ContentContext.RequestListener<List<Content>, ContentError> listener) {
        // The request carries the filter that getContentFilter returns for MapContent, so the
        // result list passes through the app content filter chain.
        return this.contentService.submit(new ContentListRequest(enumSet, this.getContentFilter(MapContent.class)), listener);
    }

    @Override
    public final Maybe<List<Content>> getContentList(EnumSet<Content.Type> enumSet) {
        ContentListSupplier supplier = new ContentListSupplier(this, enumSet);
        // Single.defer invokes the supplier anew for each subscriber. The filter turns an empty
        // list into a Maybe that completes with no value, so an empty result never reaches
        // onSuccess.
        return Single.<List<Content>>defer(supplier).filter(list -> !list.isEmpty());
    }

    @Override
    public final long requestContentUpdates(EnumSet<Content.Type> enumSet, ContentContext.RequestListener<List<Pair<Content, com.google.a.a.i<Content>>>, ContentError> listener) {
        // The second argument is fixed to false for every call made through this method.
        return this.contentService.submit(new ContentUpdatesRequest(enumSet, false), listener);
    }

    @Override
    public final Maybe<List<Pair<Content, com.google.a.a.i<Content>>>> getContentUpdates(EnumSet<Content.Type> enumSet) {
        ContentUpdatesSupplier supplier = new ContentUpdatesSupplier(this, enumSet);
        // Same pattern as getContentList: each subscription builds a fresh request, and an empty
        // update list completes with no value.
        return Single.<List<Pair<Content, com.google.a.a.i<Content>>>>defer(supplier).filter(list -> !list.isEmpty());
    }

    @Override
    public final long requestEntries(ContentContext.RequestListener<List<ContentEntry>, ContentError> listener) {
        return this.contentService.submit(new EntriesRequest(), listener);
    }

    @Override
    public final long requestAllEntries(ContentContext.RequestListener<List<ContentEntry>, ContentError> listener) {
        return this.contentService.submit(new AllEntriesRequest(), listener);
    }

    @Override
    public final long storeEntries(List<ContentEntry> list, ContentContext.RequestListener<Void, ContentError> listener) {
        return this.contentService.submit(new StoreEntriesRequest(list), listener);
    }

    @Override
    public final long importContentItem(ContentItem new_ContentItem, String fileExtension, boolean useMapMatching, ContentContext.RequestListener<Void, ImportError> listener) {
        // The file extension and map-matching flag are passed to the import request unchanged.
        return this.contentService.submit(new ImportContentItemRequest(new_ContentItem, fileExtension, useMapMatching), listener);
    }

    @Override
    public final long selectContent(String name, ContentContext.RequestListener<Void, ContentError> listener) {
        return this.contentService.submit(new SelectContentRequest(name), listener);
    }

    @Override
    public final long clearContent(ContentContext.RequestListener<Void, ClearError> listener) {
        return this.contentService.submit(new ClearContentRequest(), listener);
    }

    /**
     * Skips submit and goes straight to the download queue; the listener is set on the request
     * before it is queued, so it is attached before the request can run.
     */
    @Override
    public final long installContentItem(ContentItem new_ContentItem, ContentContext.RequestListener<Void, InstallError> listener) {
        ContentService service = this.contentService;
        ContentRequest request = new InstallContentItemRequest(new_ContentItem);
        if(DebugConfig.LOG_ENABLED) {
            request.getClass().getSimpleName();
        }
        request.setListener(listener);
        service.downloadQueue.add(request);
        // The returned id is the request's own id, which cancelRequest and the listener methods
        // find through their download-queue fallback.
        return request.id;
    }

    /**
     * Like installContentItem, this request goes into the download queue rather than the general
     * request queue.
     */
    @Override
    public final long setDisable3dBuildings(boolean disable3dBuildings, ContentContext.RequestListener<Void, ContentError> listener) {
        ContentService service = this.contentService;
        ContentRequest request = new Disable3dBuildingsRequest(disable3dBuildings);
        if(DebugConfig.LOG_ENABLED) {
            request.getClass().getSimpleName();
        }
        request.setListener(listener);
        service.downloadQueue.add(request);
        return request.id;
    }

    @Override
    public final long requestIdentifier(ContentContext.RequestListener<String, ContentError> listener) {
        return this.contentService.submit(new IdentifierRequest(), listener);
    }

    /**
     * Tries the request queue first and the download queue second. It returns false when neither
     * queue accepts the id, for example an id that either queue does not recognize.
     */
    @Override
    public final boolean cancelRequest(long requestId) {
        ContentService service = this.contentService;
        if(service.requestQueue.cancel(requestId)) {
            return true;
        }
        if(service.downloadQueue.cancel(requestId)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same two-queue lookup as cancelRequest; true means one of the queues accepted the
     * listener for that id.
     */
    @Override
    public final boolean addRequestListener(long requestId, ContentContext.RequestListener<?, ?> listener) {
        ContentService service = this.contentService;
        if(service.requestQueue.addListener(requestId, listener)) {
            return true;
        }
        if(service.downloadQueue.addListener(requestId, listener)) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors addRequestListener, returning true as soon as either queue reports a removal.
     */
    @Override
    public final boolean removeRequestListener(long requestId, ContentContext.RequestListener<?, ?> listener) {
        ContentService service = this.contentService;
        if(service.requestQueue.removeListener(requestId, listener)) {
            return true;
        }
        if(service.downloadQueue.removeListener(requestId, listener)) {
            return true;
        }
        return false;
    }

    @Override
    public final long deleteContent(List<Content> list, ContentContext.RequestListener<ContentContext.ContentResult, ContentError> listener) {
        return this.contentService.submit(new DeleteContentRequest(list), listener);
    }

    @Override
    public final Single<ContentContext.ContentResult> deleteContent(List<Content> list) {
        DeleteContentSupplier supplier = new DeleteContentSupplier(this, list);
        // Unlike the list and update variants there is no empty filter, so the Single always emits
        // the supplier's result.
        return Single.<ContentContext.ContentResult>defer(supplier);
    }

    @Override
    public final long refreshContent(ContentContext.RequestListener<Void, ContentError> listener) {
        return this.contentService.submit(new RefreshContentRequest(), listener);

    }

    @Override
    public final long updateContent(Content item, ContentContext.RequestListener<Void, ContentError> listener) {
        return this.contentService.submit(new UpdateContentRequest(item), listener);
    }

    /**
     * Delegates to the session manager that startup creates.
     */
    @Override
    public final boolean isSignedIn() {
        return this.sessionManager.isSignedIn();
    }

    @Override
    public final String getAccountName() {
        return this.sessionManager.getAccountName();
    }

    @Override
    public final void addSignedInStateListener(ContentContext.SignedInStateListener signedInStateListener) {
        // Checks the current thread by comparing loopers; any thread other than the main one gets
        // an IllegalThreadStateException, so listener registration always happens on the UI
        // thread.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException("This method has to be called from UI thread!");
        } else {
            this.sessionManager.addSignedInStateListener(signedInStateListener);
        }
    }

    @Override
    public final void removeSignedInStateListener(ContentContext.SignedInStateListener signedInStateListener) {
        // Same main-thread guard as addSignedInStateListener, so additions and removals cannot
        // race each other.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException("This method has to be called from UI thread!");
        } else {
            this.sessionManager.removeSignedInStateListener(signedInStateListener);

        }
    }

    /**
     * Returns a new sorter on every call; any sort type other than the two listed falls through to
     * the default sorter, and a null type throws from the switch.
     */
    @Override
    public final ContentSorter<?> getSorter(ContentSorter.SortType type) {
        switch(type) {
            case ALPHABETICAL_CONTENT:
                return new AlphabeticalContentSorter();
            case SPACE_CONTENT:
                return new SpaceContentSorter();
            default:
                return new DefaultContentSorter();
        }
    }

    @Override
    public final <T extends Content> Mapper<List<T>, List<T>> getContentFilter(Class<T> clazz) {
        // isAssignableFrom(MapContent.class) is true when clazz is MapContent or one of its
        // supertypes; then the list passes through UnfilteredListFunction, then an
        // AppContentFilter built from the app context's current filter config, then
        // FilteredListFunction. Any other class gets Mappers.IDENTITY. The cast is unchecked.
        return (Mapper<List<T>, List<T>>)(clazz.isAssignableFrom(MapContent.class) ? UnfilteredListFunction.INSTANCE.andThen(new AppContentFilter(this.appContext.getContentFilterConfig())).andThen(FilteredListFunction.INSTANCE):Mappers.IDENTITY);
    }

    @Override
    public final ViewRegistry getViewRegistry() {
        // Null until startup builds the registry from the platform and content service.
        return this.viewRegistry;
    }

    @Keep
    private void debugCommandTriggerAutomaticSignOutCallback() {
        // The cast holds once startup has run, since startup always assigns a
        // SettingsSessionManager.
        SettingsSessionManager sm = (SettingsSessionManager)this.sessionManager;

        ContentContext.SignedInStateListener listener;
        // Iterates over a HashSet copy of the listeners and calls onSignedOut(true) on each; the
        // call sits in the loop's update clause, so it runs after each assignment in the body.
        for(Iterator iterator = (new HashSet<>(sm.signedInStateListeners)).iterator(); iterator.hasNext(); listener.onSignedOut(true)) {
            listener = (ContentContext.SignedInStateListener)iterator.next();
        }

    }

    @Keep
    private void debugCommandDowngradeAppResourceVersion() {
        // Adds the request straight to the request queue instead of going through submit, and sets
        // no listener, so no caller receives its result.
        this.contentService.requestQueue.add(new DowngradeAppResourceVersionRequest());
    }

    /** Returns the given list unchanged. */
    static final List passThroughBeforeFilter(List list) {
        // Returns the same instance, not a copy, so changes made through the result also change
        // the input list.
        return list;
    }

    /** Returns the given list unchanged. */
    static final List passThroughAfterFilter(List list) {
        // Same identity behaviour as passThroughBeforeFilter: the argument itself is returned.
        return list;
    }
}
