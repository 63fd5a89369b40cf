/*
 * Acts as the map management context: screens and intents are resolved through it, and it builds
 * and tears down the management presenter, feature policy, region store and region detector as the
 * task storage connection comes and goes. detach stores the app context, subscribes to the storage
 * and global settings, and creates the detector. The storage then calls either onSuccess, which
 * builds the policy, presenter and task listener and marks the context ready, or onFailure, which
 * resets it. attach undoes detach and resets state. Observers added through addListener hear
 * onActive and onInactive as readiness flips, and the getters that need the presenter or policy
 * throw IllegalStateException while those are absent.
 */
package app.maps.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.navui.mapappkit.ProgressScreen;
import com.obsatro.navui.systemport.SystemNetworkObservable;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import d.a.a.q0.functional.Lists;
import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.context.ScreenComponent;
import app.action2.ActionHost;
import app.suggestion.SuggestionState;
import app.core.TaskContext;
import app.map.update.Product;
import app.map.update.UpdateNode;
import app.map.download.IdSetFilter;
import app.map.download.MapRegionTaskListeners;
import app.map.download.RegionDownloadManager;
import app.map.download.RegionIdMapper;
import app.mainmenu.intent.MainMenuIntentTask;
import app.mainmenu.intent.MapDownloadFlowAction;
import app.mapregion.descriptor.DescriptionSource;
import app.mapregion.descriptor.EmptyDescriptionSource;
import app.mapregion.selector.CachedRegionQuerier;
import app.mapregion.selector.MapRegionSelector;
import app.mapregion.selector.NoFerryConnections;
import app.mapregion.selector.RegionFilter;
import app.mapregion.selector.RegionListener;
import app.mapregion.handler.RegionUpdateHandler;
import app.regions.RouteSelectionView;
import app.screens.NavTextUtils;
import app.settings.SettingsStore;
import app.reporting.ScreenHost;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class MapAppContext implements TaskContext.StateListener, RouteSelectionView {
    /**
     * Constructor parameter types, in order, that a screen class loaded by reflection in
     * resolveScreen must declare; newInstance is then passed the app context and this.
     */
    public static final Class<?>[] screenConstructorArgs = new Class[] { AppContext.class, MapAppContext.class };

    public app.screens.AppContext appContext;
    public TaskContext contextManager;
    public SettingsStore eventBus;

    /**
     * Region filter handed to each presenter built in onSuccess; it stays the same for the
     * lifetime of the context.
     */
    public final RegionFilter regionRetrieverFactory;
    /**
     * Source used by itemAt; attach sets it to null and nothing here sets it again, so itemAt
     * throws from then on.
     */
    public DescriptionSource regionDescriptionRetriever;
    /**
     * May be null from the constructor, in which case onSuccess creates a RegionSelectionPolicy
     * and keeps it; resetState only clears it, so later connections reuse the same instance.
     */
    public RegionUpdateHandler regionStore;
    /**
     * Created in detach and released and nulled in attach; pauseDetection, resumeDetection and
     * setDetectionMode do nothing while it is null.
     */
    public MapRegionChecker regionDetector;

    /**
     * True only between a completed onSuccess and the next resetState; addListener uses it to
     * replay onActive to observers that register late.
     */
    public boolean ready;
    public MapManagementPresenter globalController;
    public MapRegionManager featurePolicy;
    /**
     * Holds the management task and the app context while the task is acquired; onSuccess acquires
     * the task only if none is held, and resetState releases it.
     */
    public final MapErrorTracker managementState = new MapErrorTracker();

    /**
     * When false, installRegions opens no install progress screen.
     */
    public boolean filterEnabled = true;
    /**
     * When false, resumeDetection does not start detection.
     */
    public boolean detectionEnabled = true;

    /** stores the listeners for the screens. */
    public final List<ObservableContext.ObservableContextListener> screenListeners = new ArrayList<ObservableContext.ObservableContextListener>();

    /**
     * The listener for the map management no-maps check.
     */
    public final SettingsStore.SettingChangeListener noMapsCheckListener = new DataPlanChangeListener(this);

    /**
     * Create a new {@code MapAppContext}.
     */
    public MapAppContext() {
        // Uses a filter without ferry connections, an empty description source and no region
        // handler, so onSuccess builds the default RegionSelectionPolicy.
        this(new NoFerryConnections(), EmptyDescriptionSource.instance, null);
    }

    /**
     * Creates a sig map app context with the given region filter, description source and
     * region update handler.
     *
     * @param retrieverFactory The map region filter
     * @param descriptionProvider The description provider
     * @param globalControllerFactory The region update handler, may be null
     */
    public MapAppContext(
            final RegionFilter retrieverFactory,
            final DescriptionSource descriptionProvider,
            final RegionUpdateHandler globalControllerFactory) {
        this.regionRetrieverFactory = retrieverFactory;
        this.regionDescriptionRetriever = descriptionProvider;
        this.regionStore = globalControllerFactory;
    }

    /**
     * Stops only a detector that is currently detecting; the region listener is removed from the
     * task and dropped so resumeDetection can attach a fresh one. Without a task the flag still
     * drops, but the listener stays referenced.
     */
    public void pauseDetection() {
        if (regionDetector != null && regionDetector.detecting) {
            regionDetector.detecting = false;
            final MapManagementTask task = regionDetector.mapManagementTask;
            if (task != null) {
                task.removeRegionListener(regionDetector.regionListener);
                regionDetector.regionListener = null;
            }
        }
    }

    public void resumeDetection() {
        // Needs a detector, detectionEnabled, and no detection already running, so repeated calls
        // register only one listener. The state is reset to NOT_DETERMINED and a new
        // InstalledRegionsListener is stored on the detector and added to its task; with no task
        // the flag still turns on but nothing is registered.
        if (regionDetector != null && detectionEnabled && !regionDetector.detecting) {
            regionDetector.detecting = true;
            final MapRegionChecker.DetectionState state = MapRegionChecker.DetectionState.NOT_DETERMINED;
            if (DebugFlags.DEBUG_VERBOSE) {
                state.toString();
            }
            regionDetector.detectionState = state;
            final MapManagementTask task = regionDetector.mapManagementTask;
            if (task != null) {
                task.addRegionListener(regionDetector.regionListener = regionDetector.new InstalledRegionsListener());
            }
        }
    }

    /**
     * Throws IllegalStateException until onSuccess creates the policy and again after resetState
     * drops it; the message reports the ready flag.
     */
    public MapRegionManager getFeaturePolicy() {
        if (featurePolicy == null) {
            throw new IllegalStateException("MapFeaturePolicy is not yet created. SigMapAppContext has mReady=" + ready);
        }
        return featurePolicy;
    }

    /**
     * Returns the presenter's task listener model; throws IllegalStateException whenever no
     * presenter exists, that is before onSuccess or after resetState.
     */
    public MapRegionTaskListeners getGlobalState() {
        if (globalController == null) {
            throw new IllegalStateException("MapGlobalController is not yet created. SigMapAppContext has mReady=" + ready);
        }
        return globalController.mapManagementModel;
    }

    /**
     * Same precondition as getGlobalState; the presenter's live selection is returned, so clearing
     * it in refresh is seen by every holder.
     */
    public RegionSelection getRegionSelection() {
        if (globalController == null) {
            throw new IllegalStateException("MapGlobalController is not yet created. SigMapAppContext has mReady=" + ready);
        }
        return globalController.settingsState;
    }

    /**
     * Needs a presenter. The progress screen opens for the context the presenter's installer
     * points at, and only if that context has filterEnabled; changeToForeground is passed through
     * unchanged.
     */
    public void installRegions(final List<Product> regions, final boolean changeToForeground) {
        if (DebugFlags.DEBUG_UI) {
            final String message = "installUpdatesOnForeground: " + regions;
        }
        if (globalController != null) {
            final MapRegionInstaller installer = globalController.mapListener;
            if (DebugFlags.DEBUG_UI) {
                final String message = "installMapRegions: " + regions;
            }
            final MapAppContext context = installer.mapAppContext;
            if (context.filterEnabled) {
                MapManagementUtils.showMapProgressScreen(context, regions, ProgressScreen.ProgressPhase.INSTALL, changeToForeground);
            }
        }
    }

    /**
     * Launches the progress screen that uninstalls the given regions, only while a presenter exists.
     */
    public void uninstallMapRegions(final List<Product> regions) {
        if (globalController != null) {
            MapManagementUtils.showMapProgressScreen(this, regions, ProgressScreen.ProgressPhase.DELETE, false);
        }
    }

    /**
     * With no pending suggestions, the model's current repository selects the ferry regions.
     * Otherwise the regions become an id set, and the pending suggestions are filtered by
     * IdSetFilter over it. If any survive, the repository is replaced by a selector over a cached
     * querier that holds the product sets of all pending suggestions plus the model cache, and
     * that replacement stays for later calls. If none survive, the handler gets an empty list; for
     * example, regions with ids 1 and 2 against suggestions matching neither.
     */
    @Override
    public void showResults(final List<Product> regions, final RegionListener regionHandler) {
        // The cast assumes the presenter's model is always a RegionDownloadManager.
        final RegionDownloadManager model = (RegionDownloadManager) getGlobalState();
        if (model.pendingSuggestions.isEmpty()) {
            model.repository.selectFerryRegions(regions, regionHandler);
        } else {
            final HashSet ids = new HashSet<>(Lists.map(regions, RegionIdMapper.INSTANCE));
            if (!kotlin.collections.CollectionsKt.filter(model.pendingSuggestions, new IdSetFilter(ids)).isEmpty()) {
                (model.repository = new MapRegionSelector(
                        new CachedRegionQuerier(kotlin.collections.CollectionsKt.flatMap(model.pendingSuggestions, node -> node.getProductSet())),
                        model.cache)).selectFerryRegions(regions, regionHandler);
            } else {
                regionHandler.onRegionsSelected(Collections.emptyList());
            }
        }
    }

    /**
     * Clears the state of this context.
     */
    public final void resetState() {
        // Every step is guarded, so calling this with nothing built only flips ready and notifies
        // observers; onSuccess relies on that by calling it first.
        if (globalController != null) {
            globalController.execute();
            globalController = null;
        }

        if (featurePolicy != null) {
            // Removes the policy as a listener from three settings keys, two network attributes
            // and two pub/sub keys before the reference is dropped.
            featurePolicy.settings.removeListener(featurePolicy, "com.obsatro.navui.setting.feature.map.region.management");
            featurePolicy.settings.removeListener(featurePolicy, "com.obsatro.navui.setting.feature.map.management.update.all");
            featurePolicy.settings.removeListener(featurePolicy, "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type");
            featurePolicy.networkObservable.getModel().removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS, featurePolicy);
            featurePolicy.networkObservable.getModel().removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, featurePolicy);
            featurePolicy.pubSubStore.removeListener(featurePolicy, "com.obsatro.navui.pubsub.nds_map_local");
            featurePolicy.pubSubStore.removeListener(featurePolicy, "com.obsatro.navui.pubsub.nds_map_management_allowed");
            featurePolicy.listeners.clear();
            featurePolicy = null;
        }

        // The task listener is removed before the task is released, and nulling the field lets the
        // next onSuccess acquire the task again.
        final MapManagementTask task = managementState.mapManagementTask;
        if (task != null) {
            task.removeTaskListener(managementState.mapManagementListener);
            managementState.mapManagementTask.release();
            managementState.mapManagementTask = null;
        }
        managementState.appContext = null;
        // The region store is cleared but kept, so the next onSuccess reuses it.
        if (regionStore != null) {
            regionStore.clear();
        }

        // ready is already false when onInactive runs, so observers that call isReady see the
        // inactive state.
        ready = false;

        for (final ObservableContext.ObservableContextListener listener : screenListeners) {
            listener.onInactive();
        }
    }

    public void setDetectionMode(final MapRegionChecker.DialogTrigger mode) {
        // Does nothing without a detector or when the mode is unchanged; otherwise it stores the
        // new mode, then calls applyDialogTrigger with SHOW_ON_NO_INSTALLED_NDS_REGION_DETECTED.
        if (regionDetector != null && regionDetector.dialogTrigger != mode) {
            regionDetector.dialogTrigger = mode;
            regionDetector.applyDialogTrigger(MapRegionChecker.DialogTrigger.SHOW_ON_NO_INSTALLED_NDS_REGION_DETECTED);
        }
    }

    public void dispatchIntent(final Intent intent) {
        // Needs the appContext set by detach; the intent is handed to the ScreenHost service.
        appContext.getSystemPort().getService(ScreenHost.class).startIntent(intent);
    }

    @Override
    public void initialize(final Context context, final Bundle settings) {
        // Nothing to do
    }

    @Override
    public <T extends ActionHost> T resolveItem(final Uri uri) {
        // Maps the URI host to an action: LaunchMainMenu gives a MainMenuIntentTask,
        // StartMapDownloadFlow gives a MapDownloadFlowAction, and any other host gives null.
        // Because the cast is unchecked, a caller expecting another ActionHost type fails only
        // where it uses the result.
        final String host = NavTextUtils.getUriHost(uri);
        @SuppressWarnings("unchecked")
        final T result = (T) (host.equals("LaunchMainMenu") ? new MainMenuIntentTask(appContext, this, uri) : host.equals("StartMapDownloadFlow") ? new MapDownloadFlowAction(appContext, this, uri) : null);
        return result;
    }

    @Override
    public void onStart() {
        // Nothing to do
    }

    @Override
    public void onStop() {
        // Nothing to do
    }

    @Override
    public void onDestroy() {
        // Nothing to do
    }

    /**
     * Undoes detach: removes this from the storage, the no-maps listener from global settings and
     * the detector's own state listener, then releases the detector and drops the description
     * source before resetState. Each step is skipped when its reference is already null, so a
     * second call only reruns resetState.
     */
    @Override
    public void attach(final AppContext app) {
        if (contextManager != null) {
            contextManager.removeListener(this);
            contextManager = null;
        }

        if (eventBus != null) {
            eventBus.removeListener(noMapsCheckListener, "com.obsatro.navui.pubsub.map_management_no_maps_check");
            eventBus = null;
        }

        if (regionDetector != null) {
            final TaskContext.StateListener detectorListener = regionDetector.stateListener;
            if (detectorListener != null) {
                regionDetector.taskContext.removeListener(detectorListener);
            }
            regionDetector.release();
            regionDetector = null;
        }
        regionDescriptionRetriever = null;

        resetState();
    }

    /**
     * Called by the storage once connected, and the order matters. resetState runs first, so a
     * repeated success does not stack presenters or listeners. The policy is built before
     * ScreenVisibilityWatcher, whose constructor throws without it, and the region store before
     * the presenter, which receives it. ready turns true only after everything is built, then each
     * observer gets onActive.
     */
    @Override
    public void onSuccess() {
        resetState();

        featurePolicy = new MapRegionManager(appContext);
        // Leaves the management screens when the policy stops allowing them; resetState drops it
        // with the policy's other listeners.
        new ScreenVisibilityWatcher(appContext, this);
        if (regionStore == null) {
            // Reached only when the constructor got no handler; the default policy reads the
            // system's default settings.
            regionStore = new RegionSelectionPolicy(appContext.getSystemPort().getDefaultSettings());
        }

        globalController = new MapManagementPresenter(appContext, this, regionRetrieverFactory, regionStore);
        final AppContext context = managementState.appContext = appContext;
        // The task is acquired and listened to only once; a task that is already held keeps its
        // existing listener.
        if (managementState.mapManagementTask == null) {
            (managementState.mapManagementTask = context.getStorage().getTask(MapManagementTask.class))
                    .addTaskListener(managementState.mapManagementListener);
        }
        // contextManager comes from detach, so detach must run before the first success.
        regionStore.start(contextManager);

        ready = true;

        for (final ObservableContext.ObservableContextListener listener : screenListeners) {
            listener.onActive();
        }
    }

    /**
     * Any storage failure, handled or not and whatever the reason, drops all built state and makes
     * observers inactive.
     */
    @Override
    public void onFailure(final Boolean handled, final TaskContext.StateListener.ConnectionLostReason reason) {
        resetState();
    }

    @Override
    public void onMapState(final TaskContext.MapState state) {
        // Nothing to do
    }

    /**
     * Stores the app context and its storage and subscribes this to the storage, so onSuccess and
     * onFailure arrive. It then listens for the no-maps check, sets the management-allowed flag to
     * true in global settings and creates the region detector. The cast requires the given context
     * to be an app.screens.AppContext.
     */
    @Override
    public void detach(final AppContext app) {
        appContext = (app.screens.AppContext) app;
        contextManager = app.getStorage();
        contextManager.addListener(this);

        eventBus = app.getSystemPort().getGlobalSettings();
        eventBus.addListener(noMapsCheckListener, "com.obsatro.navui.pubsub.map_management_no_maps_check");
        eventBus.putBoolean("com.obsatro.navui.pubsub.nds_map_management_allowed", true);
        regionDetector = new MapRegionChecker(appContext, this);
    }

    @Override
    public void refresh() {
        // Empties the presenter's region selection; throws IllegalStateException when no presenter
        // exists.
        getRegionSelection().regions.clear();
    }

    @Override
    public StringDescriptor itemAt(final int index) {
        // Throws once attach has nulled the description source. Otherwise the description for the
        // index is mapped through IntegerToFeatureFunction, falling back to
        // EmptyStringDescriptor.EMPTY when there is none.
        if (regionDescriptionRetriever == null) {
            throw new IllegalStateException("mMapRegionDescriptionRetriever is null. SigMapAppContext is shutdown already.");
        }

        return regionDescriptionRetriever.getDescription(index).map(IntegerToFeatureFunction.INSTANCE).getOrElse(EmptyStringDescriptor.EMPTY);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Add an observer to the model.
     *
     * @param observer The observer to add.
     */
    @Override
    public void addListener(final ObservableContext.ObservableContextListener observer) {
        // Null observers are ignored. The list keeps duplicates, so adding the same observer twice
        // doubles its callbacks. An observer added while ready hears onActive at once instead of
        // waiting for the next success.
        if (observer != null) {
            screenListeners.add(observer);

            if (ready) {
                observer.onActive();
            }
        }
    }

    /**
     * Remove an observer from the model.
     *
     * @param observer The observer to remove.
     */
    @Override
    public void removeListener(final ObservableContext.ObservableContextListener observer) {
        if (observer != null) {
            // ArrayList.remove drops only the first matching entry, so an observer added twice
            // stays registered once.
            screenListeners.remove(observer);
        }
    }

    @Override
    public <T extends ScreenComponent> T resolveScreen(final CharSequence id) {
        @SuppressWarnings("unchecked")
        T result = null;

        // Try loading built-in screens first...
        switch (id.toString()) {
        case "AddFerryConnectionsScreen":
            result = (T) new FerryConnectionsScreen(appContext, this);
            break;
        case "AddRegionsScreen":
            result = (T) new AddRegionsController(appContext, this);
            break;
        case "ApplyUpdateScreen":
            result = (T) new ApplyProgressController(appContext, this);
            break;
        case "NoMapsInstalledScreen":
            result = (T) new NoMapsScreen(appContext, this);
            break;
        case "CorruptMapRegionScreen":
            result = (T) new CorruptMapRegionDialog(appContext, this);
            break;
        case "DeleteRegionsScreen":
            result = (T) new DeleteMapsScreen(appContext, this);
            break;
        case "DownloadAndInstallScreen":
            result = (T) new MapDownloadProgressScreen(appContext, this);
            break;
        case "NoWifiDownloadConfirmationScreen":
            result = (T) new NoWifiDownloadWarningScreen(appContext, this);
            break;
        case "NotifyMapStatusChangedScreen":
            result = (T) new NotifyMapStatusScreen(appContext, this);
            break;
        case "ProgressScreen":
            result = (T) new MapProgressScreen(appContext, this);
            break;
        case "RegionListScreen":
            result = (T) new RegionListScreenImpl(appContext);
            break;
        case "ConfirmDownloadScreen":
            result = (T) new DownloadConfirmScreen(appContext);
            break;
        case "UpdateRegionsScreen":
            result = (T) new MapUpdateScreen(appContext, this);
            break;
        default:
            break;
        }

        if (result == null) {
            // ...then try resolving this screen via reflection.
            final String className = "com.obsatro.navui.sigmapappkit.SigMap" + id.toString();
            try {
                @SuppressWarnings("unchecked")
                final Class<T> screenClass = (Class<T>) Class.forName(className);
                result = screenClass.getDeclaredConstructor(screenConstructorArgs).newInstance(appContext, this);
            } catch (final ClassNotFoundException e) {
                // A missing class is not an error; the method then returns null for the unknown
                // id.
                if (DebugFlags.DEBUG_UI) {
                    final String message = "No implementation for screen: " + id;
                }
            } catch (final NoSuchMethodException e) {
                if (DebugFlags.DEBUG_ERRORS) {
                    String.format("screen %s has incorrect constructor", className);
                }
                // Every other reflective failure is rethrown as a RuntimeException whose message
                // is the screen id and whose cause is the original exception.
                throw new RuntimeException(id.toString(), e);
            } catch (final InstantiationException e) {
                if (DebugFlags.DEBUG_ERRORS) {
                    String.format("failed to instantiate screen %s", className);
                }
                throw new RuntimeException(id.toString(), e);
            } catch (final IllegalAccessException e) {
                if (DebugFlags.DEBUG_ERRORS) {
                    String.format("security violation creating screen %s", className);
                }
                throw new RuntimeException(id.toString(), e);
            } catch (final InvocationTargetException e) {
                if (DebugFlags.DEBUG_ERRORS) {
                    String.format("constructor for screen %s threw an exception", className);
                }
                throw new RuntimeException(id.toString(), e);
            }
        }

        return result;
    }

    @Override
    public <T extends SuggestionState> T resolveRoute(final CharSequence routeAttributes) {
        // There are no routes here mate...
        return null;
    }

    @Override
    public void setLocaleComponent(final RouteContext component) {
        // Both setters hand their argument to ContextGuard and never store it.
        ContextGuard.rejectGlobalComponentManager(this, component);
    }

    @Override
    public void setAppContext(final AppContext app) {
        ContextGuard.rejectAppContext(this, app);
    }

    @Override
    public void shutdown() {
        // Nothing to do
    }
}
