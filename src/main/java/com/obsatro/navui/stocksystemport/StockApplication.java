/*
 * Keeps reference-counted contexts in a tree: one shared route context, one app context built on
 * it, activity contexts built on the app context, and tagged and secondary contexts for each
 * identifier. Each ReferenceCounter gets a factory whose create acquires the parent contexts it
 * needs and whose destroy executes the child and then releases those parents, so a live child
 * keeps its parents alive. Callers must pair each acquiring method with its releasing one:
 * getDefaultProfile with setDefaultProfile, acquireActivityContext with releaseActivityContext,
 * createRoute with saveRoute, and loadRoute with updateRoute.
 */
package com.obsatro.navui.stocksystemport;

import android.app.Application;

import app.context.AppContext;
import app.context.AppContextIdentifier;
import app.context.RouteContext;
import app.screen.NoOpSystemListener;
import app.settings.DirectionDefaults;
import app.settings.LayoutMetrics;
import app.settings.ProfileStore;
import app.settings.ReportSink;
import app.settings.RouteStore;
import app.util.BroadcastRegistry;
import app.util.ReferenceCounter;

import java.util.HashMap;
import java.util.Map;

public abstract class StockApplication extends Application implements ProfileStore,
        LayoutMetrics, RouteStore {
    /**
     * Holds a NoOpSystemListener once onCreate has run and is returned by getConfiguration; it is
     * null before that.
     */
    public ReportSink appComponent;
    public final ReferenceCounter<AppContext> appContextProvider;
    public final ReferenceCounter<AppContext> activityContextProvider;
    public final ReferenceCounter<RouteContext> serviceContextProvider;
    /**
     * Entries are added on first use by createRoute and removed by saveRoute once the counter is
     * no longer valid.
     */
    public final Map<AppContextIdentifier, ReferenceCounter<AppContext>> tagContextProviders;
    /**
     * Filled in the same way by loadRoute and emptied by updateRoute.
     */
    public final Map<AppContextIdentifier, ReferenceCounter<AppContext>> secondaryContextProviders;

    public StockApplication() {
        this.appContextProvider = new ReferenceCounter<AppContext>(new AppContextFactory());
        this.activityContextProvider = new ReferenceCounter<AppContext>(new ActivityContextFactory());
        this.serviceContextProvider = new ReferenceCounter<RouteContext>(new ServiceContextFactory());
        this.tagContextProviders = new HashMap<AppContextIdentifier, ReferenceCounter<AppContext>>();
        this.secondaryContextProviders = new HashMap<AppContextIdentifier, ReferenceCounter<AppContext>>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appComponent = new NoOpSystemListener();
        // The time zone rules (threetenbp's own TZDB.dat) are loaded with the application.
        org.threeten.bp.zone.ZoneRulesProvider.getAvailableZoneIds();
    }

    @Override
    public final AppContext acquireActivityContext() {
        return this.activityContextProvider.acquire();
    }
    
    @Override
    public final void releaseActivityContext(final AppContext activityContext) {
        this.activityContextProvider.release(activityContext);
    }
    
    @Override
    public final AppContext getDefaultProfile() {
        return this.appContextProvider.acquire();
    }
    
    @Override
    public final void setDefaultProfile(final AppContext appContext) {
        this.appContextProvider.release(appContext);
    }
    
    @Override
    public final void saveRoute(final AppContext appContext, final AppContextIdentifier appContextId) {
        final ReferenceCounter<AppContext> referenceCounter = this.tagContextProviders.get(appContextId);
        if (referenceCounter == null) {
            // An identifier with no counter, for example one already removed after its last
            // release, is an IllegalArgumentException.
            throw new IllegalArgumentException("Additional appContext with identifier: " + appContextId + " that you are trying to release does not exist. Available tags: " + this.tagContextProviders.keySet());
        }
        referenceCounter.release(appContext);
        if (!referenceCounter.isValid()) {
            this.tagContextProviders.remove(appContextId);
        }
    }
    
    @Override
    public final void updateRoute(final AppContext appContext, final AppContextIdentifier appContextId) {
        final ReferenceCounter<AppContext> referenceCounter = this.secondaryContextProviders.get(appContextId);
        if (referenceCounter == null) {
            throw new IllegalArgumentException("Additional appContext with identifier: " + appContextId + " that you are trying to release does not exist. Available tags: " + this.secondaryContextProviders.keySet());
        }
        referenceCounter.release(appContext);
        if (!referenceCounter.isValid()) {
            this.secondaryContextProviders.remove(appContextId);
        }
    }
    
    @Override
    public final AppContext loadRoute(final AppContextIdentifier appContextId) {
        if (!this.secondaryContextProviders.containsKey(appContextId)) {
            // The counter is created on first use; acquiring from it may call createRoute, so each
            // secondary context holds a reference on the tagged context with the same identifier.
            this.secondaryContextProviders.put(appContextId, new ReferenceCounter<AppContext>(new StockApplication.TagContextFactory(appContextId)));
        }
        return this.secondaryContextProviders.get(appContextId).acquire();
    }
    
    @Override
    public final AppContext createRoute(final AppContextIdentifier appContextId) {
        if (!this.tagContextProviders.containsKey(appContextId)) {
            this.tagContextProviders.put(appContextId, new ReferenceCounter<AppContext>(new StockApplication.TagContextCreator(appContextId)));
        }
        return this.tagContextProviders.get(appContextId).acquire();
    }

    @Override
    public ReportSink getConfiguration() {
        return this.appComponent;
    }

    @Override
    public int getOffset() {
        // The index comes from DirectionDefaults, computed from this application.
        return DirectionDefaults.getDefaultIndex(this);
    }

    /**
     * Builds the app context on the shared service context.
     */
    public abstract AppContext createAppContext(RouteContext serviceContext);

    /**
     * Builds an activity or tagged context that holds the given app context.
     */
    public abstract AppContext createChildContext(AppContext appContext);

    public abstract AppContext createTaggedContext(RouteContext serviceContext, AppContextIdentifier identifier);

    public abstract RouteContext createRouteContext();

    /**
     * Stores the route context it acquired so that destroy can release that same one.
     */
    public class AppContextFactory implements ReferenceCounter.ObjectFactory {
        public RouteContext serviceContext;

        @Override
        public Object create() {
            this.serviceContext = StockApplication.this.serviceContextProvider.acquire();
            return StockApplication.this.createAppContext(this.serviceContext);
        }

        @Override
        public void destroy(final Object o) {
            ((AppContext) o).execute();
            // The child is executed before its parent route context is released; the null check
            // keeps a second destroy from releasing it again.
            if (this.serviceContext != null) {
                StockApplication.this.serviceContextProvider.release(this.serviceContext);
                this.serviceContext = null;
            }
        }
    }

    public class ActivityContextFactory implements ReferenceCounter.ObjectFactory {
        /**
         * Holds the reference on the shared app context that this activity context depends on.
         */
        public AppContext appContext;

        @Override
        public Object create() {
            this.appContext = StockApplication.this.appContextProvider.acquire();
            return StockApplication.this.createChildContext(this.appContext);
        }

        @Override
        public void destroy(final Object o) {
            final AppContext appContext = (AppContext)o;
            appContext.execute();
            StockApplication.this.appContextProvider.release(this.appContext);
            this.appContext = null;
        }
    }

    public class TagContextFactory implements ReferenceCounter.ObjectFactory {
        public AppContext appContext;
        public final AppContextIdentifier identifier;

        public TagContextFactory(final AppContextIdentifier identifier) {
            this.identifier = identifier;
        }

        @Override
        public Object create() {
            // Takes its parent from createRoute, so saveRoute in destroy must use the same
            // identifier.
            this.appContext = StockApplication.this.createRoute(this.identifier);
            return StockApplication.this.createChildContext(this.appContext);
        }

        @Override
        public void destroy(final Object o) {
            ((AppContext)o).execute();
            StockApplication.this.saveRoute(this.appContext, this.identifier);
            this.appContext = null;
        }
    }

    public class TagContextCreator implements ReferenceCounter.ObjectFactory {
        public RouteContext serviceContext;
        public AppContext appContext;
        public final AppContextIdentifier identifier;

        public TagContextCreator(final AppContextIdentifier identifier) {
            this.identifier = identifier;
        }

        @Override
        public Object create() {
            // Keeps a reference on the app context even though createTaggedContext gets only the
            // route context and the identifier, so the app context outlives every tagged context.
            this.appContext = StockApplication.this.appContextProvider.acquire();
            this.serviceContext = StockApplication.this.serviceContextProvider.acquire();
            return StockApplication.this.createTaggedContext(this.serviceContext, this.identifier);
        }

        @Override
        public void destroy(final Object o) {
            ((AppContext)o).execute();
            // Releases the route context first and the app context second, the reverse of the
            // order in create.
            StockApplication.this.serviceContextProvider.release(this.serviceContext);
            this.serviceContext = null;
            StockApplication.this.appContextProvider.release(this.appContext);
            this.appContext = null;
        }
    }

    public class ServiceContextFactory implements ReferenceCounter.ObjectFactory {
        @Override
        public Object create() {
            final BroadcastRegistry registry = BroadcastRegistry.INSTANCE;
            // The registry is pointed at the application context and its cleared flag reset before
            // the route context is built, so broadcasts registered during creation go into a live
            // registry.
            registry.context = StockApplication.this.getApplicationContext();
            registry.cleared = false;
            return StockApplication.this.createRouteContext();
        }

        @Override
        public void destroy(final Object o) {
            ((RouteContext) o).execute();
            // Every registration is dropped once the route context has been executed.
            BroadcastRegistry.INSTANCE.unregisterAll();
        }
    }
}
