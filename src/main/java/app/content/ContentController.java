/*
 * Implements the voice content service by handing each content and account operation to a
 * ContentManager, which runs it as a session and returns a numeric id. The lifecycle is fixed.
 * setLocaleComponent stores the route services while not ready. subscribe builds the content
 * manager, the sign-in listener and the transfer manager, then sets ready. refresh wires the token
 * and consent services once. shutdown tears these down and clears both flags. Presentation
 * listeners get onActive and onInactive as ready changes, and the reactive queries wrap tasks in
 * SingleDefer so work starts only on subscription.
 */
package app.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import app.auth.AuthorizationMethod;
import app.auth.ProviderAuthorizer;
import app.auth.ServiceProvider;
import app.auth.provider.ServiceProviderImpl;
import app.auth.provider.flow.AuthorizationManagerImpl;
import app.auth.provider.flow.AuthorizationPresenter;
import app.dam.cache.ConsentManager;
import app.dam.cache.MultiAuthProvider;
import app.dam.session.DamTokenService;
import app.dam.session.FederatedAuthProvider;
import app.auth.oauth.OAuth2SignOnProvider;
import app.auth.oauth.OAuth2TokenLoader;
import app.content.request.ContentManager;
import app.content.request.DataChangeNotifier;
import app.auth.uam.SignInRegistry;
import app.auth.uam.SignInStateListener;
import app.auth.uam.UamSubscriber;
import app.content.external.ExternalContentSource;
import app.cache.storage.CompositeStorage;
import app.cache.storage.StoragePaths;
import app.auth.session.CacheClearRequest;
import app.auth.session.ContentLoadTask;
import app.auth.session.ContentProcessTask;
import app.auth.session.InstalledContentRequest;
import app.auth.session.LoginTask;
import app.auth.session.PreviewRequest;
import app.auth.session.ResetAccountRequest;
import app.auth.session.ResultForwardTask;
import app.auth.session.SignOutTask;
import app.auth.session.TokenTask;
import app.auth.session.UpdateAccountTask;
import app.voice.retry.RetryDelays;
import app.voice.retry.RetryPolicy;
import app.sort.DefaultNameComparator;
import app.sort.NullComparator;
import app.sort.PriorityComparator;
import app.voice.sample.VoiceSearchMapper;
import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.data.ComposedFunction;
import app.data.IdentityFunction;
import app.data.Mapper;
import app.data.Result2;
import app.data.ValueConsumer;
import app.core.model.Content;
import app.core.model.UserCredentials;
import app.core.model.VoiceService;
import app.request.error.AccountError;
import app.request.error.DeviceError;
import app.request.error.ErrorCode;
import app.request.error.LoginError;
import app.request.error.StorageError;
import app.voice.external.ExternalContentService;
import app.voice.sort.ContentSorter;
import app.transfer.TransferListeners;
import app.voice.item.Voice2;
import app.screen.NavUtils;
import app.settings.ApplicationHost;
import app.settings.PreferenceStore;
import app.util.Preconditions;
import app.nav.base.voice.VoiceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.reactivex.internal.operators.single.SingleDefer;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Implementation of the content service.
 */

public class ContentController implements VoiceService {

    /** The android context. */
    public final Context context;

    /** The application services. */
    public RouteContext appServices;

    /** The application host. */
    public ApplicationHost settings;

    /** Preferences. */
    public PreferenceStore preferences;

    /** Tracks the account sign-in state. */
    public UamSubscriber account;

    /** Notifier for content events. */
    public final DataChangeNotifier listenerHandler;

    /** Authorization of the online services, created by {@link #refresh()}. */
    public AuthorizationPresenter syncer;

    /** Storage for the content files. */
    public final CompositeStorage storage;

    /** True when the manager was initialized. */
    public boolean ready = false;

    /** True when the service authorization has been set up. */
    public boolean started = false;

    /** Listeners notified when the manager becomes active or inactive. */
    public final List<ObservableContext.ObservableContextListener> listeners = new ArrayList<>();

    /** Manages download operations. */
    public TransferListeners requestManager;

    /** The external content service. */
    public final ExternalContentService serviceBuilder;

