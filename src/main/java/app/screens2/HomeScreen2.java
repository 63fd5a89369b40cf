/*
 * Extends the main home screen with several add-ons: power-saving street-name hiding, a one-time
 * legal notice after the first planned route, a Germany speed-camera warning, a contacts map
 * layer, ETA-sharing layout updates, outdated-app and initial-voice checks, and a subscription
 * check before route planning. Helpers are built in the constructor and wired to tasks and the map
 * in onTasksAvailable. They are attached on resume, detached on pause, and unwound in onTearDown.
 * onTearDown dereferences the camera warning and the contacts layer without null checks, so
 * onTasksAvailable must have run first.
 */
package app.screens2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.LegalNoticeScreen;
import com.obsatro.navui.appkit.WelcomeDialog;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavHomeMobileView;
import com.obsatro.navui.viewkit.NavHomeView;

import java.util.Objects;

import app.billing.manager.BillingManager;
import app.context.ResultListener;
import app.core.TaskContext;
import app.core.model.VoiceService;
import app.core.value.RouteTask;
import app.event.EventListener;
import app.flow.CameraWarningLauncher;
import app.flow.PromptHost;
import app.flow.OutdatedNotificationController;
import app.flow.SubscriptionFlow;
import app.flow.SubscriptionOutcomeHandler;
import app.flow.VoiceCheckManager;
import app.flow.VoiceCheckAction;
import app.map.v2.MapLayerController;
import app.mapview.MapController.MapMode;
import app.mapview.MapViewComponent.MapViewHolder;
import app.mapview.PlaceSource;
import app.mapview.TrafficFlowSource;
import app.map.marker.CustomMapLayer;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.screens.BaseScreen;
import app.screens.ChangeRoutePlanningClickListener;
import app.screens.MainHomeScreen;
import app.geotag.ReleasableGuard;
import app.settings.PreferenceStore;
import app.settings.SupportLevel;
import app.settings.NavigationHost;
import app.dialog.Dialog;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.support.Log2;
import unnamed.DelayedRemovalRunner;

public class HomeScreen2 extends MainHomeScreen implements ResultListener {

	/**
	 * Holds the power saving mode and the ETA sharing feature flag; the screen listens to it for
	 * the flag key from onTasksAvailable until onTearDown.
	 */
	public final PreferenceStore settings8 = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");

	public final OutdatedNotificationController outdatedAppChecker;

	public final VoiceCheckManager voiceChecker;

	/**
	 * Read in createView, with a default of true when unset; when true, onTasksAvailable attaches
	 * the legal notice listener.
	 */
	public boolean firstRoutePlanning;
	/**
	 * The visibility last requested by callers, stored even when overridden, so onModeChanged can
	 * reapply the rule with the caller's wish instead of the forced false.
	 */
	public boolean powerSaving;

	public PromptHost contactsLayer;
	public CameraWarningLauncher germanyCameraWarning;

	public NavHomeMobileView homeView;

	public SubscriptionFlow routePlanner;

	private LegalNoticeRouteListener legalNoticeListener;

	public HomeScreen2(AppContext appContext) {
		super(appContext);

		this.outdatedAppChecker = new OutdatedNotificationController(appContext);

		// The consumer only runs when the billing kit is present; openRoutePlanning,
		// onTasksAvailable and onTearDown all guard routePlanner against null.
		appContext.getTheme().getKitAsync(BillingManager.class)
				.ifPresent(new SettingsFlowConsumer(this, appContext));

		this.voiceChecker = new VoiceCheckManager(appContext.getTheme().getKit(VoiceService.class), this.appContext.getSystemPort(), appContext.getTheme().getKitAsync(EventListener.class));
	}

