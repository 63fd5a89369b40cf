/*
 * Drives the map camera by swapping which camera operator sits on the map's operator stack and by
 * applying property transitions for free, overview and guidance modes. It also publishes heading,
 * perspective and tracking state through thread-bound value caches. A mode change runs through
 * configureTransition, which fills a CameraTransition from a snapshot of the current state, and
 * then applyCameraTransition, which sets camera properties, installs the operator and tells mode
 * listeners. Every operator is wrapped so that its activation feeds setActiveOperator and the
 * tracking cache. Construction fails unless registering the route listener has already set its
 * operator, and execute releases everything before throwing if any listener or subscriber is still
 * registered.
 */
package app.map.v2;

import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.CoordinateToPointOptions;
import com.obsatro.welnenix.map.CoordinateVector;
import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.Margins;
import com.obsatro.welnenix.map.Point;
import com.obsatro.welnenix.map.Rectangle;
import com.obsatro.welnenix.map.camera.Camera;
import com.obsatro.welnenix.map.camera.CameraListener;
import com.obsatro.welnenix.map.camera.CameraOperator;
import com.obsatro.welnenix.map.camera.CameraOperatorStack;
import com.obsatro.welnenix.map.camera.CameraProperties;
import com.obsatro.welnenix.map.camera.CameraUpdate;
import com.obsatro.welnenix.map.camera.NotifyingCameraOperator;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;
import com.obsatro.welnenix.map.extension.routes.RouteExtensionOverviewCameraOperator;

import app.util.Action;
import app.util.Margins2;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.BoundingBox;
import app.util.CompositeReleasable;
import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.data.ValueConsumer;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.map.cache2.ValueCache;
import app.map.overlay.RouteExtensionListener;
import app.map.overlay.RouteExtensionPublisher;
import app.map.marker.CustomMapLayer;
import app.route.overlay.MarkerLayer;
import app.guidance.instruction.WelneNixMapper;
import app.ui.idle.IdleScheduler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static app.util.ActionStats.loggingEnabled;
import static app.util.DebugFlags.DEBUG_CAMERA;
import static app.util.DebugFlags.DEBUG_LISTENERS;
import static app.util.DebugFlags.DEBUG_LOGGING;
import static app.util.DebugFlags.DEBUG_UI;
import static app.util.DebugFlags.DEBUG_WARNINGS;
import static app.util.Preconditions.requireNonNullWithMessage;

@SuppressWarnings("ALL")
public class CameraController implements MapController, Action {
	/**
	 * DECELERATE is used for bounding-box focus, guidance transitions and the 250 ms zoom
	 * animations; ACCELERATE is used only for the two overview modes in configureTransition.
	 */
	public static final Camera.Interpolation DECELERATE = Camera.Interpolation.kDecelerate;
	public static final Camera.Interpolation ACCELERATE = Camera.Interpolation.kAccelerate;
	/**
	 * FREE maps to no operator in getOperatorForMode, so starting here leaves activeOperator null
	 * until an operator is installed or reports activation.
	 */
	public static final MapController.MapMode DEFAULT_CAMERA_MODE = MapController.MapMode.FREE;

	/**
	 * The constructor tracks the removal of the camera-mode listener here, and execute runs it
	 * before any other teardown step.
	 */
	public final CompositeReleasable releasables = new CompositeReleasable();
	/**
	 * applyCameraTransition notifies these with the new mode whenever the mode changes, and
	 * addOverlayListener notifies a listener once as soon as it is added; duplicates are rejected,
	 * and execute throws if any remain.
	 */
	public final List<ModeChangeListener> cameraModeListeners = new ArrayList<>();
	/**
	 * Access in add and remove is guarded by this list's own monitor; execute throws if the list
	 * is not empty at shutdown.
	 */
	public final List<TimeListener> cameraScaleListeners = new ArrayList<>();
	/** The last scale seen (-1 before the first) and the zoom requests waiting for a scale change. */
	public long lastScale = -1L;
	public boolean zoomInRequested, zoomOutRequested;

	/**
	 * Holds the negated camera heading, starting at 0.0 and refreshed on every camera property
	 * change; observeZoom subscribes to it and observeSpeed unsubscribes from it.
	 */
	public final ValueCache<Double> headingObservable;
	/**
	 * TOP_DOWN while tilt is below 3, otherwise TILTED; for example tilt 2.9 gives TOP_DOWN and
	 * tilt 65 gives TILTED. The constructor seeds it from the camera and the property listener
	 * refreshes it.
	 */
	public final ValueCache<CameraPerspective> viewModeObservable;
	/**
	 * setActiveOperator writes this: TRACKING for a non-null operator, NOT_TRACKING for null.
	 */
	public final ValueCache<TrackingMode> trackingObservable;
	/**
	 * Used for OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP and installed directly by hideOverlay. It
	 * is a separate instance from followNorthUpOperator, although both come from the same factory
	 * call.
	 */
	public final CameraOperator northUpOperator;
	public final CameraController.RouteOverviewListener routeListener;
	public final CameraOperator followNorthUpOperator;
	/**
	 * The direction-up, zoom-to-next and road-type operators each come in a top-down and a tilted
	 * variant, and getOperatorForZoomMode picks the tilted one only for DIRECTION_UP_3D.
	 */
	public final CameraOperator directionUpTopDownOperator;
	public final CameraOperator directionUpTiltedOperator;
	public final CameraOperator zoomNextTopDownOperator;
	public final CameraOperator zoomNextTiltedOperator;
	/**
	 * North-up operator chosen for SCALE_TO_NEXT_INSTRUCTION in north-up 2D guidance, as selected
	 * by getOperatorForZoomModifier.
	 */
	public final CameraOperator zoomIn;
	/**
	 * The road-type operators are chosen for SCALE_WITH_SPEED: north-up for north-up 2D, and
	 * top-down or tilted for the direction-up modes.
	 */
	public final CameraOperator roadTypeNorthUpOperator;
	public final CameraOperator roadTypeTopDownOperator;
	public final CameraOperator roadTypeTiltedOperator;

	public final com.obsatro.welnenix.map.Map map;
	/**
	 * Tracks focus targets and the movement and bounds listeners; most entry points call
	 * dispatchFocus on it before they move the camera.
	 */
	public final CameraFocusController cameraObserver;