    /** The content manager. */
    public ContentManager dataProvider;

    /**
     * Constructs a new instance of the content controller.
     */
    public ContentController(final Context context, final String path, ExternalContentService builder) {
        // Only the notifier and the storage are built here. Services, the content manager and the
        // account are filled in later by setLocaleComponent and subscribe, so methods using
        // dataProvider or account require subscribe to have run first.
        this.listenerHandler = new DataChangeNotifier();
        // The root directory under path is created by setLocaleComponent, not here.
        this.storage = new CompositeStorage(new StoragePaths(path));
        this.context = context;
        this.serviceBuilder = builder;
    }

    @Override
    public long listContentsWithUpdates(final EnumSet<Content.ContentType> types, final Callback2<List<Pair<Content, Result2<Content>>>, StorageError> callback, final boolean includeHidden) {
        // The long returned by startSession is the id later accepted by cancelTask, pauseTask and
        // isCancelled.
        return this.dataProvider.startSession((app.content.request.Session) new InstalledContentRequest(types, includeHidden), callback);
    }

    @Override
    public long deleteAll(final Callback2<Void, StorageError> callback) {
        return this.dataProvider.startSession(new CacheClearRequest(), callback);
    }

    @Override
    public long listContents(final EnumSet<Content.ContentType> types, final Callback2<List<Content>, StorageError> callback) {
        return this.dataProvider.startSession(new ContentLoadTask(types), callback);
    }

    @Override
    public boolean isCancelled(long taskId) {
        // Answers with the content manager's hasSession check for this id.
        return this.dataProvider.hasSession(taskId);
    }

    @Override
    public String getLocalPath() {
        // Reads a string preference from the sign-in listener's store and returns null when
        // nothing was stored.
        return ((SignInStateListener) this.account).preferences.getStringOrDefault("com.obsatro.mobile.setting.MOBILE_LAST_USED_TOMTOM_ACCOUNT_USERNAME", null);
    }

