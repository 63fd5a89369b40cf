/*
 * Startup hook that decides whether a map download flow or a map migration flow must run, and
 * turns that flow into a TaskAction. start() picks the flow from settings on the hook's handler,
 * then subscribeFlow races the flow against a termination signal. Whichever wins disposes the
 * subscription, unregisters the stop listener and is passed to setState. The startup flow built by
 * ObserveMapRegionsFlow reaches createMapDownloadFlow through HookZipCombiner, and the static
 * helpers here build ferry suggestions and open screens. cancel() undoes the same state, plus any
 * pending initial voice download.
 */
package app.ferry.suggest;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MapMigrationScreen;
import com.obsatro.navui.mapappkit.UpdateRegionsScreen;

import app.context.AppContext;
import d.a.a.route.visibility.HiddenVisibility;
import d.a.a.route.visibility.Visibility2;
import app.core.TaskContext;
import app.core.model.VoiceService;
import app.data.Result2;
import app.event.EventListener;
import d.a.a.b.ya.i.p1.voicedownload.VoiceDownloadManager;
import app.mapregions.RegionInstallSource;
import app.mapregions.RegionSnapshot;
import app.mapregions.RegionUpdateSource;
import app.reporting.ScreenHost;
import app.reporting.TrackingController;
import app.regions.RouteSelectionView;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.startup.hooks.BaseHook;
import app.geotag.GeocodeOnSubscribe;
import d.a.a.task.state.TaskAction;
import app.util.DebugFlags;
import app.util.BundleHolder;
import app.voice.item.Voice2;
import unnamed.MapStateResetConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class MapManagementHookRx extends BaseHook.HookBase {

	/**
	 * Seconds that the completion Maybe is held back on the main thread when delayAnimation is
	 * set.
	 */
	private static final long FINISH_ANIMATION_DELAY_SECONDS = 3;

	public final AppContext mAppContext;

	public final TaskContext mTaskContext;

	/**
	 * Optional route selection view; ferry connection suggestions are only built when it is
	 * present.
	 */
	public final Result2<RouteSelectionView> mapAppContext;

	public final Result2<EventListener> analyticsContext;

	public final NavigationHost systemContext;

	/**
	 * Built in the constructor; cancel() reads its session setting to abort a pending initial
	 * voice download.
	 */
	public final VoiceDownloadManager voiceDownloadHelper;

	public final ScreenHost screenNavigator;//ScreenHost

	public final TrackingController stateListenerHost;

	public final SettingsStore pubSubManager;

	public final PreferenceStore settings;

	/**
	 * True while stateListener is set on stateListenerHost; it guards stop() so teardown from
	 * either the flow result or cancel() stops the listener at most once per registration.
	 */
	public boolean mapRegionsRegistered;

	/**
	 * Subscription returned by subscribeFlow, kept so the result handler and cancel() can dispose
	 * it; null when no flow is active.
	 */
	@Nullable public io.reactivex.disposables.Disposable flowSubscription;

	public Voice2 extraRequest;

	/**
	 * Registered on stateListenerHost in start() and removed through stateListenerHost.stop().
	 */
	public final TrackingController.StopCallback stateListener;

	/**
	 * Chosen in start(), then read by createMapDownloadFlow, the required-flow check in
	 * subscribeFlow, the result handler and cancel().
	 */
	@NonNull public FlowType flow;

	/**
	 * Fixed at construction; HookZipCombiner passes it to createMapDownloadFlow to choose the
	 * delayed completion.
	 */
	public boolean delayAnimation;

	public MapManagementHookRx(@NonNull AppContext appContext,
			@NonNull NavigationHost systemContext,
			@NonNull TaskContext taskContext,
			Result2<RouteSelectionView> mMapAppContext,
			Result2<EventListener> analyticsContext,
			boolean shouldDelayForAnimation) {
		super();

		mAppContext = appContext;
		this.systemContext = systemContext;
		this.mTaskContext = taskContext;
		this.mapAppContext = mMapAppContext;
		this.analyticsContext = analyticsContext;
		// View models and settings stores are resolved once here from the navigation host and
		// shared by every flow.
		this.screenNavigator = this.systemContext.getViewModel(
			ScreenHost.class);
		this.stateListenerHost = this.systemContext.getViewModel(
			TrackingController.class);
		this.pubSubManager = this.systemContext.getGlobalSettings();
		this.settings = this.systemContext.getSettings("com.obsatro.navui.settings");
		this.voiceDownloadHelper = new VoiceDownloadManager(
			this.mAppContext.getTheme().getKit(
				VoiceService.class),
			this.pubSubManager);

		// Default until start() evaluates the migration settings.
		this.flow = FlowType.STARTUP_FLOW;
		this.stateListener = new ExitDialogHook(this);
		this.delayAnimation = shouldDelayForAnimation;
	}

	/**
	 * Builds the region snapshot for the given regions, adding ferry connection suggestions only
	 * when the suggest_fc setting is on and a route selection view is present; otherwise the
	 * snapshot carries an empty suggestion list.
	 */
	public static final io.reactivex.Single suggestFerryConnections(MapManagementHookRx hook, List regions) {
		boolean mapAppAvailable = hook.mapAppContext.isPresent();
		PreferenceStore settings = hook.settings;
		io.reactivex.Single result;
		if (settings.getBoolean("com.obsatro.navui.setting.feature.suggest_fc", false) && mapAppAvailable) {
			RouteSelectionView mapApp = Objects.requireNonNull(hook.mapAppContext.get());
			RegionInstallSource suggestionSource = new RegionInstallSource(mapApp, regions);
			io.reactivex.Single suggestions = new io.reactivex.internal.operators.single.SingleCreate<>(suggestionSource);
			// Empty suggestion lists are filtered out so the availability check is skipped for
			// them, and defaultIfEmpty then restores an empty list, so the chain always yields
			// exactly one value before toSingle.
			result = suggestions.filter(new PredicateAdapter(NonEmptyListPredicate.INSTANCE))
				.flatMap(new FunctionAdapter(new AvailabilityCheckRef(hook.mTaskContext)))
				.defaultIfEmpty(kotlin.collections.EmptyList.INSTANCE)
				.map(new SuggestionMapper<>(regions))
				.toSingle();
		}
		else {
			result = io.reactivex.Single.just(new RegionSnapshot(regions, kotlin.collections.EmptyList.INSTANCE));
		}
		return result;
	}

	public static final void logRetrievedMapRegions(MapManagementHookRx hook, RegionSnapshot regions, Throwable error) {
		if (DebugFlags.DEBUG && regions != null) {
			String message = "MapRegionSuggestion = " + regions;
		}
	}

	/**
	 * Builds the Maybe that finishes when the region update source reports its completed state,
	 * mapped to a TaskAction.
	 */
	@NonNull
	public static final io.reactivex.Maybe createMapDownloadFlow(MapManagementHookRx hook, boolean shouldDelay) {
		// Both branches share one shape: source errors are reported and the source is resubscribed
		// without limit, only completed states pass the filter, and the reset consumer gets 0 for
		// startup or 1 for migration. singleElement emits only once the source completes and
		// signals an error if more than one completed state passed. Only the startup branch
		// triggers the voice download on each state.
		io.reactivex.Maybe hookStateMaybe;
		int flowOrdinal;
		// Ordinal 0 takes the startup branch and 1 the migration branch; any other ordinal throws.
		if ((flowOrdinal = hook.flow.ordinal()) != 0) {
			if (flowOrdinal != 1) throw new kotlin.NoWhenBranchMatchedException();
			//region MAP_MIGRATION_FLOW flow
			hookStateMaybe = new io.reactivex.internal.operators.observable.ObservableCreate<>(
						new RegionUpdateSource(
							hook.mTaskContext))
				.doOnNext(StateIgnoringConsumer.INSTANCE)
				.doOnError(new ErrorRetryConsumerAlt<>(hook))
				.retry(Long.MAX_VALUE, io.reactivex.internal.functions.Functions.alwaysTrue())
				.filter(CompletedStatePredicateAlt.INSTANCE)
				.singleElement()
				.map(ContinueMapperAlt.INSTANCE)
				.doOnSuccess(new MapStateResetConsumer<>(1, hook));
			//endregion
		}
		else {
			//region STARTUP flow
			hookStateMaybe = new io.reactivex.internal.operators.observable.ObservableCreate<>(
						new RegionUpdateSource(
							hook.mTaskContext))
				.doOnNext(new FinalConsumerAdapter(new VoiceDownloadTrigger(hook)))
				.doOnError(new ErrorRetryConsumer<>(hook))
				.retry(Long.MAX_VALUE, io.reactivex.internal.functions.Functions.alwaysTrue())
				.filter(CompletedStatePredicate.INSTANCE)
				.singleElement()
				.map(ContinueOnStateMapper.INSTANCE)
				.doOnSuccess(new MapStateResetConsumer<>(0, hook));
			//endregion
		}

		io.reactivex.Maybe finalObservable = hookStateMaybe;
		// Example: with shouldDelay true the result arrives 3 seconds after completion, delivered
		// on the Android main thread; Math.max keeps the delay from going negative.
		if (shouldDelay) {
			TimeUnit unit = TimeUnit.SECONDS;
			io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
			Objects.requireNonNull(unit, "unit is null");
			finalObservable = finalObservable.delay(
				Math.max(0L, FINISH_ANIMATION_DELAY_SECONDS),
				unit,
				scheduler);
		}

		return finalObservable;
	}

	/**
	 * Opens the update-regions screen hidden, with FORCE_ON_BACK_PRESSED set in its arguments,
	 * then resets the navigator.
	 */
	public static final void showUpdateRegionsScreen(MapManagementHookRx hook) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("FORCE_ON_BACK_PRESSED", true);
		ScreenHost screenNavigator = hook.screenNavigator;
		String simpleName = UpdateRegionsScreen.class.getSimpleName();
		Visibility2.VisibilityState flag = HiddenVisibility.HIDDEN;
		screenNavigator.attachNavigator(new BundleHolder(simpleName, bundle, null, flag, null));
		hook.screenNavigator.reset();
	}

	/**
	 * Opens the migration screen with the current regions, the current suggestions and the earlier
	 * regions now in neither. Example: previous regions [A, B] and changed [D, E], current regions
	 * [B, C] and changed [E]: previousSelected is [A], previousSuggested is [D], D is not selected
	 * now, so previous maps are [A, D].
	 */
	public static final void showMapMigrationScreen(MapManagementHookRx hook,
			RegionSnapshot suggestedMapRegions,
			RegionSnapshot previousMapRegions) {
		List selectedRegions = suggestedMapRegions.regions;
		List suggestedRegions = suggestedMapRegions.changedRegions;

		// Previously selected regions that are no longer selected
		ArrayList previousSelected = new ArrayList<>();
		for (Object region : previousMapRegions.regions) {
			if (!selectedRegions.contains(region)) {
				previousSelected.add(region);
			}
		}

		// Previously suggested regions that are neither suggested nor selected now
		ArrayList previousSuggested = new ArrayList<>();
		for (Object region : previousMapRegions.changedRegions) {
			if (!suggestedRegions.contains(region)) {
				previousSuggested.add(region);
			}
		}
		// Also checked against the current selection, so a former suggestion that is now selected
		// is not listed as a previous map.
		ArrayList previousSuggestedNotSelected = new ArrayList<>();
		for (Object region : previousSuggested) {
			if (!selectedRegions.contains(region)) {
				previousSuggestedNotSelected.add(region);
			}
		}

		Bundle bundle = new Bundle();
		// Lists are copied into ArrayList so each Bundle value is a Serializable instance.
		bundle.putSerializable("mobile-mapmigration-main-suggested", new ArrayList<>(selectedRegions));
		bundle.putSerializable("mobile-mapmigration-extra-suggested", new ArrayList<>(suggestedRegions));
		// plus concatenates without removing duplicates, so a region in both previous lists
		// appears twice.
		bundle.putSerializable("mobile-mapmigration-previous-maps",
			new ArrayList<>(kotlin.collections.CollectionsKt.plus(previousSelected, previousSuggestedNotSelected)));
		ScreenHost screenNavigator = hook.screenNavigator;
		String simpleName = MapMigrationScreen.class.getSimpleName();
		Visibility2.VisibilityState flag = HiddenVisibility.HIDDEN;
		screenNavigator.attachNavigator(new BundleHolder(simpleName, bundle, null, flag, null));
		hook.screenNavigator.reset();
	}

	/**
	 * Runs the action's flow only when the current flow requires it, racing it against a
	 * termination signal; the returned Disposable is what start() stores in flowSubscription.
	 */
	@NonNull
	public final io.reactivex.disposables.Disposable subscribeFlow(
			kotlin.jvm.functions.Function0<? extends io.reactivex.Maybe<TaskAction>> action) {
		// The first item from the GeocodeOnSubscribe source becomes TERMINATE; firstElement ends
		// the source after that item.
		io.reactivex.Maybe terminationSignal = new io.reactivex.internal.operators.observable.ObservableCreate<>(GeocodeOnSubscribe.INSTANCE)
			.map(TerminateMapper.INSTANCE)
			.firstElement();

		Callable<Boolean> flowRequiredCheck = new Callable<Boolean>() {
			@Override public Boolean call() {
				boolean flowRequired = false;
				// Evaluated when the Single is subscribed, so it sees the flow that start() chose
				// just before.
				int ordinal = flow.ordinal();
				// The migration flow is always required.
				if (ordinal != 0) {
					if (ordinal != 1) throw new kotlin.NoWhenBranchMatchedException();
					flowRequired = true;
				}
				// The startup flow is required when maps are to be downloaded on startup and no map region is installed
				else if (settings.getBoolean("com.obsatro.mobile.setting.MOBILE_DOWNLOAD_MAP_ON_STARTUP_ENABLED", true)
						&& !settings.getBoolean("com.obsatro.mobile.setting.MOBILE_IS_MAP_REGION_INSTALLED", false)) {
					flowRequired = true;
				}
				return flowRequired;
			}
		};

		// Whichever of the flow and the termination signal emits first decides the next state
		io.reactivex.MaybeSource[] sources = {
			io.reactivex.Single.fromCallable(flowRequiredCheck).filter(TruePredicate.INSTANCE).flatMap(new SupplierMapper<>(action))
				.defaultIfEmpty(TaskAction.CONTINUE),
			terminationSignal};

		// ambArray subscribes to both sources, keeps whichever signals first and disposes the
		// other, so a termination signal cancels the running flow. When the flow is not required,
		// the first source emits CONTINUE without invoking the action.
		return io.reactivex.Maybe.ambArray(sources)
			.subscribe(new io.reactivex.functions.Consumer() {
				@Override
				public void accept(Object nextState) {
					// Every outcome runs the same teardown before the new state is applied,
					// leaving no live subscription and no registered listener.
					TaskAction state = (TaskAction) nextState;
					if (MapManagementHookRx.this.flowSubscription != null) {
						MapManagementHookRx.this.flowSubscription.dispose();
						MapManagementHookRx.this.flowSubscription = null;
					}

					if (MapManagementHookRx.this.mapRegionsRegistered) {
						MapManagementHookRx.this.stateListenerHost.stop();
						MapManagementHookRx.this.mapRegionsRegistered = false;
					}

					// CONTINUE records in the global settings that the no-maps check has run;
					// TERMINATE leaves that key unwritten.
					if (state == TaskAction.CONTINUE) {
						MapManagementHookRx.this.pubSubManager.putBoolean(
							"com.obsatro.navui.pubsub.map_management_no_maps_check",
							true);
					}

					if (MapManagementHookRx.this.flow == FlowType.MAP_MIGRATION_FLOW) {
						// Clears the map update badges
						SettingsStore pubSubManager = MapManagementHookRx.this.pubSubManager;
						pubSubManager.putInt("com.obsatro.mobile.pubsub.MOBILE_MAP_UPDATE_AVAILABLE",
							R.string.navui_settings_downloadedmaps_updates_not_available);
						pubSubManager.putInt("com.obsatro.mobile.pubsub.MOBILE_MAP_DOWNLOAD_BADGE_KEY", 0);
					}

					// Applied last, after all teardown and settings writes.
					MapManagementHookRx.this.setState(state);
				}
			});
	}

	/**
	 * Work is posted to the handler; the listener is registered only if it is not already, then
	 * the flow is chosen and subscribed.
	 */
	@Override
	@SuppressLint({"CheckResult"})
	public void start() {
		handler.post(() -> {
			if (!mapRegionsRegistered) {
				stateListenerHost.setCallback(stateListener);
				mapRegionsRegistered = true;
			}

			// Migration needs the feature flag and the user choice on and the migrated flag off
			// (defaults false, false, false); any other combination runs the startup flow.
			if (settings.getBoolean("com.obsatro.mobile.setting.MAP_MIGRATION_FEATURE", false)
					&& settings.getBoolean("com.obsatro.mobile.MOBILE_USER_CHOICE_MAP_MIGRATION", false)
					&& !settings.getBoolean("com.obsatro.mobile.MAP_MIGRATED", false)) {
				flow = FlowType.MAP_MIGRATION_FLOW;
			}
			else {
				flow = FlowType.STARTUP_FLOW;
			}

			switch (flow) {
				case STARTUP_FLOW: {
					flowSubscription = subscribeFlow(new ObserveMapRegionsFlow(this));
					break;
				}
				case MAP_MIGRATION_FLOW: {
					flowSubscription = subscribeFlow(new ObserveMapMigrationFlow(this));
					break;
				}
				default:
					throw new kotlin.NoWhenBranchMatchedException();
			}
		});
	}

	/**
	 * Tears down in the same order as the flow result handler, and for the startup flow first
	 * cancels any pending initial voice download.
	 */
	@Override
	public void cancel() {
		if (flow == FlowType.STARTUP_FLOW) {
			// Cancels a pending initial voice download session
			VoiceDownloadManager voiceDownloadHelper = this.voiceDownloadHelper;
			// The session id is stored as an int with -1 meaning none and widened to long here;
			// after cancelTask, publishing -1 clears it.
			long sessionId = voiceDownloadHelper.pubSubManager.getIntOrDefault(
				"com.obsatro.mobile.pubsub.MOBILE_INITIAL_VOICE_DOWNLOAD_SESSION", (int) -1L);
			if (sessionId != -1L) {
				voiceDownloadHelper.contentContext.cancelTask(sessionId, null);
				voiceDownloadHelper.publishDownloadSession(-1L);
			}
		}
		if (flowSubscription != null) {
			flowSubscription.dispose();
			flowSubscription = null;
		}
		if (mapRegionsRegistered) {
			stateListenerHost.stop();
			mapRegionsRegistered = false;
		}
		// Base cancellation runs last, after this hook's own resources are released.
		super.cancel();
	}

	@Override
	@NonNull
	public String getName() {
		return "MapManagementHookRx";
	}
}