	/**
	 * The operator most recently installed by setCameraOperator or reported active by a wrapper;
	 * setCameraOperator compares against it and removes it from the stack before pushing another.
	 */
	public CameraOperator activeOperator;
	public MapMode cameraMode = DEFAULT_CAMERA_MODE;
	/**
	 * Modes that resetCameraModeIfAuto drops back to FREE from. setAllowedModes rejects FREE, so
	 * this set never holds it.
	 */
	public EnumSet<MapMode> autoSwitchModes = EnumSet.noneOf(MapMode.class);
	/**
	 * Camera snapshots keyed by caller-supplied objects: setLayer stores one, setTarget restores
	 * it and setContent removes it. Storing again under an equal key replaces the earlier
	 * snapshot.
	 */
	public final Map<Object, CameraState> savedStates = new HashMap<>();
	public final MapViewComponent.MapThreadHandler threadHandler;
	/**
	 * Remembered modifier that getOperatorForMode uses to choose among the guidance operators when
	 * a mode is entered.
	 */
	public ScaleMode zoomModifier = ScaleMode.NONE;
	public final RouteExtensionPublisher routeExtensionRegistry;
	public final SigMapRenderer mapView;

	public long lastTransitionTime = -1;
	public boolean doubleTapFlag;
	public boolean twoFingerTapFlag;
	/**
	 * Operator for OVERVIEW_MODE_REMAINING_ROUTE, replaced by RouteOverviewListener.onCreated each
	 * time a route extension is created. applyCameraTransition sets neither properties nor tilt
	 * when this operator is the target.
	 */
	public CameraOperator remainingRouteOperator;

	/**
	 * Builds every operator from the map's operator stack and wraps each one. It then registers
	 * the focus observer's camera listener, plus a listener that keeps the heading and perspective
	 * caches current.
	 */
	public CameraController(
			MapViewComponent.MapThreadHandler threadHandler
		   , SigMapRenderer mapView
		   , com.obsatro.welnenix.map.Map map
		   , RouteExtensionPublisher routeExtensionRegistry
	) {
		cameraObserver = new CameraFocusController(threadHandler, mapView, map);

		this.threadHandler = threadHandler;
		this.routeExtensionRegistry = routeExtensionRegistry;
		headingObservable = new ValueCache<>(threadHandler, 0.0);
		viewModeObservable = new ValueCache<>(threadHandler, map.getCamera().getProperties().getTilt() < 3 ? CameraPerspective.TOP_DOWN : CameraPerspective.TILTED);
		trackingObservable = new ValueCache<>(threadHandler, TrackingMode.NOT_TRACKING);
		this.map = map;
		this.mapView = mapView;
		CameraOperatorStack operatorStack = map.getCameraOperatorStack();
		northUpOperator = wrapOperator(operatorStack.createNorthUpFollowCameraOperator());
		// The null check below relies on addListener having already run onCreated, which sets
		// routeListener.operator.
		routeListener = new OuterControllerRouteListener(this);
		routeExtensionRegistry.addListener(routeListener);

		CameraOperator routeOperator = routeListener.operator;
		if (routeOperator == null) {
			// The listener is unregistered before the throw, so the registry keeps no reference to
			// the partly built controller.
			routeExtensionRegistry.listeners.remove(routeListener);
			throw new RuntimeException("Route extension needs to be received first");
		}

		remainingRouteOperator = routeOperator;
		followNorthUpOperator = wrapOperator(operatorStack.createNorthUpFollowCameraOperator());
		// Named operators are created by extension id, and an InvalidExtensionId is rethrown
		// unchecked, so construction fails as a whole.
		try {
			directionUpTopDownOperator = wrapOperator(operatorStack.createDirectionUpFollowCameraOperator("directionUpFollowCameraTopDown"));
			directionUpTiltedOperator = wrapOperator(operatorStack.createDirectionUpFollowCameraOperator("directionUpFollowCameraTilted"));
			zoomNextTopDownOperator = wrapOperator(operatorStack.createFollowRouteCameraOperator("zoomToNextInstructionTopDown"));
			zoomNextTiltedOperator = wrapOperator(operatorStack.createFollowRouteCameraOperator("zoomToNextInstructionTilted"));
			zoomIn = wrapOperator(operatorStack.createNorthUpFollowRouteCameraOperator("zoomToNextInstructionNorthUp"));
			roadTypeNorthUpOperator = wrapOperator(operatorStack.createNorthUpFollowRouteCameraOperator("zoomBasedOnRoadTypeNorthUp"));
			roadTypeTopDownOperator = wrapOperator(operatorStack.createFollowRouteCameraOperator("zoomBasedOnRoadTypeTopDown"));
			roadTypeTiltedOperator = wrapOperator(operatorStack.createFollowRouteCameraOperator("zoomBasedOnRoadTypeTilted"));
		}
		catch (InvalidExtensionId ex) {
			throw new RuntimeException(ex);
		}

		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		this.map.getCamera().registerListener(cameraObserver.cameraListener);
		if (loggingEnabled) {
			IdleScheduler.handlerHolder.handler.removeCallbacksAndMessages(IdleScheduler.handlerHolder);
		}

		// Only full property changes are handled here; the significant-change and steady callbacks
		// are left empty.
		CameraListener cameraModeListener = new CameraListener() {
			@Override
			public void onCameraPropertiesSignificantChange(Camera camera) {
			}

			@Override
			public void onCameraPropertiesSteady(Camera camera) {
			}

			@Override
			public void onCameraPropertiesChange(Camera camera) {
				try {
					// The heading is stored negated, so a camera heading of 90 is published as
					// -90; getScale2 returns the same value.
					headingObservable.setValue(-camera.getProperties().getHeading());
					viewModeObservable.setValue(camera.getProperties().getTilt() < 3 ? CameraPerspective.TOP_DOWN : CameraPerspective.TILTED);
				} catch (Throwable t) {
					String message = "Caught exception: " + t + ". Exception stack is: ";
					// The stack trace is printed and the throwable rethrown, so a failure still
					// reaches the camera that called the listener.
					t.printStackTrace();
					throw t;
				}
			}
		};

		final Camera cam = this.map.getCamera();
		cam.registerListener(cameraModeListener);

		// Tracked so that execute unregisters this listener through releasables.
		releasables.track(new CameraListenerRemover(this, cameraModeListener));
	}