    @Override
    public TransferListeners getTransferListeners() {
        return this.requestManager;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T extends Content> Mapper<List<T>, List<T>> getContentSorter(Class<T> iface) {
        // isAssignableFrom is true when iface is Voice2 itself or a supertype of it. Such a
        // request gets the voice ordering, and any other class gets the identity mapper, which
        // leaves lists unchanged.
        if (iface.isAssignableFrom(Voice2.class)) {
            final ListCastFunction cast = ListCastFunction.INSTANCE;
            // Each call builds a new VoiceSearchMapper from the voice engine kit obtained through
            // getKitAsync(...).get().
            final VoiceSearchMapper order = new VoiceSearchMapper(this.appServices.getSearchResults().getKitAsync(VoiceEngine.class).get());
            Preconditions.requireNonNullWithMessage(order, "after");
            // The cast is composed with the voice ordering, and that composition is composed with
            // the passthrough mapper. The null checks report "after" for the second argument of
            // each composition.
            final ComposedFunction sorted = new ComposedFunction(cast, order);
            final ListPassthroughFunction output = ListPassthroughFunction.INSTANCE;
            Preconditions.requireNonNullWithMessage(output, "after");

            return new ComposedFunction(sorted, output);
        }

        return IdentityFunction.INSTANCE;
    }

    @Override
    public Single<StorageStatus> checkStorage(List<Content> contents) {
        // SingleDefer calls ListFetchTask only when the Single is subscribed. Each subscription
        // therefore starts a fresh ContentProcessTask session for the same list, and nothing runs
        // without a subscriber.
        return new SingleDefer<>(new ListFetchTask(this, contents));
    }

    @Override
    public void refresh() {
        // Requires subscribe to have set ready and setLocaleComponent to have stored appServices.
        // Repeated calls return at once until shutdown clears started.
        Preconditions.checkArgument(this.ready, "content context not ready");
        Preconditions.requireNonNull(this.appServices);

        if (this.started) {
            // Use only once.
            return;
        }

        // Build the retry policy for the token services.
        final RetryPolicy.Builder builder = new RetryPolicy.Builder();
        // retryOn becomes a fresh EnumSet holding exactly these three codes, and the delays come
        // from the shared RetryDelays table; one policy object serves both token services.
        final ErrorCode[] retryErrors = {ErrorCode.INTERNAL_ERROR, ErrorCode.SERVER_INTERNAL_ERROR, ErrorCode.LOCAL_TIME_INVALID};
        (builder.retryOn = EnumSet.noneOf(ErrorCode.class)).addAll(Arrays.asList(retryErrors));
        builder.delaysMillis = RetryDelays.delays;
        final RetryPolicy retry = new RetryPolicy(builder);

        // The two DAM providers share one set because a single FederatedAuthProvider serves both;
        // the OAuth2 provider below has an empty scope list.
        final ServiceProviderImpl liveService = new ServiceProviderImpl("perseus", AuthorizationMethod.DAM, Arrays.asList("TT.SAA", "TT.TEC"));
        final ServiceProviderImpl remoteAlert = new ServiceProviderImpl("cambridge", AuthorizationMethod.DAM, Collections.singletonList("TT.SAAFL"));
        final Set<ServiceProvider> federatedProviders = new HashSet<>();
        federatedProviders.add(liveService);
        federatedProviders.add(remoteAlert);

        // An immutable singleton set, reused as-is in the consent map below.
        final Set<ServiceProvider> oauthProviders = Collections.singleton(
            new ServiceProviderImpl("navcloud", AuthorizationMethod.OAUTH2, Collections.<String>emptyList())
        );

        // Create the token service.
        final FederatedAuthProvider dam = new FederatedAuthProvider(
            federatedProviders,
            new DamTokenService(this.dataProvider, retry, this.settings.getRoutingPreference().getReportSink())
        );

        // Create the OAuth token service.
        final OAuth2SignOnProvider sso = new OAuth2SignOnProvider(
            oauthProviders,
            new OAuth2TokenLoader(this.dataProvider, retry, this.account)
        );

        // Both authorizers share the same retry policy and dataProvider; MultiAuthProvider
        // receives them in this order together with the settings.
        final MultiAuthProvider tokenService = new MultiAuthProvider(Arrays.<ProviderAuthorizer>asList(dam, sso), this.settings);

        // Create the preference-service mapping.
        final Map<String, Set<ServiceProvider>> services = new HashMap<>();
        // Each preference key maps to the very set objects the token services hold, so consent and
        // authorization refer to the same providers.
        services.put("com.obsatro.navui.setting.LiveServicesEnabled", federatedProviders);
        services.put("com.obsatro.mobile.setting.MY_DRIVE_SSO_SERVICE_ENABLED", oauthProviders);

        // Create the consent manager.
        final ConsentManager consentManager = new ConsentManager(this.preferences, services);

        // Create the authorization manager.
        final AuthorizationManagerImpl auth = new AuthorizationManagerImpl(tokenService, consentManager, this.settings.getRoutingPreference().getReportSink());
        // Kept in syncer so shutdown can call execute on it.
        this.syncer = new AuthorizationPresenter(auth, this.appServices.getPlanner());

        // Set last, so an exception while building leaves started false and a later call redoes
        // the whole setup.
        this.started = true;
    }

    @Override
    public long scheduleUpdate(boolean erase, Callback2<Void, StorageError> callback) {
        // Sign-out, result forwarding and login go through startSsoSession instead of
        // startSession, which is why cancelTask and pauseTask check both threads.
        return this.dataProvider.startSsoSession(new SignOutTask(erase), callback);
    }

    @Override
    public void removeListener(ProgressListener listener) {
        // Must run on the main thread; the listener set belongs to the sign-in listener created by
        // subscribe.
        NavUtils.checkMainThread();
        ((SignInStateListener) this.account).listeners.remove(listener);
    }

    /** {@inheritDoc} */
    @Override
    public ContentSorter<?> getComparator(ContentSorter.SortOrder order) {

        // Picks by position in SortOrder: ordinal 0 gives the name comparator, 1 the priority
        // comparator, and any later ordinal the null comparator, so reordering the enum changes
        // the mapping.
        switch (order.ordinal()) {
            case 0: {
                return new DefaultNameComparator();
            }

            case 1: {
                return new PriorityComparator();
            }

            default: {
                return new NullComparator();
            }
        }
    }

    @Override
    public long startUpdate(Callback2<Void, DeviceError> callback) {
        return this.dataProvider.startSsoSession(new ResultForwardTask(), callback);
    }

    @Override
    public boolean cancelTask(long taskId, final Callback2<?, ?> callback) {
        final ContentManager manager = this.dataProvider;
        // The content thread is tried first; because || short-circuits, the SSO thread is asked
        // only when the content thread did not detach the listener.
        return manager.contentThread.detachListener(taskId, callback) || manager.ssoThread.detachListener(taskId, callback);
    }

    @Override
    public void subscribe(ActionListener iface, ValueConsumer<VoiceService> operation) {
        // A repeated subscribe ignores its arguments and does not call operation again.
        if (this.ready) {
            // Already subscribed. Don't do anything.
            return;
        }

        // Initialize the components.
        this.dataProvider = new ContentManager(this.context,
            this.settings,
            this.appServices.getSearchResults().getKit(VoiceEngine.class),
            this.appServices.getPlanner(),
            this.storage,
            this.listenerHandler,
            iface,
            new ExternalContentSource(this.serviceBuilder));

        // Built after the content manager because it takes dataProvider; preferences must already
        // have been set by setLocaleComponent.
        this.account = new SignInStateListener(this.dataProvider, this.preferences);

        // Stored as TransferListeners, but shutdown casts it back to ContentRequestManager, so it
        // must stay this class.
        this.requestManager = new ContentRequestManager(this.settings, this.dataProvider);

        // Everything was created successfully. Confirm this by turning the ready flag.
        this.ready = true;

        // Report successful completion to the callback.
        operation.accept(this);

        // Report active state to the presentation layer.
        for (final ObservableContext.ObservableContextListener listener: new ArrayList<>(this.listeners)) {
            // Iterates a copy so listeners may register or unregister inside onActive; by now
            // ready is true and operation has already run.
            listener.onActive();
        }
    }

    @Override
    public long deleteContent(Content content, final Callback2<Void, StorageError> callback) {
        return this.dataProvider.startSession(new PreviewRequest(content), callback);
    }

    @Override
    public Maybe<List<Content>> observeContents(EnumSet<Content.ContentType> types) {
        // Deferred like checkStorage; the filter turns an empty list into a Maybe that completes
        // without a value.
        return new SingleDefer<List<Content>>(new FetchByTypesTask(this, types)).filter(NonEmptyListPredicate.INSTANCE);
    }

    @Override
    public long authenticate(UserCredentials user, final Callback2<Void, LoginError> callback) {
        return this.dataProvider.startSsoSession(new LoginTask(user), callback);
    }

    @Override
    public void setLocaleComponent(RouteContext services) {
        // Takes effect only before subscribe; while ready, new services are ignored until shutdown
        // clears ready.
        if (!this.ready) {
            // mkdirs also creates missing parents, and its boolean result is not checked.
            final File dir = this.storage.paths.root;

            if (!dir.exists()) {
                // A failure to create the directory is ignored here.
                dir.mkdirs();
            }

            // Keep references to the services.
            this.appServices = services;
            // settings and preferences both come from getMapProvider; preferences is later used by
            // subscribe for the sign-in listener and by refresh for consent.
            this.settings = services.getMapProvider();
            this.preferences = services.getMapProvider().getPreferences();
        }
    }

    @Override
    public void close() {
        final ContentManager manager = this.dataProvider;
        // The Android context comes from the content manager's database, so close needs subscribe
        // to have run.
        final Context appContext = manager.database.context;
        final SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.obsatro.mobile.kl", Context.MODE_PRIVATE);
        try {
            // Remove the stored package entry and the persistent data file.
            sharedPreferences.edit().remove("com.obsatro.mobile.spkg").commit();
            new File(appContext.getFilesDir(), "persistent_data.dat").delete();
        } catch (SecurityException e) {
            // Ignored.
        }
        manager.transport.clearAll();
    }

    @Override
    public long download(UserCredentials user, String path, boolean clean, Callback2<Void, AccountError> callback) {
        return this.dataProvider.startSession(new UpdateAccountTask(user, path, clean), callback);
    }

    @Override
    public long getProgress(Callback2<String, StorageError> callback) {
        return this.dataProvider.startSession(new TokenTask(), callback);
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public long removeContents(List<Content> content, Callback2<StorageStatus, StorageError> callback) {
        return this.dataProvider.startSession(new ContentProcessTask(content), callback);
    }

    @Override
    public long getFreeSpace() {
        return this.storage.getAvailableSpace();
    }

    @Override
    public void shutdown() {
        // Does nothing unless subscribed. Both flags are cleared first, so subscribe and refresh
        // can run again afterwards.
        if (this.ready) {
            this.ready = false;
            this.started = false;

            // Destroy all controllers.
            if (this.syncer != null) {
                // syncer is still null if refresh never ran.
                this.syncer.execute();
            }

            final ContentRequestManager transfers = (ContentRequestManager) this.requestManager;
            Objects.requireNonNull(transfers);
            NavUtils.checkMainThread();
            transfers.listeners.clear();
            final app.install.task.ProgressListener observer = transfers.observer;
            // The download observer is detached and cleared only when one is registered.
            if (observer != null) {
                transfers.engine.contentHandler.downloadManager.listeners.remove(observer);
                transfers.observer = null;
            }

            final SignInStateListener signIn = (SignInStateListener) this.account;
            // If the sign-in listener is not in its registry, an IllegalStateException leaves
            // here. dataProvider.shutdown and onInactive are then skipped while ready is already
            // false.
            if (!((SignInRegistry) signIn.registry).listeners.remove(signIn)) {
                throw new IllegalStateException("Listener wasn't registered");
            }
            signIn.listeners.clear();

            // The content manager is shut down after its listeners are detached; dataProvider
            // keeps the reference until the next subscribe replaces it.
            this.dataProvider.shutdown();

            // Report invalid state to the presentation layer.
            for (final ObservableContext.ObservableContextListener listener: new ArrayList<>(this.listeners)) {
                // Iterates a copy, as in subscribe, so listeners may unregister themselves in
                // onInactive.
                listener.onInactive();
            }
        }
    }

    @Override
    public boolean isReady2() {
        // Unlike isReady, this reflects the sign-in state of the account, not whether subscribe
        // ran.
        return ((SignInStateListener) this.account).isSignedIn();
    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener listener) {
        this.listeners.remove(listener);

    }

    @Override
    public boolean pauseTask(long taskId,final Callback2<?, ?> callback) {
        final ContentManager manager = this.dataProvider;
        // Same order as cancelTask: content thread first, SSO thread only if the first attach
        // returned false.
        return manager.contentThread.attachListener(taskId, callback) || manager.ssoThread.attachListener(taskId, callback);
    }

    @Override
    public Maybe<List<Pair<Content, Result2<Content>>>> observeContentsUpdates(EnumSet<Content.ContentType> types, boolean includeHidden) {
        // Deferred and filtered like observeContents, using its own equivalent non-empty check.
        return new SingleDefer<List<Pair<Content, Result2<Content>>>>(new FetchWithFlagsTask(this, types, includeHidden)).filter(NonEmptyListFilter.INSTANCE);
    }

    @Override
    public void addListener(ObservableContext.ObservableContextListener listener) {
        // The list keeps duplicates, and removeListener removes only the first match.
        this.listeners.add(listener);

        // A listener added after subscribe is told at once instead of waiting for the next
        // transition.
        if (this.ready) {
            // Already available. Signal the presentation layer instantly.
            listener.onActive();
        }
    }

    @Override
    public long downloadVoice(final String code, final Callback2<Void, StorageError> callback) {
        return this.dataProvider.startSession(new ResetAccountRequest(code), callback);
    }

    @Override
    public void setAppContext(final AppContext context) {
        // Passes this and the given context to ContextGuard.rejectAppContext; nothing is stored
        // here.
        ContextGuard.rejectAppContext(this, context);
    }

    @Override
    public void addListener(ProgressListener listener) {
        // Main-thread only, mirroring removeListener.
        NavUtils.checkMainThread();
        ((SignInStateListener) this.account).listeners.add(listener);
    }
}
