/*
 * Sets up contact search and keeps its resources in step with the theme context and the task
 * service state. setAppContext registers this object as a TaskContext listener, builds one
 * ContactsSearchController and publishes it through two MobileSearchProvider entries. init,
 * onSuccess, onFailure and shutdown all lead into reconfigure. reconfigure calls start when a
 * theme context is known and services are active, and calls release when either goes away. start
 * and release build and tear down the cache paths, the location and geocoder tasks, the image
 * generator executor, the icon theme listener and the state of every registered feature.
 */
package app.search.mobile;

import android.content.Context;

import com.obsatro.navui.taskkit.location.GeoCoderTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext.ObservableContextListener;
import app.context.RouteContext;
import app.contact.icon.ContactIconManager;
import app.contact.icon.ImageUtils.Density;
import app.contacts.search.sync.ContactsSearchController;
import app.core.TaskContext;
import app.image.generator.task.GeneratorContract;
import app.image.generator.task.ImageGeneratorManager;
import app.image.generator.task.InitTask;
import app.kit.NavAppContext;
import app.map.cache.MapStoreHost;
import app.map.cache.PageTag;
import app.search.adapter.SearchSession2;
import app.settings.ReportSink;
import app.util.DebugFlags;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

public class ContactSearchProvider implements MapStoreHost, TaskContext.StateListener {
    public final Context appContext;
    public final AppContext app;
    public final GeneratorContract cacheSource;
    public final ContactIconManager coordinator;
    public GeoCoderTask geoCoderTask;
    public final List<ObservableContextListener> listeners;
    public LocationSearchTask locationSearchTask;
    /**
     * Set by refresh while services are inactive. onSuccess then runs pause if this object is
     * active, and start, pause and release all clear it.
     */
    public boolean pendingShutdown;
    public SearchCachePaths pathProvider;
    public final TaskContext services;
    public final List<SearchFeature> features = new ArrayList();
    /**
     * True from setAppContext until the next shutdown. It guards the one-time creation of the
     * controller and the two providers.
     */
    public boolean started = false;
    /**
     * True after reconfigure has called start, false again after it calls release.
     */
    public boolean active = false;
    /**
     * The latest theme context passed to init. reconfigure starts nothing while it is null.
     */
    public Context currentContext;

    public ContactSearchProvider(Context appContext, AppContext app) {
        this.appContext = appContext;
        this.app = app;
        this.services = ((NavAppContext) app).taskContext;
        this.cacheSource = new ImageGeneratorManager();
        this.coordinator = new ContactIconManager(app, cacheSource);
        this.listeners = new ArrayList<ObservableContextListener>();
    }

    @Override
    public synchronized PageTag getStore() {
        // Each call builds a new AddressLoader over the services, and the result is null while not
        // active.
        return active ? new AddressLoader(services) : null;
    }

    @Override
    public synchronized void onSuccess() {
        // With no old context passed, reconfigure here only starts when not yet active, or
        // releases when services are down.
        reconfigure(null);
        if (active && pendingShutdown) {
            pause();
        }
    }

    @Override
    public synchronized void onFailure(Boolean lastState, TaskContext.StateListener.ConnectionLostReason reason) {
        reconfigure(null);
    }

    @Override
    public void onMapState(TaskContext.MapState state) {}

    @Override
    public void setLocaleComponent(RouteContext localeContext) {
        ContextGuard.rejectGlobalComponentManager(this, localeContext);
    }