	/**
	 * Always animated. Because it goes through setModeWithZoom, asking for the current mode does
	 * nothing even when zoom differs.
	 */
	@Override
	public void setMapMode(MapMode mode, int zoom) {
		setModeWithZoom(mode, zoom, true);
	}

	@Override
	public void observeZoom(ValueConsumer<Double> cameraScaleListener) {
		headingObservable.subscribe(cameraScaleListener);
	}

	/**
	 * Sets the zoom modifier to NONE and reinstalls the plain follow operator for the current mode
	 * before a tap-driven zoom; the flag is recorded only when logging is enabled.
	 */
	public final void prepareForDoubleTap() {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		setScaleMode(ScaleMode.NONE);

		stopZoomModifier();
		if (loggingEnabled) {
			doubleTapFlag = true;
		}
	}

	/**
	 * Resets zoom and tilt to the per-mode defaults, the same numbers getModeScale returns: tilt
	 * 65 and scale 6000 for direction-up 3D, otherwise tilt 0 and scale 4000. The update is
	 * applied without animation.
	 */
	@Override
	public void resetView() {
		stopZoomModifier();


		// reset tilt
		CameraUpdate update = new CameraUpdate();
		double tilt = MapMode.isDirectionUp3d(cameraMode) ? 65. : 0.0;
		int zoom = MapMode.isDirectionUp3d(cameraMode) ? 6000 : 4000;
		update.zoomTo(zoom);
		update.tiltTo(tilt);

		Camera camera = map.getCamera();
		camera.updateProperties(update);
	}

	@Override
	public void refresh() {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		// Delegates entirely to resetCameraModeIfAuto, which resets the zoom modifier and may fall
		// back to FREE.
		resetCameraModeIfAuto();
	}

