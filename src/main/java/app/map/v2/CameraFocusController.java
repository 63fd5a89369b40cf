/*
 * Tracks the map camera's motion and turns it into listener notifications and one-shot focus
 * callbacks, all run through the MapThreadHandler. The inner CameraObserver, exposed as
 * cameraListener for registration on the camera, marks cameraMoving on property changes and
 * recomputes the visible bounds. When the camera goes steady it posts focusRunnable, which hands a
 * pending focusTarget to a FocusTaskRunner and reports that movement finished. FocusHold keeps
 * that finished report back while the user interacts or a FocusTimer hold runs; the timer reports
 * movement started when scheduled and finished once its delay has passed and nothing else holds.
 * stateLock guards the observer sets, the focus target and the hold flags.
 */
package app.map.v2;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;

import com.obsatro.welnenix.map.CoordinateRegion;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.camera.Camera;
import com.obsatro.welnenix.map.camera.CameraListener;

import app.core.GeoPoint2;
import app.guidance.instruction.WelneNixMapper;
import app.map.marker.CustomMapLayer;
import app.mapview.MapController.BoundsListener;
import app.mapview.MapController.CompletionCallback;
import app.mapview.MapController.ModeListener;
import app.mapview.MapController.TimeListener;
import app.mapview.MapViewComponent.MapThreadHandler;
import app.ui.idle.IdleScheduler;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class CameraFocusController {
	public final MapThreadHandler scheduler;
	public final SigMapRenderer context;
	public final Map map;
	public final CameraListener cameraListener;
	
	/**
	 * Both sets are handed by reference to the notifier runnables, which iterate them later on the
	 * scheduler, so they see listeners added after the post.
	 */
	public final Set<ModeListener> moveObservers = new HashSet<>();
	public final Set<BoundsListener> boundsObservers = new HashSet<>();
	public final Object stateLock = new Object();
	/**
	 * Tags the FocusTimer's delayed posts so that a reschedule or unsubscribe can cancel the
	 * pending tick.
	 */
	public final Object panToken = new Object();
	/**
	 * Tags the runner posted by dispatchFocus so that clearFocus and unsubscribe can cancel it
	 * before it runs.
	 */
	public final Object focusToken = new Object();
	public FocusHold focusHold = new FocusHold();
	public final FocusTimer focusTimer = new FocusTimer();
	
	/**
	 * Set by every camera change callback and cleared by the steady callback; focusRunnable
	 * dispatches only while it is false.
	 */
	public boolean cameraMoving;
	/**
	 * One-shot: cleared once handed to a FocusTaskRunner, and also by clearFocus and unsubscribe.
	 */
	public CompletionCallback focusTarget;
	public FocusTargetType focusType;
	
	public CameraFocusController(MapThreadHandler scheduler, SigMapRenderer context, Map map) {
		this.scheduler = scheduler;
		this.map = map;
		this.context = context;
		this.cameraListener = new CameraObserver();
	}
	
	public void clearFocus() {
		if (DebugFlags.DEBUG_LOGGING) {}
		if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
		
		// Setting cameraMoving makes a focusRunnable queued before the next steady callback do
		// nothing, and removing focusToken cancels a runner already posted by dispatchFocus.
		synchronized (stateLock) {
			cameraMoving = true;
			focusTarget = null;
			scheduler.removeCallbacks(focusToken);
		}
	}
	
	public void addCameraMovementListener(ModeListener listener) {
		synchronized (stateLock) {
			moveObservers.add(listener);
		}
	}

	public void removeCameraMovementListener(ModeListener listener) {
		synchronized (stateLock) {
			moveObservers.remove(listener);
		}
	}

	public void addCameraViewBoundsListener(BoundsListener listener) {
		synchronized (stateLock) {
			boundsObservers.add(listener);
		}
	}

	public void removeCameraViewBoundsListener(BoundsListener listener) {
		synchronized (stateLock) {
			boundsObservers.remove(listener);
		}
	}

	/**
	 * The target is told once the camera has come to rest on the bounding box.
	 */
	public void setFocusTargetForBoundingBox(CompletionCallback target) {
		setFocusTarget(target, FocusTargetType.VIEW_BOUNDS);
	}

	/**
	 * The target is told once the camera has come to rest on the coordinate and scale that the
	 * camera transition moves to.
	 */
	public void setFocusTargetForCoordinate(CompletionCallback target, int latitude, int longitude, int scale) {
		// Only the target and its type are recorded; the camera-steady path or dispatchFocus does
		// the dispatch.
		setFocusTarget(target, FocusTargetType.COORDINATE_AND_SCALE);
	}

	/**
	 * Replaces any earlier target without running it, so the last target set before the camera
	 * settles is the one called.
	 */
	public void setFocusTarget(CompletionCallback target, FocusTargetType type) {
		synchronized (stateLock) {
			focusTarget = target;
			focusType = type;
		}
	}

	/**
	 * Holds the camera as moving for the given time, e.g. while the safe area margins animate.
	 */
	public void setFocusHoldDuration(long millis) {
		// The flag is set before scheduling so that a steady camera during the hold does not
		// report movement finished; FocusTimer clears it when the delay runs out.
		synchronized (stateLock) {
			focusHold.timerRunning = true;
			focusTimer.schedule(millis);
		}
	}

	/**
	 * Stops the camera callbacks and drops the pending focus target and timer.
	 */
	public void unsubscribe() {
		// Unregistering first stops new camera callbacks; the locked block then cancels both a
		// posted focus runner and the hold timer's next tick.
		map.getCamera().unregisterListener(cameraListener);
		synchronized (stateLock) {
			focusTarget = null;
			focusType = null;
			scheduler.removeCallbacks(focusToken);
			scheduler.removeCallbacks(panToken);
		}
	}

	/**
	 * Camera callbacks set cameraMoving and post work to the scheduler tagged with boundsLock; the
	 * focus dispatch and the observer calls happen later in those posted runnables.
	 */
	public class CameraObserver extends CameraListener {
		public final CameraFocusController owner = CameraFocusController.this;
		public final Point screenPoint = new Point(0, 0);
		public final Object boundsLock = new Object();
		public final Rect currentBounds = new Rect(0, 0, 0, 0);
		public final Runnable focusRunnable = new Runnable() {
			@Override
			public void run() {
				synchronized (stateLock) {
					// Checked when the runnable runs, not when it is posted: a camera change in
					// between sets cameraMoving again and the dispatch waits for the next steady
					// callback. Without focusPending nothing happens, not even the finished
					// report.
					if (focusPending && cameraMoving == false) {
						focusHold.userInteracting = false;
						focusPending = false;
						// A target is dispatched only together with its type; a HEADING type
						// reaches the default branch and throws IllegalStateException while
						// stateLock is held.
						if (focusTarget != null && focusType != null) {
							switch (focusType) {
								case COORDINATE_AND_SCALE:
								case VIEW_BOUNDS:
									scheduler.post(new FocusTaskRunner(focusTarget), boundsLock);
									focusTarget = null;
									focusType = null;
									break;
								default:
									throw new IllegalStateException("Unknown FocusTargetType: " + focusType);
							}
						}
						
						// The finished report is held back while a hold timer runs; FocusTimer
						// sends it when the hold ends.
						if (focusHold.isIdle()) {
							Runnable notifier = new CameraMoveFinishedNotifier(moveObservers);
							scheduler.post(notifier);
						}
					}
				}
			}
		};
		
		/**
		 * focusRunnable clears focusPending under stateLock after acting on it.
		 */
		public boolean focusPending;
		public int panSteps, panCount;
		
		/**
		 * Converts the region's degree corners to integer microdegrees by truncation, e.g. a
		 * latitude of 52.5123456 becomes 52512345.
		 */
		public final void updateBounds(CoordinateRegion region) {
			int bottom = (int) (region.getSouthWest().getLatitude()  * 1E6);
			int left   = (int) (region.getSouthWest().getLongitude() * 1E6);
			int top    = (int) (region.getNorthEast().getLatitude()  * 1E6);
			int right  = (int) (region.getNorthEast().getLongitude() * 1E6);
			
			// The Rect fields hold geographic values, not screen edges: left is the north
			// latitude, top the normalized west longitude, right the south latitude, bottom the
			// normalized east longitude. ViewBoundsNotifier reads them back in the same order, so
			// both must change together.
			Rect newBounds = new Rect(top, WelneNixMapper.normalizeLongitude(left), bottom, WelneNixMapper.normalizeLongitude(right));
			// Validation uses the raw longitudes; invalid input throws before currentBounds
			// changes, so no notification is sent.
			if (!(GeoPoint2.isValid(top, right) && GeoPoint2.isValid(bottom, left))) {
				throw new IllegalArgumentException("Michi gave invalid coordinates: " + "northEastLatitude: " + top + " northEastLongitude: " + right + "southWestLatitude: " + bottom + "southWestLongitude: " + left);
			}
			
			// An unchanged region posts nothing; the notifier receives copies of the ints, so
			// later updates to currentBounds do not alter a queued report.
			if (!currentBounds.equals(newBounds)) {
				currentBounds.set(newBounds);
				Runnable notifier = new ViewBoundsNotifier(currentBounds.left, currentBounds.top, currentBounds.right, currentBounds.bottom, boundsObservers);
				scheduler.post(notifier);
			}
		}
		
		/**
		 * Acts only when analytics logging is on. After rescheduling the throttled MAP_PANNED
		 * message it records direction events from center minus point: for center (500, 800) and
		 * point (500, 700) yDiff is 100, so MAP_PANNED_RIGHT is recorded, and xDiff is 0, so no up
		 * or down event is.
		 */
		public final void notifyPan(Point screenCenter, Point screenPoint) {
			if (ActionStats.loggingEnabled) {
				AnalyticsEvent event = AnalyticsEvent.MAP_PANNED;
				ActionStats stats;
				// The shared instance is read under the class lock and may be null, in which case
				// only the direction events are recorded.
				synchronized (ActionStats.class) {
					stats = ActionStats.instance.get();
				}
				if (stats != null) {
					// Replaces a pending pan event so that only the last one is sent after 500 ms
					synchronized (stats.handler) {
						Message message = Message.obtain(stats.handler, 1, event);
						stats.handler.removeMessages(1);
						stats.handler.sendMessageDelayed(message, 500L);
					}
				}
				int yDiff = screenCenter.y - screenPoint.y;
				int xDiff = screenCenter.x - screenPoint.x;
				if (yDiff < 0) {
					ActionStats.recordEvent(AnalyticsEvent.MAP_PANNED_LEFT);
				} else if (yDiff > 0) {
					ActionStats.recordEvent(AnalyticsEvent.MAP_PANNED_RIGHT);
				}
				if (xDiff < 0) {
					ActionStats.recordEvent(AnalyticsEvent.MAP_PANNED_DOWN);
				} else if (xDiff > 0) {
					ActionStats.recordEvent(AnalyticsEvent.MAP_PANNED_UP);
				}
			}
		}
		
		
		@Override
		public void onCameraPropertiesChange(Camera camera) {
			cameraMoving = true;
			// The change handling is delegated to CameraChangeListener; any throwable is printed
			// and rethrown unchanged.
			CameraChangeListener changeListener = new CameraChangeListener(this);
			try {
				changeListener.accept(camera);
			} catch (Throwable e) {
				String message = "Caught exception: " + e + ". Exception stack is: ";
				e.printStackTrace();
				throw e;
			}
		}
		
		@Override
		public void onCameraPropertiesSignificantChange(Camera camera) {
			// Only marks movement; significant changes trigger no bounds or focus work here.
			cameraMoving = true;
		}
		
		@Override
		public void onCameraPropertiesSteady(Camera camera) {
			try {
				// Cleared before posting so the runnable sees the camera at rest unless another
				// change arrives first.
				cameraMoving = false;
				scheduler.post(focusRunnable, boundsLock);
			} catch (Throwable e) {
				String message = "Caught exception: " + e + ". Exception stack is: ";
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Posted by FocusTimer.schedule; calls onModeEntered on each observer in the set as it stands
	 * when this runs.
	 */
	public static class CameraMoveStartedNotifier implements Runnable {
		public final Collection<ModeListener> observers;
		
		public CameraMoveStartedNotifier(Collection<ModeListener> observers) {
			this.observers = observers;
		}
		
		@Override
		public void run() {
			if (DebugFlags.DEBUG_LOGGING) {}
			if (ActionStats.loggingEnabled) {
				ActionStats.recordEvent(AnalyticsEvent.CAMERA_MOVEMENT_STARTED);
			}
			for (ModeListener observer : observers) {
				observer.onModeEntered();
			}
		}
	}
	
	/**
	 * Both places that post it do so only when FocusHold is idle; calls onModeExited on each
	 * observer.
	 */
	public static class CameraMoveFinishedNotifier implements Runnable {
		public final Collection<ModeListener> observers;
		
		public CameraMoveFinishedNotifier(Collection<ModeListener> observers) {
			this.observers = observers;
		}
		
		@Override
		public void run() {
			if (DebugFlags.DEBUG_LOGGING) {}
			if (ActionStats.loggingEnabled) {
				ActionStats.recordEvent(AnalyticsEvent.CAMERA_MOVEMENT_FINISHED);
			}
			for (ModeListener observer : observers) {
				observer.onModeExited();
			}
		}
	}
	
	/**
	 * Calls the callback's run2 from the scheduler, so it runs outside the stateLock block that
	 * posted it.
	 */
	public static class FocusTaskRunner implements Runnable {
		public final CompletionCallback focusTarget;
		
		public FocusTaskRunner(CompletionCallback focusTarget) {
			this.focusTarget = focusTarget;
		}
		
		@Override
		public void run() {
			if (DebugFlags.DEBUG_LOGGING) {}
			this.focusTarget.run2();
		}
	}
	
	/**
	 * Dispatches a pending target right away instead of waiting for the camera to settle; the
	 * gesture handler calls it as gestures start.
	 */
	public void flushFocus() {
		if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
		dispatchFocus();
	}
	
	public void dispatchFocus() {
		if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
		if (ActionStats.loggingEnabled) {
			IdleScheduler.postIdle();
		}
		synchronized (stateLock) {
			if (focusTarget != null) {
				// focusType is left set, but focusRunnable dispatches only when both fields are
				// non-null.
				scheduler.post(new FocusTaskRunner(focusTarget), focusToken);
				focusTarget = null;
			}
		}
	}
	
	public static class ViewBoundsNotifier implements Runnable {
		public final int right;
		public final Collection<BoundsListener> observers;
		public final int left;
		public final int top;
		public final int bottom;
		
		public ViewBoundsNotifier(int left, int top, int right, int bottom, Collection<BoundsListener> observers) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
			this.observers = observers;
		}
		
		@Override
		public void run() {
			if (DebugFlags.DEBUG_LOGGING) {}
			// Rebuilds the corners from the Rect-ordered values: (left, top) pairs the north
			// latitude with the west longitude, (right, bottom) the south latitude with the east
			// longitude.
			GeoPoint2 topLeft = new GeoPoint2(left, top);
			GeoPoint2 bottomRight = new GeoPoint2(right, bottom);
			for (BoundsListener observer : observers) {
				observer.onBoundsChanged(topLeft, bottomRight);
			}
		}
	}
	
	/**
	 * delta is used as the absolute scale: it becomes the layer controller's current scale, each
	 * custom layer's zoom level, the analytics comparison value and the value sent to scale
	 * listeners.
	 */
	public static class ZoomChangedNotifier implements Runnable {
		public final int delta;
		public final OverlayMarker overlay;
		
		public ZoomChangedNotifier(int delta, OverlayMarker overlay) {
			this.delta = delta;
			this.overlay = overlay;
		}
		
		@Override
		public void run() {
			if (DebugFlags.DEBUG_LOGGING) {}
			// The overlay must be a SigMapRenderer or this cast throws ClassCastException.
			SigMapRenderer overlay = (SigMapRenderer) this.overlay;
			if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
			MapLayerController layerManager = overlay.mlgController;
			if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
			layerManager.currentScale = delta;
			if (!layerManager.layers.isEmpty()) {
				for (CustomMapLayer layer : layerManager.layers) {
					layer.setZoomLevel(delta);
				}
			}
			CameraController cameraController = overlay.mapRendererWrapper;
			long scale = delta;
			if (ActionStats.loggingEnabled) {
				long lastScale = cameraController.lastScale;
				// -1 means no scale has been seen yet, so the first call only records it. A
				// smaller scale value counts as zooming in: with lastScale 5000, a new scale 2500
				// and zoomInRequested set, ZOOM_IN is recorded and the request flag cleared.
				if (lastScale != -1L) {
					if (cameraController.zoomInRequested && scale < lastScale) {
						cameraController.zoomInRequested = false;
						ActionStats.recordEvent(AnalyticsEvent.ZOOM_IN);
					}
					if (cameraController.zoomOutRequested && scale > cameraController.lastScale) {
						cameraController.zoomOutRequested = false;
						ActionStats.recordEvent(AnalyticsEvent.ZOOM_OUT);
					}
				}
				// lastScale advances only while logging is on.
				cameraController.lastScale = scale;
			}
			synchronized (cameraController.cameraScaleListeners) {
				for (TimeListener listener : cameraController.cameraScaleListeners) {
					Runnable runnable = () -> listener.onTimeChanged(scale);
					// Each listener gets its own post, tagged with the listener, on the camera
					// controller's thread handler.
					cameraController.threadHandler.post(runnable, listener);
				}
			}
		}
	}
	
	/**
	 * Idle only when neither the user nor a hold timer keeps the camera counted as moving; both
	 * posts of the finished report check this.
	 */
	public static class FocusHold {
		public boolean userInteracting, timerRunning;
		
		public boolean isIdle() {
			return (!userInteracting && !timerRunning);
		}
	}
	
	
	/**
	 * focusRunnable handles only the first two; a pending HEADING target makes it throw.
	 */
	public enum FocusTargetType {
		COORDINATE_AND_SCALE,
		VIEW_BOUNDS,
		HEADING
	}
	
	/**
	 * A single reusable timer: schedule restarts it and replaces any earlier tick through
	 * panToken, and run counts down the wall-clock time that actually passed.
	 */
	public class FocusTimer implements Runnable {
		public long lastTickTime, remainingDelay;
		
		public FocusTimer() {
			lastTickTime = System.currentTimeMillis();
		}
		
		@Override
		public void run() {
			synchronized (stateLock) {
				long now = System.currentTimeMillis();
				// An early tick only reposts for the rest: scheduled for 300 ms and run after 250,
				// remainingDelay becomes 50 and the timer reposts itself for 50 ms.
				long elapsed = now - lastTickTime;
				lastTickTime = now;
				
				remainingDelay -= elapsed;
				if (remainingDelay <= 0) {
					focusHold.timerRunning = false;
					if (focusHold.isIdle()) {
						Runnable notifier = new CameraMoveFinishedNotifier(moveObservers);
						scheduler.post(notifier);
					}
					// Reset so that an overshoot leaves no negative remainder for the next
					// schedule.
					remainingDelay = 0;
				} else {
					scheduler.removeCallbacks(panToken);
					scheduler.postDelayed(this, remainingDelay, panToken);
				}
			}
		}
		
		public void schedule(long delay) {
			this.remainingDelay = delay;
			lastTickTime = System.currentTimeMillis();
			
			// Each call reports movement started, even when a hold is already running.
			Runnable notifier = new CameraMoveStartedNotifier(moveObservers);
			scheduler.post(notifier);
			
			scheduler.removeCallbacks(panToken);
			scheduler.postDelayed(this, delay, panToken);
		}
	}
	
}