    /**
     * Called only from reconfigure, under this object's lock, with a non-null currentContext.
     * paused holds the features that were enabled before a same-density theme change.
     */
    public final synchronized void start(Context themeContext, Set<SearchFeature> paused) {
        this.pathProvider = new SearchCachePaths(themeContext);
        this.locationSearchTask = services.getService(LocationSearchTask.class);
        this.geoCoderTask = services.getService(GeoCoderTask.class);

        GeneratorContract source = cacheSource;
        SearchCachePaths provider = this.pathProvider;
        ImageGeneratorManager manager = (ImageGeneratorManager) source;

        ImageGeneratorManager imageGeneratorManager = manager;
        // The executor, the InitTask submission and the running flag are all set inside the
        // manager's monitor, so code that locks the manager sees them together.
        synchronized (imageGeneratorManager) {
            ImageGeneratorManager.WorkerThreadFactory factory = new ImageGeneratorManager.WorkerThreadFactory();
            manager.executor = Executors.newSingleThreadExecutor(factory);
            manager.executor.execute(new InitTask(imageGeneratorManager, themeContext, provider));
            manager.running = true;
        }

        ContactIconManager iconManager = this.coordinator;
        iconManager.fileStore = this.pathProvider;
        // The theme id listener stays registered until release removes the same listener object.
        iconManager.settings.addListener(iconManager.settingListener, "com.obsatro.navui.setting.themeid");
        iconManager.updateIcons();

        for (SearchFeature feature : features) {
            // The XOR inverts: features in paused were ready and start again without the database
            // check (ContactsSearchController.setEnabled(false)); all others check and sync it.
            feature.setEnabled(paused.contains(feature) ^ true);
        }
        this.pendingShutdown = false;
    }

    public final void pause() {
        for (SearchFeature feature : features) {
            // Each feature's refresh runs here. This is the deferred work that refresh stores in
            // pendingShutdown when services are down.
            feature.refresh();
        }
        this.pendingShutdown = false;
    }

    public final void release() {
        synchronized (this) {
            for (SearchFeature feature : features) {
                feature.deactivate();
            }

            coordinator.settings.removeListener(this.coordinator.settingListener, "com.obsatro.navui.setting.themeid");

            GeneratorContract source = cacheSource;
            ImageGeneratorManager manager = (ImageGeneratorManager) source;

            // Teardown runs in the reverse order of start: features, theme listener, executor, the
            // two tasks, then the paths.
            manager.stop();
            // reconfigure calls release only while active is true, which is after start has set
            // both tasks, so they are non-null on that path.
            this.locationSearchTask.release();
            this.locationSearchTask = null;
            this.geoCoderTask.release();
            this.geoCoderTask = null;
            this.pathProvider = null;
            this.pendingShutdown = false;
        }
    }

    @Override
    public synchronized void init(Context themeContext) {
        // The previous context is passed on so reconfigure can compare densities and restart with
        // the new one.
        Context oldThemeContext = this.currentContext;
        this.currentContext = themeContext;
        reconfigure(oldThemeContext);
    }

    @Override
    public void refresh() {
        boolean debugUi = DebugFlags.DEBUG_UI;
        // With services up, the features refresh now. Otherwise the request waits in
        // pendingShutdown until onSuccess.
        if (services.isActive()) {
            pause();
        } else {
            this.pendingShutdown = true;
        }
    }

