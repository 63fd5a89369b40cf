/*
 * Per-screen host that ties one Activity and its map view to the application-wide SystemManager.
 * The constructor builds a themed copy of the app context, registers the screen's components in a
 * ComponentRegistry and subscribes to locale changes. getViewModel looks in that registry before
 * asking SystemManager, getComponent routes Destroyable types there, and settings, storage and
 * name queries go straight to SystemManager. setMapRenderer caps the renderer's frame rates,
 * attaches it and notifies change listeners, while clear() tears down by cancelling queued share
 * tasks, releasing components and dropping pending handler work.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.appcompat.view.ContextThemeWrapper;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.stocksystemport.systemcomponents.activitylifecycle.StockActivitySyncronizerSystemComponent;
import com.obsatro.navui.systemport.SystemLocaleObservable;

import app.core.TaskContext;
import app.data.Result2;
import app.map.v2.FrameRateCapController;
import app.mapview.ViewCapabilities;
import app.mapview.MapViewComponent.MapViewHolder;
import app.navview.ViewHost;
import app.ui.shortcut.ShortcutPublisher;
import app.ui.activityresult.ActivityResultDispatcher;
import app.ui.activityresult.ActivityResultHost;
import ui.brightness.DynamicBrightnessController;
import ui.brightness.VisualCuePresenter;
import ui.brightness.VisualCueView;
import d.a.a.g.u1.container.ViewAttachable;
import d.a.a.g.u1.container.ViewAttachableImpl;
import app.ui.diagnostic.DiagnosticHost;
import app.ui.diagnostic.DiagnosticPresenter;
import app.ui.dialog.DialogHost;
import app.ui.dialog.DialogManager;
import d.a.a.g.u1.display.ContextAware;
import d.a.a.g.u1.display.DisplayMetricsProvider;
import d.a.a.g.u1.keys.KeyEventDispatcher;
import d.a.a.g.u1.keys.KeyEventHandler;
import app.ui.panel.PanelHost;
import app.navigation.fragments.FragmentNavigator;
import app.navigation.fragments.ScreenNavigator;
import d.a.a.g.u1.permission.PermissionManager;
import d.a.a.g.u1.permission.PermissionResultListener;
import d.a.a.g.u1.softinput.SoftInputController;
import d.a.a.g.u1.softinput.SoftInputRegistry;
import d.a.a.g.u1.theme.ThemeApplier;
import d.a.a.g.u1.theme.ThemeController;
import d.a.a.g.u1.theme.ThemeControllerImpl;
import d.a.a.g.u1.toast.ToastManager;
import d.a.a.g.u1.toast.ToastPresenter;
import app.navui.stock.DelayedVisibilityTracker;
import app.navui.stock.StockContainerHost;
import app.navui.stock.ViewHostRegistry;
import app.navui.stock.ViewHostRegistryImpl;
import app.settings.ConnectionMarker;
import app.settings.MapSources;
import app.settings.ModelHolder;
import app.settings.NavigationHost;
import app.settings.NetworkInfoHolder;
import app.settings.PreferenceStore;
import app.settings.ProfileStore;
import app.settings.SettingsListeners;
import app.settings.SettingsStore;
import app.settings.SettingsTarget;
import app.reporting.Destroyable;
import app.reporting.PlaybackObserver;
import app.reporting.ProgressController;
import app.reporting.ReportController;
import app.reporting.ReportView;
import app.reporting.ReporterProvider;
import app.reporting.ScreenActions;
import app.reporting.ScreenHost;
import app.reporting.SegmentDisplay;
import app.reporting.SettingsProvider;
import app.reporting.SuggestionController;
import app.reporting.TrackingController;
import app.reporting.trigger.ReportTrigger;
import app.permission.callback.PermissionCallback;
import app.transition.TransitionTarget;
import app.window.WindowHost;
import app.settings.ApplicationHost.ApplicationCallback;
import app.ui.binding.StockViewFactory;
import app.util.DebugFlags;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NavActivityHost implements ActivityHost {

	public final Context appContext;
	/**
	 * Holds the components registered in the constructor; getViewModel checks it before
	 * SystemManager, and clear() releases it.
	 */
	public final ComponentRegistry componentRegistry;
	public final SystemManager app;
	/**
	 * Null before setActivity and after the matching onActivityDestroyed; setFlag does nothing
	 * while it is null.
	 */
	public Activity activity;
	public final ViewHost viewContext;
	public final SettingsTarget handler;
	/**
	 * Also returned as the NetworkInfoHolder; clear() cancels its tasks and empties its queues.
	 */
	public final GpxShareHandler taskQueue;
	/**
	 * Chosen once at construction, so later changes to the rendering-performance setting do not
	 * reach this host.
	 */
	public final RendererFpsConfiguration renderPerformance;
	/**
	 * A set, so adding the same listener twice stores it once; notification order is unspecified.
	 */
	public final Set<NavigationHost.ChangeListener> mapListeners;
	public final SystemLocaleObservable localeObservable;
	public final Model.Listener localeListener;
	/**
	 * Remembers the last value applied by setFlag so a repeated call with the same value skips
	 * setRequestedOrientation.
	 */
	public boolean orientationLocked;
	/**
	 * At most one callback from this host sits in app.listeners; registerTag swaps it.
	 */
	public ApplicationCallback mapCallback;
	/**
	 * Null until setMapRenderer, and null again after resetAll.
	 */
	public MapViewHolder mapRenderer;
	/**
	 * Screen-specific context with its own Theme object; getContext hands this out rather than
	 * appContext.
	 */
	public final Context themedContext;


	public NavActivityHost(Context context, ViewHost viewContext, SystemManager app) {
		this.componentRegistry = new ComponentRegistry();
		this.mapListeners = new HashSet<>();
		this.localeListener = new ScreenHostLocaleUpdater(this);
		this.viewContext = viewContext;
		this.appContext = context.getApplicationContext();
		// newTheme() gives a separate Theme, and setTo on the next line copies the application
		// theme into it, so this context starts from the app's attributes.
		this.themedContext = new ContextThemeWrapper(this.appContext, this.appContext.getResources().newTheme());
		((ContextThemeWrapper) this.themedContext).getTheme().setTo(this.appContext.getTheme());
		this.app = app;
		this.handler = new SystemHandler();
		this.taskQueue = new GpxShareHandler(this);
		// The setting defaults to false, so an unset preference gives LOW_FPS.
		this.renderPerformance = this.app.getPreferenceStore("com.obsatro.navui.settings").getBoolean("com.obsatro.navui.setting.maximum_rendering_performance", false) ? RendererFpsConfiguration.HIGH_FPS : RendererFpsConfiguration.LOW_FPS;
		// The control context and the SoftInputController registration further down share this one
		// SoftInputRegistry instance.
		StockViewFactory controlContext = (StockViewFactory)viewContext.getControlContext();
		SoftInputRegistry softInputRegistry = new SoftInputRegistry();
		controlContext.softInputController = softInputRegistry;
		// Each registerInternalComponent call binds one instance under two class keys;
		// getViewModel later resolves keys through componentRegistry.getComponent.
		this.componentRegistry.registerInternalComponent(app.reporting.ActivityResultHost.class, ActivityResultHost.class, new ActivityResultDispatcher(this));
		this.componentRegistry.registerInternalComponent(WindowHost.class, ContextAware.class, new DisplayMetricsProvider(this.themedContext));
		this.componentRegistry.registerInternalComponent(SettingsProvider.class, DialogHost.class, new DialogManager(this));
		this.componentRegistry.registerInternalComponent(ReporterProvider.class, DiagnosticHost.class, new DiagnosticPresenter());
		// The feature passed here is app.reporting.PreferenceStore, a different type from the
		// app.settings.PreferenceStore that getSettings returns.
		this.componentRegistry.registerInternalComponent(ReportController.class, PermissionResultListener.class, new PermissionManager(this, this.themedContext, app.getFeature(app.reporting.PreferenceStore.class)));
		// The shortcut publisher is registered under a single key with registerComponent.
		componentRegistry.registerComponent(SegmentDisplay.class, new ShortcutPublisher(this.themedContext));
		componentRegistry.registerInternalComponent(ReportTrigger.class, ViewAttachable.class, new ViewAttachableImpl());
		ThemeControllerImpl themeControllerImpl = new ThemeControllerImpl();
		componentRegistry.registerInternalComponent(PermissionCallback.class, ThemeController.class, themeControllerImpl);
		// One applier for the application context and one for the themed screen context
		ThemeApplier appApplier = new ThemeApplier(this.appContext);
		// Each applier is added to the controller's listeners and also applied with the current
		// styleIds right away.
		themeControllerImpl.listeners.add(appApplier);
		appApplier.applyStyles(themeControllerImpl.styleIds);
		ThemeApplier screenApplier = new ThemeApplier(this.themedContext);
		themeControllerImpl.listeners.add(screenApplier);
		screenApplier.applyStyles(themeControllerImpl.styleIds);
		this.componentRegistry.registerInternalComponent(TrackingController.class, KeyEventDispatcher.class, new KeyEventHandler(this));
		this.componentRegistry.registerInternalComponent(ScreenHost.class, FragmentNavigator.class, new ScreenNavigator(this, this.themedContext));
		this.componentRegistry.registerInternalComponent(ScreenActions.class, SoftInputController.class, softInputRegistry);
		this.componentRegistry.registerInternalComponent(SuggestionController.class, ToastPresenter.class, new ToastManager(this));
		this.componentRegistry.registerInternalComponent(ProgressController.class, ViewHostRegistry.class, new ViewHostRegistryImpl());
		this.componentRegistry.registerInternalComponent(TransitionTarget.class, VisualCueView.class, new VisualCuePresenter(new DynamicBrightnessController()));
		this.componentRegistry.registerInternalComponent(ReportView.class, PanelHost.class, new StockActivitySyncronizerSystemComponent());
		// new Handler() binds to the Looper of the thread running this constructor, so the host
		// must be built on a thread that has one.
		this.componentRegistry.registerInternalComponent(PlaybackObserver.class, StockContainerHost.class, new DelayedVisibilityTracker(new Handler()));
		// Subscribed for LOCALE changes; clear() removes this listener and then calls refresh() on
		// the observable.
		this.localeObservable = app.getComponent(SystemLocaleObservable.class);
		this.localeObservable.getModel().addModelChangedListener(SystemLocaleObservable.LocaleAttribute.LOCALE, this.localeListener);
	}

	@Override
	public SettingsTarget getPreferences() {
		return this.handler;
	}

	@Override
	public ConnectionMarker getConnectionMarker() {
		return this.app.fileStorage;
	}

	@Override
	public PreferenceStore getSettings(String name) {
		return this.app.getPreferenceStore(name);
	}

	@Override
	public void registerTag(Tag tag) {
		// Drop any earlier callback first so app.listeners never holds two callbacks from this
		// host.
		if (this.mapCallback != null) {
			this.app.listeners.remove(this.mapCallback);
			this.mapCallback = null;
		}

		// Passing null only unregisters.
		if (tag != null) {
			ReadyCallback callback = new ReadyCallback(this, tag);
			this.mapCallback = callback;
			// When the app is already in the foreground the new callback fires at once; it is
			// still added to app.listeners for later events.
			if (this.app.inForeground) {
				callback.onDone();
			}

			this.app.listeners.add(this.mapCallback);
		}

	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		this.mapListeners.add(listener);
		// Replays the current renderer so a late listener is caught up immediately; with no
		// renderer yet it waits for setMapRenderer.
		if (this.mapRenderer != null) {
			listener.onChanged(this.mapRenderer);
		}
	}

	@Override
	public Activity getActivity() {
		return this.activity;
	}

	@Override
	public MapSources getSystemMapConfigurationManager() {
		return this.app.screenRegistry;
	}

	@Override
	public void setActivity(Activity activity) {
		if (DebugFlags.DEBUG_LOGGING) {
			String log = "registerActivity " + activity;
		}

		// Replaces any previous activity; orientationLocked is not reset with it.
		this.activity = activity;
	}

	@Override
	public void resetState() {
		this.app.resetSettings();
	}

	@Override
	public boolean supports(TaskContext.StateListener.ConnectionLostReason reason) {
		return this.app.isSupported(reason);
	}

	@Override
	public void clear() {
		boolean logging = DebugFlags.DEBUG_LOGGING;
		GpxShareHandler taskQueue = this.taskQueue;
		// shutdownNow first, so no queued task starts after the loop below has marked the tasks
		// cancelled.
		taskQueue.executor.shutdownNow();
		// Cancel all pending requests and drop their files
		for (GpxShareHandler.CopyToFileTask request : taskQueue.activeTasks.values()) {
			// Each task is flagged cancelled, its destination file deleted if one exists, and
			// every message it posted on its handler removed.
			request.cancelled.set(true);
			File file = request.destFile;
			if (file != null) {
				file.delete();
			}
			request.mainHandler.removeCallbacksAndMessages(null);
		}
		// The map and the queue's handler and callback lists are emptied after the loop, so
		// iterating values() is not disturbed.
		taskQueue.activeTasks.clear();
		taskQueue.mainHandler.removeCallbacksAndMessages(null);
		taskQueue.pendingCallbacks.clear();
		taskQueue.clientCallbacks.clear();
		// Components are released before the locale listener is removed and the observable
		// refreshed.
		this.componentRegistry.releaseComponents();
		this.localeObservable.getModel().removeModelChangedListener(SystemLocaleObservable.LocaleAttribute.LOCALE, this.localeListener);
		this.localeObservable.refresh();
		((SystemHandler) this.handler).execute();
		boolean listLogging = DebugFlags.DEBUG_LIST;
	}

	@Override
	public MapViewHolder getMapRenderer() {
		return this.mapRenderer;
	}

	@Override
	public void setFlag(boolean locked) {
		// Without an activity the call is ignored and orientationLocked is left unchanged.
		if (this.activity != null) {
			if (this.orientationLocked != locked) {
				this.orientationLocked = locked;
				int requestedOrientation;
				if (locked) {
					// Lock to the orientation the device currently shows
					int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
					// Example: a portrait configuration at rotation 1 or 2 gives 9, at rotation 0
					// or 3 keeps 1; a landscape configuration at rotation 0 or 1 gives 0, at
					// rotation 2 or 3 gives 8.
					int orientation = this.activity.getResources().getConfiguration().orientation;
					requestedOrientation = 1;	// 1: portrait
					if (orientation != 1) {
						if (rotation != 0 && rotation != 1) {
							requestedOrientation = 8;	// 8: reverse landscape
						} else {
							requestedOrientation = 0;	// 0: landscape
						}
					} else if (rotation == 1 || rotation == 2) {
						// 9: reverse portrait
						requestedOrientation = 9;
					}
				} else {
					requestedOrientation = 10;	// 10: full sensor
				}

				this.activity.setRequestedOrientation(requestedOrientation);
			}
		} else {
			boolean debugOrientation = DebugFlags.DEBUG_ORIENTATION;
		}

	}

	@Override
	public ViewHost getViewContext() {
		return this.viewContext;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Identity check: a late destroy of an older activity leaves a newer one in place.
		if (this.activity == activity) {
			this.activity = null;
		}

	}

	@Override
	public void resetAll() {
		boolean logging = DebugFlags.DEBUG_LOGGING;

		// Listeners in mapListeners are not told the renderer was cleared; only the ViewAttachable
		// view is detached.
		this.mapRenderer = null;
		getViewModel(ViewAttachable.class).clearView();
	}

	@Override
	public final void setMapRenderer(MapViewHolder mapViewHolder) {
		if (DebugFlags.DEBUG_LOGGING) {
			String log = "setMapRenderer(), mapRenderer: " + mapViewHolder;
		}

		// mapViewHolder must be non-null, and its capabilities must be a FrameRateCapController or
		// the cast throws ClassCastException.
		this.mapRenderer = mapViewHolder;
		ViewCapabilities viewCapabilities = mapViewHolder.getCapabilities();
		FrameRateCapController frameRateCapController = (FrameRateCapController)viewCapabilities;
		// All six uncapped modes are removed before the per-capability maxima are set below.
		frameRateCapController.removeMode(ViewCapabilities.ViewCapability.MAP_NO_CAP);
		frameRateCapController.removeMode(ViewCapabilities.ViewCapability.PLANNING_NO_CAP);
		frameRateCapController.removeMode(ViewCapabilities.ViewCapability.SEARCHING_NO_CAP);
		frameRateCapController.removeMode(ViewCapabilities.ViewCapability.SCREEN_NO_CAP);
		frameRateCapController.removeMode(ViewCapabilities.ViewCapability.TRANSITION_NO_CAP);
		frameRateCapController.removeMode(ViewCapabilities.ViewCapability.BACKGROUND_NO_CAP);
		// Every cap below comes from the HIGH_FPS or LOW_FPS choice fixed in the constructor.
		RendererFpsConfiguration globalSettings = this.renderPerformance;
		frameRateCapController.setMaxFps(globalSettings.maxMap, ViewCapabilities.ViewCapability.MAP_OVERVIEW);
		frameRateCapController.setMaxFps(globalSettings.max2DMap, ViewCapabilities.ViewCapability.MAP_GUIDANCE_2D);
		frameRateCapController.setMaxFps(globalSettings.max3DMap, ViewCapabilities.ViewCapability.MAP_GUIDANCE_3D);
		frameRateCapController.setMaxFps(globalSettings.maxPlanningOverview, ViewCapabilities.ViewCapability.PLANNING_ACTIVE_OVERVIEW);
		frameRateCapController.setMaxFps(globalSettings.maxPlanning2D, ViewCapabilities.ViewCapability.PLANNING_ACTIVE_GUIDANCE_2D);
		frameRateCapController.setMaxFps(globalSettings.maxPlanning3D, ViewCapabilities.ViewCapability.PLANNING_ACTIVE_GUIDANCE_3D);
		frameRateCapController.setMaxFps(globalSettings.maxASR, ViewCapabilities.ViewCapability.SCREEN_ASR);
		frameRateCapController.setMaxFps(globalSettings.maxTransitionOn, ViewCapabilities.ViewCapability.TRANSITION_ON);
		frameRateCapController.setMaxFps(globalSettings.maxBackgroundOn, ViewCapabilities.ViewCapability.BACKGROUND_ON);
		frameRateCapController.setMaxFps(globalSettings.maxSearchingActiveMap, ViewCapabilities.ViewCapability.SEARCHING_ACTIVE_MAP);
		frameRateCapController.setMaxFps(globalSettings.maxSearchingBackground, ViewCapabilities.ViewCapability.SEARCHING_BACKGROUND);
		// Attached before listeners run, so a listener that looks up ViewAttachable already finds
		// the new view.
		ViewAttachable viewModel = this.getViewModel(ViewAttachable.class);
		viewModel.setView(mapViewHolder);
		// Every registered listener gets the new holder; addChangeListener covers listeners added
		// later.
		Iterator<ChangeListener> iterator = this.mapListeners.iterator();

		while(iterator.hasNext()) {
			ChangeListener listener = iterator.next();
			listener.onChanged(mapViewHolder);
		}

	}

	@Override
	public PreferenceStore getDefaultSettings() {
		// The same store whose rendering-performance flag the constructor read.
		return this.app.getPreferenceStore("com.obsatro.navui.settings");
	}

	@Override
	public String getName() {
		return this.app.getKey();
	}

	@Override
	public NetworkInfoHolder getNetworkInfoHolder() {
		// The share handler doubles as the network info holder.
		return this.taskQueue;
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
		this.mapListeners.remove(listener);
	}

	@Override
	public <T> T getComponent(Class<T> type) {
		// Callers also ask for screen components (Destroyable) here; those are found as view models.
		if (Destroyable.class.isAssignableFrom(type)) {
			return (T) getViewModel((Class) type);
		}
		// Every other type comes from SystemManager, never from this host's registry.
		return this.app.getComponent(type);
	}

	@Override
	public SettingsStore getGlobalSettings() {
		return this.app.memoryPrefs;
	}

	@Override
	public ProfileStore getProfileStore() {
		// Relies on the application context implementing ProfileStore; otherwise the cast throws
		// ClassCastException.
		return ((ProfileStore)this.appContext);
	}

	@Override
	public <T extends Destroyable> T getViewModel(Class<T> type) {
		ComponentRegistry registry = this.componentRegistry;
		// The registry lookup is wrapped in Result2.of; when it yields no value the lookup falls
		// through to SystemManager below.
		Result2 result = Result2.of(() -> registry.getComponent(type));
		if (result.isPresent()) {
			return (T) result.get();
		}
		// Not registered for this screen host; use the application-wide components
		return this.app.getFeature(type);
	}

	@Override
	public Context getContext() {
		return this.themedContext;
	}

	@Override
	public SettingsListeners getSettingsListeners() {
		return this.app.appSettingsLogger;
	}

}