	@Override
	public void addModeListener(ModeListener cameraMovementListener) {
		if (DEBUG_LOGGING) {
			String message = "addCameraMovementListener(), listener: " + cameraMovementListener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		requireNonNullWithMessage(cameraMovementListener, "listener is null");
		cameraObserver.addCameraMovementListener(cameraMovementListener);
	}

	@Override
	public void setRouteSource(BoundsListener cameraViewListener) {
		if (DEBUG_LOGGING) {
			String message = "removeCameraMovementListener(), listener: " + cameraViewListener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		requireNonNullWithMessage(cameraViewListener, "listener is null");
		cameraObserver.removeCameraViewBoundsListener(cameraViewListener);
	}

	@Override
	public void setAllowedModes(EnumSet<MapMode> cameraModes) {
		if (DEBUG_LOGGING) {
			String message = "autoSwitchToFreeCameraMode(), cameraModes: " + cameraModes;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		if (cameraModes.contains(MapMode.FREE)) {
			throw new IllegalArgumentException("Invalid EnumSet for camera modes");
		}

		autoSwitchModes = EnumSet.copyOf(cameraModes);
	}

	@Override
	public void setTarget(Object area) {
		CameraState state = savedStates.get(area);
		if (state != null) {
			CameraTransition transition = new CameraTransition(state);
			transition.hasScale = true;

			applyCameraTransition(transition);
		}
	}

	@Override
	public void removeVisibilityListener(TimeListener cameraScaleListener) {
		if (DEBUG_LOGGING) {
			String message = "removeCameraScaleListener(), listener: " + cameraScaleListener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		//noinspection SynchronizationOnLocalVariableOrMethodParameter
		synchronized (cameraScaleListeners) {
			if (!cameraScaleListeners.remove(cameraScaleListener)) {
				throw new IllegalArgumentException("listener is null");
			}

			threadHandler.removeCallbacks(cameraScaleListener);
		}
	}

	@Override
	public void setLayer(Object area) {
		final CameraState state = createCameraState();
		savedStates.put(area, state);
	}

	@Override
	public void showLoading() {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		cameraObserver.clearFocus();
	}


	/**
	 * Changes the operator only in the guidance modes. In overview and FREE modes the modifier has
	 * no effect here; getOperatorForMode applies the stored zoomModifier on the next switch into a
	 * guidance mode.
	 */
	public final void applyZoomModifier(ScaleMode modifier) {
		switch (cameraMode) {
			case GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D:
				setCameraOperator(getOperatorForZoomModifier(modifier));
				break;
			case GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D:
			case GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D:
				setCameraOperator(getOperatorForZoomMode(modifier, cameraMode));
				break;

			case OVERVIEW_MODE_REMAINING_ROUTE:
			case FREE:
			default:
				break;
		}
	}

	@Override
	public void setViewportSize(int width, int height) {
		prepareForTwoFingerTap();
		Point point = new Point(width, height);
		mapView.mapHolder.getInteraction().twoFingerTap(point);
	}

	public final void prepareForTwoFingerTap() {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		setScaleMode(ScaleMode.NONE);


		stopZoomModifier();
		if (loggingEnabled) {
			twoFingerTapFlag = true;
		}
	}

	@Override
	public void removeRouteSource(BoundsListener cameraViewListener) {
		if (DEBUG_LOGGING) {
			String message = "addCameraViewBoundsListener(), listener: " + cameraViewListener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		requireNonNullWithMessage(cameraViewListener, "listener is null");
		cameraObserver.addCameraViewBoundsListener(cameraViewListener);
	}

	/**
	 * Fits the box's two opposite corners into the map's safe area and animates the move over 500
	 * ms. Box values are microdegrees, so a minLatitude of 52500000 becomes 52.5. Each corner is
	 * range-checked first and throws IllegalArgumentException if invalid. A viewport of zero width
	 * or height leaves the transition as it is, but the focus target is still set.
	 */
	public final void applyBoundingBoxFocus(
			CameraTransition transition, BoundingBox boundingBox, CompletionCallback cameraViewBoundsReachedListener
	) {
		if (DEBUG_LOGGING) {
			String message = "doFocusOnBoundingBox(), boundingBox: " + boundingBox + ", listener: "
									   + cameraViewBoundsReachedListener;
		}
		int minLat = boundingBox.minLatitude;
		int maxLon = boundingBox.maxLongitude;
		if (!GeoPoint2.isValid(minLat, maxLon)) {
			throw new IllegalArgumentException("Lat and/or Lng out of bounds, lat: " + minLat + ", lon: " + maxLon);
		}
		int maxLat = boundingBox.maxLatitude;
		int minLon = boundingBox.minLongitude;

		if (!GeoPoint2.isValid(maxLat, minLon)) {
			throw new IllegalArgumentException("Lat and/or Lng out of bounds, lat: " + maxLat + ", lon: " + minLon);
		}
		// The completion target is registered before the properties are computed, so the callback
		// is attached even when the fit is skipped.
		cameraObserver.setFocusTargetForBoundingBox(cameraViewBoundsReachedListener);
		Rectangle bounds = map.getViewport();
		boolean validBounds = bounds.getWidth() > 0 && bounds.getHeight() > 0;
		if (validBounds) {
			CoordinateVector coordinates = new CoordinateVector();
			coordinates.add(new Coordinate(minLat * 0.000001, maxLon * 0.000001));
			coordinates.add(new Coordinate(maxLat * 0.000001, minLon * 0.000001));

			// No margin beyond the safe area itself.
			long zoomMargins = 0;

			transition.state.properties =
					map.fitCoordinatesToSafeArea(coordinates, zoomMargins);

			transition.durationMillis = 500;
			transition.interpolation = DECELERATE;
		}
		if (loggingEnabled) {
			ActionStats.recordEvent(AnalyticsEvent.MAP_FOCUSED_ON_BOUNDINGBOX);
		}
	}

	public boolean isAutoSwitchActive() {
		return (cameraMode != MapMode.FREE) && autoSwitchModes.contains(cameraMode);
	}

	@Override
	public void removeModeListener(ModeListener cameraMovementListener) {
		if (DEBUG_LOGGING) {
			String message = "removeCameraMovementListener(), listener: " + cameraMovementListener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		requireNonNullWithMessage(cameraMovementListener, "listener is null");

		cameraObserver.removeCameraMovementListener(cameraMovementListener);
	}

	@Override
	public void removeOverlayListener(ModeChangeListener listener) {
		if (DEBUG_LOGGING) {
			String message = "removeCameraModeListener(), listener: " + listener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		requireNonNullWithMessage(listener, "CameraModeListener can't be null");

		boolean removed = cameraModeListeners.remove(listener);
		if (!removed) {
			throw new IllegalArgumentException("CameraModeListener already removed or never added");
		}
	}

	/**
	 * Works in a fixed order: record the mode, set the full properties unless the target is the
	 * remaining-route operator, switch the operator, issue a scale and tilt update, and notify
	 * mode listeners only if the mode actually changed. A null interpolation applies each step
	 * instantly instead of over durationMillis.
	 */
	public final void applyCameraTransition(CameraTransition transition) {
		boolean cameraModeChanged = cameraMode != transition.state.mode;
		cameraMode = transition.state.mode;

		Camera camera = map.getCamera();

		// the remaining-route operator keeps its own camera properties
		if (transition.state.operator != remainingRouteOperator) {
			if (transition.interpolation != null) {
				if (DEBUG_CAMERA) {
					String message = "setProperties() mInterpolation" + transition.interpolation + " transitDuration: " + transition.durationMillis;
				}
				camera.setProperties(transition.state.properties, transition.interpolation, transition.durationMillis);
			} else {
				camera.setProperties(transition.state.properties);
			}
		}
		setCameraOperator(transition.state.operator);


		// Scale is reapplied only when the transition requests it. Tilt is reapplied for every
		// operator except the remaining-route one, so the update stays null only in that case when
		// no scale is requested.
		CameraUpdate cameraUpdate = null;
		if (transition.hasScale) {
			double scale = transition.state.properties.getScale();
			cameraUpdate = new CameraUpdate().zoomTo(scale);
		}

		// Checked after the switch, so this tests the operator just installed rather than the
		// previous one.
		if (activeOperator != remainingRouteOperator) {
			double tilt = transition.state.properties.getTilt();
			if (cameraUpdate == null) {
				cameraUpdate = new CameraUpdate().tiltTo(tilt);
			} else {
				cameraUpdate.tiltTo(tilt);
			}
		}

		Camera.Interpolation interpolation = transition.interpolation;
		long transitionDuration = transition.durationMillis;

		if (cameraUpdate != null) {
			if (interpolation != null) {
				if (DEBUG_CAMERA) {
					String message = "updateProperties() mInterpolation: " + interpolation + " transitDuration: " + transitionDuration;
				}
				camera.updateProperties(cameraUpdate, interpolation, transitionDuration);
			} else {
				camera.updateProperties(cameraUpdate);
			}
		}

		if (cameraModeChanged) {
			// The gesture handler is cast to MapInputControl, and its input mode is set before any
			// listener hears of the change.
			MapMode mode = ((MapInputControl) mapView.getGestureHandler()).inputMode = transition.state.mode;

			for (ModeChangeListener listener : cameraModeListeners) {
				listener.onModeChanged(mode);
			}
		}
	}

	@Override
	public boolean isReady() {
		// True once any operator is installed or reported active; FREE mode, which has no
		// operator, reads as not ready.
		return activeOperator != null;
	}

	@Override
	public void setOverlayVisible(int zoom, boolean animate) {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		cameraObserver.dispatchFocus();
		CameraUpdate cameraUpdate = new CameraUpdate().zoomTo(zoom);
		if (animate) {
			updateCamera(cameraUpdate, DECELERATE);
		} else {
			Camera camera = map.getCamera();
			camera.updateProperties(cameraUpdate);
		}
	}

	/**
	 * Copies the subscribers' string forms while holding the cache's monitor, then throws
	 * IllegalStateException listing them if any remain. The client-thread assertion here runs
	 * regardless of DEBUG_UI.
	 */
	public final <T> void verifyNoListeners(ValueCache<T> observable) {
		//noinspection SynchronizationOnLocalVariableOrMethodParameter
		final HashSet<String> leaks;
		synchronized (observable) {
			WelneNixMapper.assertClientThread();
			leaks = new HashSet<>();
			for (ValueConsumer<T> valueObserver : observable.subscribers.keySet()) {
				leaks.add(valueObserver.toString());
			}
		}

		if (!leaks.isEmpty()) {
			if (DEBUG_LISTENERS) {
				for (String leak : leaks) {
				}
			}
			throw new IllegalStateException("SigMapCameraControl3 shutdown with registered listeners! " + leaks);
		}
	}

	/**
	 * Rewrites the transition for the target mode. When animating, tilt goes to 65 for
	 * direction-up 3D and to 0 otherwise, and heading goes to 0 for FREE and the overview modes.
	 * FREE turns off position following and gets duration 0 with no interpolation; every other
	 * mode animates over 1000 ms. Unknown modes throw.
	 */
	public final void configureTransition(CameraTransition transition, MapMode mode, int zoom, boolean animate) {
		{
			CameraProperties properties = transition.state.properties;
			if(animate) {
				if(MapMode.isDirectionUp3d(mode)){
					properties.setTilt(65.);
				} else {
					properties.setTilt(0.);
				}
				CameraProperties props = transition.state.properties;
				switch (mode) {
					case FREE:
					case OVERVIEW_MODE_REMAINING_ROUTE:
					case OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP:
						props.setHeading(0.);
				}
			}
		}

		Camera.Interpolation interpolation = null;
		long transitDuration = 1000;

		// A zoom of 0 keeps the current scale, except in direction-up 3D. For example,
		// DIRECTION_UP_3D with zoom 0 ends with scale 6000 and hasScale true, while NORTH_UP_2D
		// with zoom 0 leaves hasScale false.
		double scale = zoom;
		switch (mode) {
			case FREE:
				transition.state.properties.setFollowPositionMode(CameraProperties.FollowPositionMode.kDisabled);
				transitDuration = 0;
				break;
			case OVERVIEW_MODE_REMAINING_ROUTE:
			case OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP:
				interpolation = ACCELERATE;
				break;
			case GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D:
			case GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D:
				interpolation = DECELERATE;
				break;
			case GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D:
				if(scale == 0)
					scale = 6000;
				interpolation = DECELERATE;
				break;
			default:
				throw new IllegalArgumentException("Unknown camera-mode: " + mode);
		}
		if (scale != 0) {
			transition.state.properties.setScale(scale);
			transition.hasScale = true;
		}

		// The operator is looked up with the current zoomModifier, and for FREE it is null.
		transition.state.operator = getOperatorForMode(mode);
		transition.interpolation = interpolation;
		transition.durationMillis = transitDuration;
		transition.state.mode = mode;
	}

	@Override
	public void setMode(MapMode mode) {
		CameraOperator operator = getOperatorForMode(mode);
		if (operator == null) {
			if (DEBUG_WARNINGS) {
				String message = "Could not fetch camera operator for given camera mode: " + mode;
			}
			return;
		}
		try {
			operator.clearSavedState();
		} catch (IllegalStateException e) {
			if (DEBUG_LISTENERS) {
				String message = "Operator for given mode: " + mode + "is currently active, cannot clear it's state";
			}
		}
	}

	@Override
	public void hideOverlay() {
		CameraProperties.FollowPositionMode mode = CameraProperties.FollowPositionMode.kLookAt;
		switch (cameraMode) {
			case GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D:
			case GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D:
				mode = CameraProperties.FollowPositionMode.kLookAtAndHeading;
				setModeWithZoom(MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D, 0, true);
				break;

			default:
				setModeWithZoom(CameraController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D, 0, true);
		}

		// Installed after setModeWithZoom, so it replaces whatever operator that mode switch
		// chose; the camera is then animated flat to scale 4000 over 1000 ms.
		setCameraOperator(northUpOperator);
		CameraUpdate cameraUpdate = new CameraUpdate()
												.tiltTo(0.0)
												.positionMarkerVerticalOffsetTo(0.0)
												.zoomTo(4000)
												.setFollowPositionMode(mode);

		map.getCamera().updateProperties(cameraUpdate, DECELERATE, 1000);
	}

	@Override
	public MapMode getMode() {
		return cameraMode;
	}

	@Override
	public void observeTraffic(Margins2<Integer> margins) {
		if (DEBUG_LOGGING) {
			String message = "setSafeArea(), " + margins;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		if (DEBUG_CAMERA) {
			String message = "setSafeArea(),  " + margins;
		}

		Rectangle viewport = map.getViewport();

		Rectangle safeArea = this.map.getSafeArea();
		Point newTopLeft = viewport.getTopLeft();
		int newWidth = (int) viewport.getWidth() - margins.third - margins.first;
		int newHeight = (int) viewport.getHeight() - margins.second - margins.fourth;
		int x = newTopLeft.getX() + margins.first;
		int y = newTopLeft.getY() + margins.second;
		boolean moveNeeded = safeArea.getTopLeft().getX() != x
									 || safeArea.getTopLeft().getY() != y
									 || safeArea.getWidth() != newWidth
									 || safeArea.getHeight() != newHeight;

		if (moveNeeded) {
			this.map.setSafeAreaMargins(new Margins(margins.first, margins.second, margins.third, margins.fourth), DECELERATE, 500);
			// Focus is held for the same 500 ms that the safe-area animation takes.
			cameraObserver.setFocusHoldDuration(500);
		}
	}

	/**
	 * Overview modes return fixed operators, while guidance modes depend on the stored
	 * zoomModifier; FREE returns null.
	 */
	public final CameraOperator getOperatorForMode(MapMode mode) {
		CameraOperator operator = null;
		switch (mode) {
			case FREE:
				operator = null;
				break;
			case OVERVIEW_MODE_REMAINING_ROUTE:
				operator = remainingRouteOperator;
				break;
			case OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP:
				operator = northUpOperator;
				break;
			case GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D:
				operator = getOperatorForZoomModifier(zoomModifier);
				break;
			case GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D:
			case GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D:
				operator = getOperatorForZoomMode(zoomModifier, mode);
				break;
			default:
				throw new IllegalArgumentException("Unknown camera-mode: " + mode);
		}
		return operator;
	}

	public final CameraState createCameraState() {
		return new CameraState(activeOperator, map.getCamera().getProperties(), cameraMode);
	}

	@Override
	public void observeTrackingMode(ValueConsumer<TrackingMode> listener) {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		trackingObservable.unsubscribe(listener);
	}

	@Override
	public void setCenter(double screenToCoordinateFactor, double tileSize, int scale, int zoom) {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		cameraObserver.dispatchFocus();
		// Arguments are the latitude and longitude in degrees, as its callers pass them, with scale
		// and zoom as the screen point to move them to.
		Coordinate geoPoint = new Coordinate(screenToCoordinateFactor, tileSize);
		CoordinateToPointOptions options = new CoordinateToPointOptions();
		options.setTiltAdjustment(CoordinateToPointOptions.Adjustment.kNever);
		CameraUpdate cameraUpdate = map.coordinateToPointCameraUpdate(geoPoint, new Point(scale, zoom), options);

		if (cameraUpdate != null) {
			Camera.Interpolation interpolation = Camera.Interpolation.kDecelerate;
			map.getCamera().updateProperties(cameraUpdate, interpolation, 250);
		}
	}

	@Override
	public void observeBounds(ValueConsumer<TrackingMode> listener) {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}

		trackingObservable.subscribe(listener);
	}

	@Override
	public int getZoom() {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		// The scale is truncated toward zero, so 4000.9 is reported as 4000.
		double scale = map.getCamera().getProperties().getScale();

		return (int) scale;
	}

	@Override
	public void observeSpeed(ValueConsumer<Double> cameraRotationListener) {
		headingObservable.unsubscribe(cameraRotationListener);
	}

	@Override
	public double getModeScale(MapMode cameraMode) {
		return MapMode.isDirectionUp3d(cameraMode) ? 6000 : 4000;
	}

	@Override
	public void enterMode(MapMode cameraMode) {
		setModeWithZoom(cameraMode, 0, true);
	}

	/**
	 * Removes the current operator from the map's stack and pushes the new one. Passing the
	 * current operator does nothing, and passing null only removes. When logging is enabled,
	 * activating some operators records an analytics event.
	 */
	public final void setCameraOperator(CameraOperator cameraOperator) {
		if (activeOperator == cameraOperator) {
			return;
		}
		CameraOperatorStack stack = map.getCameraOperatorStack();


		if (activeOperator != null) {
			if (DEBUG_CAMERA) {
				String message = "removeCameraOperator(" + activeOperator + ")";
			}
			stack.removeCameraOperator(activeOperator);
		}

		if (cameraOperator != null) {
			if (DEBUG_CAMERA) {
				String message = "pushCameraOperator(" + cameraOperator + ")";
			}
			stack.pushCameraOperator(cameraOperator);
		}

		if (loggingEnabled) {
			if (cameraOperator == zoomNextTopDownOperator) {
				ActionStats.recordEvent(AnalyticsEvent.MICHI_TOP_DOWN_FOLLOW_ROUTE_ZOOM_TO_NEXT_INSTRUCTION_CAMERA_OPERATOR_ACTIVATED);
			} else if (cameraOperator == zoomNextTiltedOperator) {
				ActionStats.recordEvent(AnalyticsEvent.MICHI_TILTED_FOLLOW_ROUTE_ZOOM_TO_NEXT_INSTRUCTION_CAMERA_OPERATOR_ACTIVATED);
			} else if (cameraOperator == roadTypeTopDownOperator) {
				ActionStats.recordEvent(AnalyticsEvent.MICHI_TOP_DOWN_FOLLOW_ROUTE_ZOOM_BASED_ON_ROAD_TYPE_CAMERA_OPERATOR_ACTIVATED);
			} else if (cameraOperator == roadTypeTiltedOperator) {
				ActionStats.recordEvent(AnalyticsEvent.MICHI_TILTED_FOLLOW_ROUTE_ZOOM_BASED_ON_ROAD_TYPE_CAMERA_OPERATOR_ACTIVATED);
			} else if (cameraOperator == directionUpTopDownOperator) {
				ActionStats.recordEvent(AnalyticsEvent.MICHI_TOP_DOWN_DIRECTION_UP_CAMERA_OPERATOR_ACTIVATED);
			} else if (cameraOperator == directionUpTiltedOperator) {
				ActionStats.recordEvent(AnalyticsEvent.MICHI_TILTED_DIRECTION_UP_CAMERA_OPERATOR_ACTIVATED);
			} else if (cameraOperator == remainingRouteOperator) {
				ActionStats.recordEvent(AnalyticsEvent.MICHI_REMAINING_ROUTE_CAMERA_OPERATOR_ACTIVATED);
			} else if (cameraOperator == northUpOperator) {
				ActionStats.recordEvent(AnalyticsEvent.MICHI_NORTH_UP_FOLLOW_ROUTE_CAMERA_OPERATOR_ACTIVATED);
			}
		}
		activeOperator = cameraOperator;
	}

	public final void setActiveOperator(CameraOperator activeOperator) {

		this.activeOperator = activeOperator;
		trackingObservable.setValue((activeOperator != null) ? TrackingMode.TRACKING : TrackingMode.NOT_TRACKING);
	}

	@Override
	public void bindView(BoundingBox boundingBox, CompletionCallback boundsReachedListener) {
		if (DEBUG_LOGGING) {
			String message = "focusCameraOnBoundingBox(), boundingBox: " + boundingBox + ", listener: " + boundsReachedListener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		requireNonNullWithMessage(boundingBox, "Null parameter");
		cameraObserver.dispatchFocus();

		CameraTransition transition = new CameraTransition(createCameraState());
		// FREE sets duration 0 and no interpolation; applyBoundingBoxFocus replaces both with a
		// 500 ms deceleration when the viewport has a size.
		configureTransition(transition, MapMode.FREE, 0, true);
		applyBoundingBoxFocus(transition, boundingBox, boundsReachedListener);

		applyCameraTransition(transition);
	}

	/**
	 * Any mode other than DIRECTION_UP_3D counts as top-down, including modes that are not
	 * direction-up. NONE and any unlisted modifier get the plain direction-up operator.
	 */
	public final CameraOperator getOperatorForZoomMode(ScaleMode modifier, MapMode mode) {
		boolean topDown = mode != CameraController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D;
		switch (modifier) {
			case NONE:
			default:
				return topDown ? directionUpTopDownOperator : directionUpTiltedOperator;
			case SCALE_WITH_SPEED:
				return topDown ? roadTypeTopDownOperator : roadTypeTiltedOperator;
			case SCALE_TO_NEXT_INSTRUCTION:
				return topDown ? zoomNextTopDownOperator : zoomNextTiltedOperator;
		}
	}

	@Override
	public void setModeWithZoom(MapMode cameraMode, int zoom, boolean animate) {
		if (DEBUG_LOGGING) {
			String message = "setCameraMode(), cameraMode: " + cameraMode + ", scale: " + zoom;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		cameraObserver.dispatchFocus();
		if (cameraMode != this.cameraMode) {
			CameraTransition transition = new CameraTransition(createCameraState());
			configureTransition(transition, cameraMode, zoom, animate);
			applyCameraTransition(transition);
			if (loggingEnabled) {
				if (cameraMode == MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D) {
					ActionStats.recordEvent(AnalyticsEvent.MAP_SWITCHED_TO_GUIDANCEVIEW_3D);
				} else if (cameraMode == MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D) {
					ActionStats.recordEvent(AnalyticsEvent.MAP_SWITCHED_TO_GUIDANCEVIEW_2D);
				} else if (cameraMode == MapMode.GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D) {
					ActionStats.recordEvent(AnalyticsEvent.MAP_SWITCHED_TO_GUIDANCEVIEW_2D_NORTH_UP);
				}
			}
		}
	}

	@Override
	public void clearMarkers() {
		prepareForDoubleTap();
		updateCamera(new CameraUpdate().zoomIn(), DECELERATE);
	}

	/**
	 * Fixed 250 ms duration for the short zoom animations.
	 */
	public final void updateCamera(CameraUpdate cameraUpdate, Camera.Interpolation interpolation) {
		long duration = 250;
		map.getCamera().updateProperties(cameraUpdate, interpolation, duration);
	}

	/**
	 * The one-element array lets the activation lambda refer to the wrapper, which does not exist
	 * yet when the lambda is created. Activation therefore reports the wrapper, the same object
	 * the fields hold, to setActiveOperator.
	 */
	public final CameraOperator wrapOperator(CameraOperator operator) {
		final CameraOperator[] wrapper = new CameraOperator[1];
		CameraOperatorWrapper.ActivationListener listener = new CameraOperatorWrapper.ActivationListener(() -> {
			setActiveOperator(wrapper[0]);
		}, new NotifyRunnable(this));
		wrapper[0] = new CameraOperatorWrapper(operator, listener);
		return wrapper[0];
	}

	@Override
	public void setOffset(int xOffset, int yOffset) {
		prepareForDoubleTap();
		Point point = new Point(xOffset, yOffset);
		mapView.mapHolder.getInteraction().doubleTap(point);
	}

	@Override
	public void moveCameraTo(GeoPoint geoPoint, int scale, CompletionCallback cameraArrivalListener) {
		if (DEBUG_LOGGING) {
			String message = "focusCameraOnCoordinate(), coord: " + geoPoint + ", scale: " + scale + ", listener: "
							+ cameraArrivalListener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		requireNonNullWithMessage(geoPoint, "Null parameter");
		cameraObserver.dispatchFocus();
		CameraTransition transition = new CameraTransition(createCameraState());
		if (this.cameraMode != MapMode.FREE) {
			configureTransition(transition, MapMode.FREE, 0, true);
		}
		int lat = geoPoint.getLatitudeE6();
		int lon = geoPoint.getLongitudeE6();

		// Any earlier focus target is cleared before the new arrival target is registered.
		cameraObserver.clearFocus();
		cameraObserver.setFocusTargetForCoordinate(cameraArrivalListener, lat, lon, scale);


		transition.durationMillis = 500;

		double latDbl = lat * 0.000001;
		double lonDbl = lon * 0.000001;
		double scaleDbl = scale;
		if (scaleDbl != 0) {
			transition.state.properties.setScale(scaleDbl);
			transition.hasScale = true;
		}
		transition.state.properties.setLookAt(new Coordinate(latDbl, lonDbl));
		transition.interpolation = DECELERATE;

		applyCameraTransition(transition);
	}

	@Override
	public double getScale2() {
		double angle = -map.getCamera().getProperties().getHeading();
		return angle;
	}

	/**
	 * Installs the NONE operator for the current mode but leaves the zoomModifier field unchanged.
	 * Nothing is installed when no operator is active.
	 */
	public final void stopZoomModifier() {
		cameraObserver.dispatchFocus();
		if (activeOperator != null) {
			applyZoomModifier(ScaleMode.NONE);
		}
	}

	@Override
	public void setTrafficLayer(MarkerLayer mapLayer, CompletionCallback cameraViewBoundsReachedListener) {
		if (DEBUG_LOGGING) {
			String message = "focusCameraOnMapLayer(), mapLayer: " + mapLayer + ", listener: " + null;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}

		final float BOUNDINGBOX_ZOOM_DEFAULT_PADDING_FACTOR = 1.25f;
		if (DEBUG_LOGGING) {
			String message = "focusCameraOnMapLayer(), mapLayer: " + mapLayer + ", listener: " + null + ", paddingFactor: " + BOUNDINGBOX_ZOOM_DEFAULT_PADDING_FACTOR;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}

		requireNonNullWithMessage(mapLayer, "Null parameter");
		cameraObserver.dispatchFocus();
		if (mapLayer.isEmpty()) {
			return;
		}
		BoundingBox snapshot = ((CustomMapLayer) mapLayer).collectSnapshot();
		BoundingBox bounds = snapshot.inflate(BOUNDINGBOX_ZOOM_DEFAULT_PADDING_FACTOR);

		CameraTransition transition = new CameraTransition(createCameraState());
		configureTransition(transition, MapMode.FREE, 0, true);
		applyBoundingBoxFocus(transition, bounds, cameraViewBoundsReachedListener);

		applyCameraTransition(transition);
	}

	/**
	 * Operators for north-up 2D guidance; NONE and any unlisted modifier give
	 * followNorthUpOperator.
	 */
	public final CameraOperator getOperatorForZoomModifier(ScaleMode modifier) {
		switch (modifier) {
			default:
			case NONE:
				return followNorthUpOperator;
			case SCALE_WITH_SPEED:
				return roadTypeNorthUpOperator;
			case SCALE_TO_NEXT_INSTRUCTION:
				return zoomIn;
		}
	}

	@Override
	public void setContent(Object area) {
		savedStates.remove(area);
	}

	@Override
	public void setScaleMode(ScaleMode modifier) {
		if (DEBUG_LOGGING) {
			String message = "setCameraModeZoomModifier(), zoomModifier: " + modifier;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		boolean wrongOperator = getOperatorForZoomMode(modifier, cameraMode) != activeOperator;

		if (modifier != zoomModifier || wrongOperator) {
			if (DEBUG_UI) {
				String message = "ZoomModifier changed from: " + zoomModifier + ", to: " + modifier;
			}

			zoomModifier = modifier;
			applyZoomModifier(modifier);
		}
	}

	@Override
	public void release() {
		prepareForTwoFingerTap();
		updateCamera(new CameraUpdate().zoomOut(), DECELERATE);
	}

	@Override
	public void addVisibilityListener(TimeListener cameraScaleListener) {
		if (DEBUG_LOGGING) {
			String message = "addCameraScaleListener(), listener: " + cameraScaleListener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		requireNonNullWithMessage(cameraScaleListener, "CameraScaleListener can't be null");
		//noinspection SynchronizationOnLocalVariableOrMethodParameter
		synchronized (cameraScaleListeners) {
			if (cameraScaleListeners.contains(cameraScaleListener)) {
				throw new IllegalArgumentException("CameraScaleListener already added");
			}
			cameraScaleListeners.add(cameraScaleListener);
		}
		cameraScaleListener.onTimeChanged(getZoom());
	}

	@Override
	public void addOverlayListener(ModeChangeListener listener) {
		if (DEBUG_LOGGING) {
			String message = "addCameraModeListener(), listener: " + listener;
		}
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		requireNonNullWithMessage(listener, "CameraModeListener can't be null");
		boolean added = cameraModeListeners.contains(listener);
		if (added) {
			throw new IllegalArgumentException("CameraModeListener already added");
		}
		cameraModeListeners.add(listener);

		listener.onModeChanged(cameraMode);
	}

	@Override
	public GeoPoint getPoint(int xOnScreen, int yOnScreen) {
		Point screenPoint = new Point(xOnScreen, yOnScreen);
		Coordinate geoPoint = map.toWorldCoordinate(screenPoint);
		GeoPoint result = new GeoPoint2(geoPoint.getLatitude(), geoPoint.getLongitude());
		return result;
	}

	@Override
	public void observeCameraPerspective(ValueConsumer<CameraPerspective> listener) {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		viewModeObservable.unsubscribe(listener);
	}

	@Override
	public void observePerspective(ValueConsumer<CameraPerspective> listener) {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		viewModeObservable.subscribe(listener);
	}

	@Override
	public void execute() {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		releasables.execute();
		routeExtensionRegistry.listeners.remove(routeListener);
		setCameraOperator(null);
		cameraObserver.unsubscribe();

		if (loggingEnabled) {
			IdleScheduler.handlerHolder.handler.removeCallbacksAndMessages(IdleScheduler.handlerHolder);
		}

		if (!cameraModeListeners.isEmpty()) {
			if (DEBUG_LISTENERS) {
				for (ModeChangeListener leak : cameraModeListeners) {
					String message = "Registered CameraModeListener: " + leak;
				}
			}
			throw new IllegalStateException("SigMapCameraControl3 shutdown with registered CameraModeListeners! " + cameraModeListeners);
		}

		if (!cameraScaleListeners.isEmpty()) {
			if (DEBUG_LISTENERS) {
				for (TimeListener leak : cameraScaleListeners) {
					String message = "Registered CameraScaleListener: " + leak;
				}
			}
			throw new IllegalStateException("SigMapCameraControl3 shutdown with registered CameraScaleListeners! " + cameraScaleListeners);
		}
		verifyNoListeners(headingObservable);
		verifyNoListeners(trackingObservable);
		verifyNoListeners(viewModeObservable);
	}

	/**
	 * Always resets the zoom modifier to NONE, and falls back to FREE only when the current mode
	 * is in the auto-switch set.
	 */
	public void resetCameraModeIfAuto() {
		if (DEBUG_UI) {
			WelneNixMapper.assertClientThread();
		}
		setScaleMode(ScaleMode.NONE);
		if (isAutoSwitchActive()) {
			setModeWithZoom(MapMode.FREE, 0, true);
		}
	}

	/**
	 * Mutable snapshot of operator, properties and mode; configureTransition and the focus methods
	 * edit its fields in place before the transition is applied.
	 */
	public static class CameraState {

		public CameraOperator operator;
		public CameraProperties properties;

		public MapMode mode;

		public CameraState(CameraOperator newOperator, CameraProperties newProperties, MapMode newMode) {
			operator = newOperator;
			properties = newProperties;
			mode = newMode;
		}
	}

	/**
	 * By default scale is not reapplied, interpolation is null so changes are instant, and
	 * durationMillis is 0.
	 */
	public static class CameraTransition {

		public final CameraState state;
		public boolean hasScale;
		public Camera.Interpolation interpolation;
		public long durationMillis;

		public CameraTransition(CameraState newState) {
			state = newState;
		}
	}

	/**
	 * Inner class, so it reaches the controller that is its outer instance. onCreated wraps the
	 * new extension's overview operator and makes it the remaining-route operator.
	 */
	public abstract class RouteOverviewListener implements RouteExtensionListener {
		public CameraOperator operator;

		@Override
		public void onCreated(RouteExtension routeExtension) {
			RouteExtensionOverviewCameraOperator routeExtensionOverviewCameraOperator = routeExtension.createRouteExtensionOverviewCameraOperator();

			Camera.Interpolation decelerate = DECELERATE;
			CameraOperator operator = CameraController.this.wrapOperator(routeExtensionOverviewCameraOperator);
			this.operator = operator;

			CameraState currentState = CameraController.this.createCameraState();
			// The new operator is installed at once only if an operator is active in
			// remaining-route overview; otherwise it is used on the next switch into that mode.
			// setCameraOperator runs before the field is reassigned.
			if (currentState.operator != null && cameraMode == MapMode.OVERVIEW_MODE_REMAINING_ROUTE) {
				CameraController.this.setCameraOperator(operator);
			}

			CameraController.this.remainingRouteOperator = operator;
		}

		@Override
		public void onDestroyed() {

		}
	}

	/**
	 * Keeps a reference to the inner operator; NotifyingCameraOperator reports activation through
	 * the given listener.
	 */
	public static class CameraOperatorWrapper extends NotifyingCameraOperator {

		public final CameraOperator operator;

		public CameraOperatorWrapper(CameraOperator operator, ActivationListener listener) {
			super(operator, listener);
			this.operator = operator;
		}


		/**
		 * Forwards each activation and deactivation callback to one of the two runnables given at
		 * construction.
		 */
		public static class ActivationListener extends NotifyingCameraOperator.Listener {

			public final Runnable onActivated;
			public final Runnable onDeactivated;

			public ActivationListener(Runnable activate, Runnable deactivate) {
				this.onActivated = activate;
				this.onDeactivated = deactivate;
			}

			@Override
			public void onActivated() {
				onActivated.run();
			}

			@Override
			public void onDeactivated() {
				onDeactivated.run();
			}
		}
	}

}