    @Override
    public void setAppContext(AppContext appComponentManager) {
        // Runs only once until shutdown clears started, so repeated calls do nothing.
        if (!started) {
            if (services.isActive()) {
                // Services that are already active are handled here directly, because this object
                // is only registered as their listener on the next line.
                onSuccess();
            }
            services.addListener(this);
            ReportSink reporter = app.getSystemPort().getProfileStore().getReportSink();
            ContactsSearchController controller = new ContactsSearchController(appContext, this, cacheSource, reporter);
            MobileSearchProvider.Builder builder = new MobileSearchProvider.Builder();
            EnumSet<SearchSession2.SearchMode> capabilities = EnumSet.of(
                SearchSession2.SearchMode.EMPTY_QUERY,
                SearchSession2.SearchMode.SEARCH_BY_AREA,
                SearchSession2.SearchMode.SEARCH_BY_QUERY,
                SearchSession2.SearchMode.RESULTS_VIA_ADAPTER,
                SearchSession2.SearchMode.UPDATE
            );
            builder.controller = controller;
            builder.capabilities = capabilities;

            builder.providerId = "search_provider_contacts";
            builder.nameUri = ResourceUtils.toResourceUri("string/navui_address_search_provider_contacts");
            builder.iconUri = ResourceUtils.toAttributeUri("navui_searchProviderIcon_contacts");
            builder.resultNameUri = ResourceUtils.toResourceUri("string/navui_address_search_provider_contacts");
            MobileSearchProvider provider = builder.build();
            app.getFeatureLoader().put(SearchSession2.class, provider);
            // The second provider shares the same controller and the same SearchSession2 key but
            // has only BACKGROUND_SEARCH_RESULTS. The first one covers empty, area and text
            // queries.
            MobileSearchProvider.Builder onMapBuilder = new MobileSearchProvider.Builder();
            EnumSet<SearchSession2.SearchMode> onMapCapabilities = EnumSet.of(SearchSession2.SearchMode.BACKGROUND_SEARCH_RESULTS);
            onMapBuilder.controller = controller;
            onMapBuilder.capabilities = onMapCapabilities;

            onMapBuilder.providerId = "search_provider_contacts_on_map";
            onMapBuilder.nameUri = ResourceUtils.toResourceUri("string/navui_address_search_provider_contacts");
            onMapBuilder.iconUri = ResourceUtils.toAttributeUri("navui_searchProviderIcon_contacts");
            onMapBuilder.resultNameUri = ResourceUtils.toResourceUri("string/navui_address_search_provider_contacts");
            MobileSearchProvider onMapProvider = onMapBuilder.build();
            this.app.getFeatureLoader().put(SearchSession2.class, onMapProvider);
            // Only the controller goes into features, so start and release reach it through this
            // list.
            this.features.add(controller);
            this.started = true;
            for (ObservableContextListener next : this.listeners) {
                next.onActive();
            }
        }
    }

    @Override
    public boolean isReady() {
        return this.started;
    }

    @Override
    public void shutdown() {
        // onInactive and listener removal happen only if setup had run, but reconfigure runs in
        // either case.
        if (this.started) {
            this.started = false;
            for (ObservableContextListener next : this.listeners) {
                next.onInactive();
            }
            this.services.removeListener(this);
        }

        synchronized (this) {
            // With services active and a context set, this does nothing when already active, since
            // no old context is passed.
            reconfigure(null);
        }
    }

    public final void reconfigure(Context context) {
        synchronized (this) {
            // There are three outcomes. Start runs when a context and services are both present
            // and either nothing is active yet or a new theme context arrived. Release runs when
            // either one is missing while active. Otherwise nothing happens.
            if (currentContext != null && services.isActive()) {
                if (!active || context != null) {
                    Set<SearchFeature> paused = new HashSet<SearchFeature>();
                    if (context != null) {
                        Density density = null;
                        // Worked case: if the old and new contexts share a density, every feature
                        // enabled now goes into paused, and start calls setEnabled(false) on it.
                        // If the densities differ, paused stays empty and every feature gets
                        // setEnabled(true).
                        Density newDensity = density.fromContext(context);
                        Density prevDensity = density.fromContext(currentContext);
                        // same density: remember the features that are enabled right now
                        if (newDensity == prevDensity) {
                            HashSet<SearchFeature> enabled;
                            synchronized (this) {
                                enabled = new HashSet();
                                for (SearchFeature feature : features) {
                                    if (feature.isEnabled()) {
                                        enabled.add(feature);
                                    }
                                }
                            }
                            paused.addAll(enabled);
                        }
                        // A running setup is released before start builds a new one for the new
                        // context.
                        if (active) {
                            release();
                        }
                    }
                    start(currentContext, paused);
                    active = true;
                }
            } else if (active) {
                release();
                active = false;
            }
        }
    }

    @Override
    public void removeListener(ObservableContextListener observableContextListener) {
        // Null is ignored. Because the list allows duplicates, a listener added twice is notified
        // twice and needs two removals.
        if (observableContextListener != null) {
            this.listeners.remove(observableContextListener);
        }
    }

    @Override
    public void addListener(ObservableContextListener observableContextListener) {
        if (observableContextListener != null) {
            this.listeners.add(observableContextListener);
            // A listener added after setup gets onActive at once, as the listeners present during
            // setAppContext did.
            if (this.started) {
                observableContextListener.onActive();
            }
        }
    }
}