	// In power saving mode, street and city names stay hidden while the map is shown in 3D.
	@Override
	public void setStreetNamesVisible(boolean visible) {
		// Stored before any override so that leaving 3D mode can restore what the caller asked
		// for.
		this.powerSaving = visible;

		// A null result also differs from NONE in the check below, so it takes the power-saving
		// path too.
		SupportLevel powerSavingMode = NavUtils.getEnumSettingOrNull(settings8, "com.obsatro.mobile.setting.POWER_SAVING_MODE", SupportLevel.class);
		// Before the map context exists, the caller's value passes through unchanged.
		if (powerSavingMode != SupportLevel.NONE && mapContext != null) {
			boolean isMapIn3dMode = mapContext.mapSession.getMapController().getMode()
					== MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D;
			if (isMapIn3dMode) {
				if (DebugFlags.DEBUG_UI) {
					String message = "Power saving mode is set to "
							+ powerSavingMode + " and the map is in 3D mode"
							+ " - disabling street and city node names";
				}
				// Only the 3D direction-up guidance mode forces names off; every other mode falls
				// through to the caller's value.
				super.setStreetNamesVisible(false);
				return;
			}
		}
		super.setStreetNamesVisible(visible);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
	                       Bundle savedInstanceState) {
		firstRoutePlanning =
				Log2.getBooleanSetting(appContext, "com.obsatro.navui.settings",
						"first-route-planning-key", true);

		View result = super.createView(inflater, container, savedInstanceState);

		// The close-button callback needs the mobile home interface, but the route-type quick
		// access callback is registered either way.
		homeView = (NavHomeMobileView) NavUtils.getInterface(result);
		if (homeView != null) {
			homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.PANEL_CLOSE_BUTTON_CLICK_LISTENER,
					new ArrivalPanelClickListener(this));
		}
		homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.ROUTE_TYPE_QUICK_ACCESS_CLICK_LISTENER,
				new ChangeRoutePlanningClickListener(this));

		return result;
	}

	public final void openRoutePlanning() {
		// Opens only when a current route exists and is not running and a subscription flow
		// exists; the analytics label is set first, then the flow checks the subscription with an
		// outcome handler bound to itself.
		if (currentRoute != null && !currentRoute.isRunning() && routePlanner != null) {
			PaywallScreen2.setAnalyticsLabel(appContext, "Home screen");
			routePlanner.checkSubscription(true,
					new SubscriptionOutcomeHandler(routePlanner));
		}
	}

	@Override
	public boolean isActive() {
		// shows the exit dialog when the base screen did not handle the call
		final boolean active = super.isActive();
		if (!active) {
			final Intent dialogIntent = new Intent(AppExitDialog.class.getSimpleName());
			dialogIntent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
			forward(dialogIntent);
		}
		// Returns true on both paths, so callers never see this screen report inactive.
		return true;
	}

	@Override
	public void onTasksAvailable(TaskContext tasks) {
		super.onTasksAvailable(tasks);

		// Removed again in onTearDown.
		mapContextController.addListener(mapContextListener);
		this.contactsLayer = new PromptHost(appContext, tasks,
				mapContextController, new MapCallback());

		CameraWarningLauncher cameraWarning = new CameraWarningLauncher(appContext.getSystemPort(), currentPosition, mainHandler);
		this.germanyCameraWarning = cameraWarning;
		NavigationHost systemPort = cameraWarning.systemContext;
		boolean showCameraWarning;
		// The warning needs a position in Germany, the safety cameras setting on (default true),
		// fewer than 2 skips, and the global triggered flag unset; for example, 1 skip with
		// cameras on shows it, 2 skips do not.
		if (CameraWarningLauncher.isInGermany(cameraWarning, currentPosition)) {
			PreferenceStore settings = systemPort.getDefaultSettings();
			boolean safetyCamerasEnabled = settings.getBoolean("com.obsatro.navui.setting.SafetyCameras", true);
			int skippedTimes = settings.getIntOrDefault("com.obsatro.mobile.settings.GERMANY_CAMERAS_WARNING_SKIPPED_TIMES", 0);
			showCameraWarning = safetyCamerasEnabled && skippedTimes < 2
					&& !systemPort.getGlobalSettings().getBoolean("com.obsatro.mobile.pubsub.GERMANY_CAMERAS_WARNING_TRIGGERED", false);
		} else {
			showCameraWarning = false;
		}
		// Showing registers the GPS handler, schedules a refresh after 5000 ms, and tracks two
		// removal runners in updateTrigger, which onTearDown executes.
		if (showCameraWarning) {
			cameraWarning.guidanceTask.addSourceHandler(cameraWarning.gpsListener);
			cameraWarning.handler.postDelayed(cameraWarning.refreshRunnable, 5000L);
			CompositeReleasable releasables = cameraWarning.updateTrigger;
			releasables.track(new DelayedRemovalRunner(0, cameraWarning));
			releasables.track(new DelayedRemovalRunner(1, cameraWarning));
		}
		// Written whether or not the warning was shown, so later calls fail the check above for as
		// long as this flag stays set.
		cameraWarning.systemContext.getGlobalSettings().putBoolean("com.obsatro.mobile.pubsub.GERMANY_CAMERAS_WARNING_TRIGGERED", true);

		if (firstRoutePlanning) {
			// listen for the first planned route to show the legal notice.
			legalNoticeListener = new LegalNoticeRouteListener();
			// Removed by the listener itself after the first non-null route, or in onTearDown if
			// still set.
			currentRoute.addRouteListener(legalNoticeListener);
		}

		PromptHost contacts = this.contactsLayer;
		MapViewHolder mapSession = contacts.mapHolder = mapContext.mapSession;
		// Contacts visibility defaults to false; the layer is created from the map session's
		// traffic flow, which is cast to MapLayerController, and shown at once.
		contacts.contactsVisible = contacts.settings.getBoolean("com.obsatro.mobile.setting.SHOW_CONTACTS_ON_MAP", false);
		TrafficFlowSource layers = mapSession.getTrafficFlow();
		((CustomMapLayer) (contacts.mapLayer = ((MapLayerController) layers).createLayerForType(false, PlaceSource.CONTACTS))).show();
		contacts.mapActive = true;
		if (contacts.contactsVisible) {
			// onTearDown restores the route source under the same contactsVisible test, so the two
			// stay paired only while that field is unchanged.
			contacts.mapHolder.getMapController().removeRouteSource(contacts.positionListener);
		}

		// start listening for settings changes and initial settings sync.
		onSettingChanged(settings8, "com.obsatro.navui.setting.feature.MOBILE_ETA_SHARING_ENABLED");
		settings8.addListener(this, "com.obsatro.navui.setting.feature.MOBILE_ETA_SHARING_ENABLED");

		if (routePlanner != null) {
			// Hands the planning task to the flow and adds its route listener, undone in
			// onTearDown, then tries to open route planning.
			RoutePlanningTask planningTask = this.routePlanningTask;
			routePlanner.routePlanningTask = planningTask;
			if (planningTask != null) {
				planningTask.addOptionsListener(routePlanner.routeListener);
			}
			openRoutePlanning();
		}
	}

	@Override
	public void onPauseScreen() {
		// Cancels any pending voice toast, drops the voice check subscriptions and stops the
		// outdated-app listener; onResumeScreen re-adds these, keeping each pause/resume pair
		// balanced.
		Dialog pendingDownload = voiceChecker.voiceToast;
		if (pendingDownload != null) {
			pendingDownload.cancel();
		}
		voiceChecker.voiceToast = null;
		voiceChecker.disposables.clear();

		outdatedAppChecker.toastService.getGlobalSettings().removeListener(outdatedAppChecker.pubSubListener, "com.obsatro.mobile.pubsub.MOBILE_APP_OUTDATED");
		outdatedAppChecker.dismissToast();

		super.onPauseScreen();
	}

	@Override
	public void onTearDown() {
		settings8.removeListener(this, "com.obsatro.navui.setting.feature.MOBILE_ETA_SHARING_ENABLED");
		mapContextController.removeListener(mapContextListener);
		if (routePlanner != null) {
			RoutePlanningTask planningTask = routePlanner.routePlanningTask;
			if (planningTask != null) {
				planningTask.removeOptionsListener(routePlanner.routeListener);
			}
			routePlanner.disposables.clear();
		}

		if (legalNoticeListener != null) {
			currentRoute.removeRouteListener(legalNoticeListener);
			legalNoticeListener = null;
		}

		// Runs the releasables tracked when the warning was shown.
		this.germanyCameraWarning.updateTrigger.execute();

		PromptHost contacts = this.contactsLayer;
		Action pendingAction = contacts.pendingRequest;
		// A pending contacts request runs once and is cleared before the listeners are removed.
		if (pendingAction != null) {
			pendingAction.execute();
			contacts.pendingRequest = null;
		}
		contacts.contactSource.removeListener(contacts);
		contacts.settings.removeListener(contacts, "com.obsatro.mobile.setting.SHOW_CONTACTS_ON_MAP");
		if (contacts.contactsVisible) {
			contacts.mapHolder.getMapController().setRouteSource(contacts.positionListener);
		}
		// Drops callbacks posted with the lock as token, then empties the contacts and updates the
		// layer so nothing stays drawn.
		contacts.mainHandler.removeCallbacksAndMessages(contacts.lock);
		contacts.mapActive = false;
		contacts.clearContacts();
		contacts.mapLayer.update();
		contacts.lastContacts = null;

		super.onTearDown();
	}

	@Override
	public void onModeChanged(MapMode modeNew) {
		super.onModeChanged(modeNew);

		// UI may be disabled because of POWER_SAVING_MODE setting
		setStreetNamesVisible(powerSaving);
	}

	@Override
	public void onResumeScreen() {
		super.onResumeScreen();

		// Removed in onPauseScreen; the toast appears only if the app is flagged outdated and the
		// information has not been presented yet.
		outdatedAppChecker.toastService.getGlobalSettings().addListener(outdatedAppChecker.pubSubListener, "com.obsatro.mobile.pubsub.MOBILE_APP_OUTDATED");
		if (outdatedAppChecker.toastService.getGlobalSettings().getBoolean("com.obsatro.mobile.pubsub.MOBILE_APP_OUTDATED", false)
				&& !outdatedAppChecker.toastService.getGlobalSettings().getBoolean("com.obsatro.mobile.pubsub.MOBILE_APP_OUTDATED_INFORMATION_PRESENTED", false)) {
			outdatedAppChecker.showToast();
		}

		// Runs until the global triggered flag is set. With a primary voice, the check is
		// triggered directly; otherwise the stored download session decides.
		if (!voiceChecker.systemPort.getGlobalSettings().getBoolean("com.obsatro.mobile.pubsub.MOBILE_INITIAL_VOICE_CHECK_TRIGGERED", false)) {
			if (voiceChecker.hasPrimaryVoice()) {
				voiceChecker.triggerInitialVoiceCheck(voiceChecker.systemPort.getGlobalSettings());
			} else {
				// The int setting widens to long; -1 means no session is stored.
				long sessionId = voiceChecker.systemPort.getGlobalSettings().getIntOrDefault("com.obsatro.mobile.pubsub.MOBILE_INITIAL_VOICE_DOWNLOAD_SESSION", -1);
				voiceChecker.lastCheckTime = sessionId;
				if (sessionId == -1L) {
					// With no session, the installed voice is checked; if pauseTask rejects the
					// stored session, the same check is the fallback.
					NavUtils.addDisposable(voiceChecker.disposables, voiceChecker.checkInstalledVoice().subscribe());
				} else if (voiceChecker.contentContext.pauseTask(sessionId, voiceChecker.listener)) {
					// An accepted session is held by a guard around a VoiceCheckAction; all three
					// branches feed disposables, which onPauseScreen clears.
					NavUtils.addDisposable(voiceChecker.disposables, new ReleasableGuard(new VoiceCheckAction(voiceChecker)));
				} else {
					NavUtils.addDisposable(voiceChecker.disposables, voiceChecker.checkInstalledVoice().subscribe());
				}
			}
		}
	}

	@Override
	public void onSettingChanged(PreferenceStore store, String key) {
		super.onSettingChanged(store, key);

		// key must not be null, since equals is called on it.
		if (key.equals("com.obsatro.navui.setting.feature.MOBILE_ETA_SHARING_ENABLED")) {
			// Update layout according potential change in visibility of eta sharing
			final boolean enabled = settings8.getBoolean("com.obsatro.navui.setting.feature.MOBILE_ETA_SHARING_ENABLED", false);
			// homeView may be null here; onTasksAvailable calls this directly.
			if (homeView != null) {
				homeView.setMobileLayoutEnabled(enabled);
			}
		}
	}

	@Override
	public void onResult(int requestCode, Bundle resultData) {
		// 2 is the request code of the welcome dialog
		final boolean fromWelcomeDialog = requestCode == 2;
		// Objects.equals makes a missing bundle or argument count as not positive.
		final boolean positiveClicked = Objects.equals(
				resultData != null ? resultData.getString("WELCOME_DIALOG_RESULT_ARGUMENT") : null,
				WelcomeDialog.ButtonResult.POSITIVE_BUTTON_CLICKED.name());

		if (fromWelcomeDialog && positiveClicked) {
			// Both conditions must hold; other request codes or buttons do nothing.
			openRoutePlanning();
		}
	}

	/**
	 * Shows the legal notice once a route has been planned.
	 */
	public class LegalNoticeRouteListener implements CurrentRouteTask.RouteResultListener {

		LegalNoticeRouteListener() {
		}

		@Override
		public void onResult(RouteTask route) {
			// A null route is ignored and the listener stays registered for the next result.
			if (route != null) {
				final BaseScreen instance = HomeScreen2.this;
				final Intent noticeIntent = new Intent(LegalNoticeScreen.class.getSimpleName());
				// Starts the notice screen on the task context bus, using its simple class name as
				// the intent action.
				instance.getTaskContextBus().startIntent(noticeIntent);

				// the notice is shown only once
				currentRoute.removeRouteListener(this);
			}
		}
	}

	/**
	 * Gives PromptHost a reference back to this screen through homeScreen.
	 */
	public class MapCallback implements PromptHost.ContactsHost {
		public final HomeScreen2 homeScreen = HomeScreen2.this;
	}
}
