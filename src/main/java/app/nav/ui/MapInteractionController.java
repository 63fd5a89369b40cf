/*
 * Tracks whether the map is in navigation or interactive mode and drives a short nudge animation
 * of the map. Gesture, confirm and cancel callbacks go through updateInteractionState, which may
 * switch to interactive mode via enterInteractive and then schedules resetTask on the controller's
 * Handler, so the map returns to navigation mode after nudgeDelay milliseconds. A nudge runs as a
 * NudgeAnimator that reposts itself on the same Handler each pass and reports interpolated
 * positions to mapListeners until its duration ends or cancelNudge stops it. State listeners hear
 * every mode change, and most work is skipped while mapView is null.
 */
package app.nav.ui;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.obsatro.welnenix.map.Point;

import app.core.GeoPoint;
import app.guidance.instruction.WelneNixMapper;
import app.map.defaultmap.CameraFocusPolicy;
import app.map.defaultmap.SigDefaultMap;
import app.map.v2.MapInputControl;
import app.navview.NavigationMode;
import app.mapview.MapGestures.NodeListener;
import app.mapview.MapGestures.OverlayListener;
import app.mapview.MapController.MapMode;
import app.route.overlay.MapItem;
import app.route.overlay.MapItemOverlay;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapInteractionController implements RouteCallbacks, NodeListener, OverlayListener {

	/**
	 * Minimum change on either axis, in the units of the nudge coordinates, before a new position
	 * is reported; smaller steps are dropped.
	 */
	private static final int MIN_NUDGE_DISTANCE = 5;

	public interface NudgeCallback {
		void onNudgeFinished();
	}

	public class ResetTask implements Runnable {
		@Override
		public void run() {
			resetInteraction();
		}
	}

	/**
	 * One nudge animation; endX and endY are not final so startNudge can retarget an animation
	 * that is still running.
	 */
	public class NudgeAnimator implements Runnable {
		public final Interpolator interpolator;
		public final int startX;
		public final int startY;
		public int endX;
		public int endY;
		public final long duration;

		public long startTime;
		public long endTime;
		public boolean animationStarted;
		public int lastX;
		public int lastY;
		public boolean finished;

		public NudgeAnimator(int startX, int startY, int endX, int endY, long durationMs) {
			this.duration = durationMs;
			this.startX = startX;
			this.endX = endX;
			this.startY = startY;
			this.endY = endY;

			this.interpolator = new DecelerateInterpolator();
		}

		@Override
		public void run() {
			// cancelNudge sets finished and removes pending posts, and a pass that still runs
			// returns here without reposting.
			if (finished) {
				return;
			}

			// If the map is gone the animation ends at once without reporting an end position, but
			// the callback is still told it finished.
			if (mapView == null) {
				if (ActionStats.loggingEnabled)
					ActionStats.recordEvent(AnalyticsEvent.POPUP_NUDGE_FINISHED);
				finished = true;
				activeNudge = null;
				this.animationStarted = false;

				if (nudgeCallback != null) {
					nudgeCallback.onNudgeFinished();
					nudgeCallback = null;
				}
				return;
			}

			final long now = SystemClock.uptimeMillis();

			// The first pass only fixes the start and end times and refreshes the map; positions
			// are reported from the second pass on.
			if (this.startTime <= 0) {

				final SigDefaultMap map = mapView;
				if (map != null && !this.animationStarted) {
					this.animationStarted = true;
					map.mapSession.getMapController().refresh();
				}
				this.startTime = now;
				this.endTime = this.startTime + this.duration;

				lastX = startX;
				lastY = startY;
			} else {
				// Once past endTime the exact end point is reported even if the last step was
				// below MIN_NUDGE_DISTANCE, and no repost follows.
				if (now > endTime) {
					notifyNudge(MapInteractionController.this, endX, endY);
					// Animation complete
					activeNudge = null;

					if (this.animationStarted) {
						this.animationStarted = false;
					}

					if (nudgeCallback != null) {
						nudgeCallback.onNudgeFinished();
						nudgeCallback = null;
					}

					if (ActionStats.loggingEnabled)
						ActionStats.recordEvent(AnalyticsEvent.POPUP_NUDGE_FINISHED);

					return;
				}

				// Example: duration 300 with 150 ms elapsed gives t 0.5; the decelerate curve
				// 1-(1-t)^2 turns that into 0.75, so a nudge from x 0 to 100 reports x 75.
				final float t = (now - startTime) / (float) duration;
				final float mt = interpolator.getInterpolation(t);

				final int x = startX + (int) (mt * (endX - startX));
				final int y = startY + (int) (mt * (endY - startY));

				// Moving MIN_NUDGE_DISTANCE or more on either axis is enough to report; lastX and
				// lastY advance only when a report is sent.
				if (Math.abs(x - lastX) >= MIN_NUDGE_DISTANCE || Math.abs(y - lastY) >= MIN_NUDGE_DISTANCE) {
					notifyNudge(MapInteractionController.this, x, y);

					lastX = x;
					lastY = y;
				}

			}

			// Reposting with no delay runs the next pass as soon as the Handler can, until the end
			// time is passed.
			handler.post(this);
		}
	}

	public final Handler handler = new Handler();

	/**
	 * Unlike the two lists below this is a plain ArrayList, so it must not be changed while
	 * notifyNudge iterates it.
	 */
	public final List<RouteCallbacks.IntCallback> mapListeners = new ArrayList<RouteCallbacks.IntCallback>();

	public final List<RouteCallbacks.BooleanPairCallback> interactionListeners = new CopyOnWriteArrayList<RouteCallbacks.BooleanPairCallback>();

	public final List<RouteCallbacks.StateCallback> stateListeners = new CopyOnWriteArrayList<RouteCallbacks.StateCallback>();

	public final Runnable resetTask = new ResetTask();

	public final Runnable pendingResetTask = new ResetTask();

	public RouteCallbacks.RouteValues interactionProperties;

	public NavigationMode interactionMode = NavigationMode.NAVIGATION;

	public boolean interactionEnabled = true;

	public SigDefaultMap mapView;

	public Context context;

	public NudgeAnimator activeNudge;

	public boolean dropAndSelectPin;

	/**
	 * Delay in milliseconds before resetTask returns the map to navigation mode; 0 turns the
	 * automatic return off.
	 */
	public long nudgeDelay;

	public NudgeCallback nudgeCallback;

	public MapInteractionController(RouteCallbacks.RouteValues props) {
		if (props == null) {
			throw new IllegalArgumentException("MapInteractionProperties can't be null");
		}

		this.interactionProperties = props;
	}

	public static void notifyNudge(MapInteractionController controller, int x, int y) {
		for (RouteCallbacks.IntCallback listener : controller.mapListeners) {
			listener.onValuesChanged(x, y);
		}
	}

	/**
	 * Add a state listener to handle changes in interaction state.
	 */
	public void addStateListener(RouteCallbacks.StateCallback listener) {
		// The new listener is told the current state at once.
		this.stateListeners.add(listener);
		listener.onStateChanged(isInteractive(), false);
	}

	@Override
	public void onCancel() {
		// With accepted false the mode is not changed, but interaction listeners get (false,
		// false) and, if still interactive, the reset timer restarts; a following camera is then
		// marked stale.
		updateInteractionState(false, false, false);

		if (this.mapView != null) {
			this.mapView.mapSession.getMapController().clearMarkers();
			final CameraFocusPolicy camera = this.mapView.cameraController;
			if (camera.isMapNavigationAllowed() && camera.isFollowingCamera()) {
				camera.cameraStateStale = true;
			}
		}
	}

	@Override
	public void onConfirm() {
		// Same as onCancel except that the map controller is released instead of having its
		// markers cleared.
		updateInteractionState(false, false, false);

		if (this.mapView != null) {
			this.mapView.mapSession.getMapController().release();
			final CameraFocusPolicy camera = this.mapView.cameraController;
			if (camera.isMapNavigationAllowed() && camera.isFollowingCamera()) {
				camera.cameraStateStale = true;
			}
		}
	}

	public boolean isInteractive() {
		return this.interactionMode == NavigationMode.INTERACTIVE;
	}

	@Override
	public void onNodesChanged(List<MapItem> mapItems) {
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onMapItemSelected(), mapItems: " + mapItems + ", mDropAndSelectPin: " + this.dropAndSelectPin;
		}

		// handleTouchFlags sets this flag before a tap, so only the node list after that tap is
		// handled, and the flag is cleared either way; mapItems must not be empty here.
		if (this.dropAndSelectPin) {
			MapItem mapItem = mapItems.get(0);

			if (mapItem instanceof MapItemOverlay) {
				GeoPoint geoPoint = mapItem.getBounds();
				if (this.mapView != null && this.mapView.handleMapClick(geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6())) {
					// Play a click sound.
					NavUtils.playClickSound(this.context);

					this.mapView.sendPushPinToMap();
				}
			}

			this.dropAndSelectPin = false;
		}
	}

	public void startNudge(int fromX, int fromY, int toX, int toY, long duration) {
		// A running nudge is retargeted rather than restarted, keeping its start point and timing,
		// and no start event is recorded again.
		if (this.activeNudge != null) {
			this.activeNudge.endX = toX;
			this.activeNudge.endY = toY;
			return;
		}

		if (ActionStats.loggingEnabled)
			ActionStats.recordEvent(AnalyticsEvent.POPUP_NUDGE_STARTED);

		int distX = toX - fromX;
		int distY = toY - fromY;
		if (distX == 0 && distY == 0) {
			// Skip if distance is zero.
			if (ActionStats.loggingEnabled)
				ActionStats.recordEvent(AnalyticsEvent.POPUP_NUDGE_FINISHED);

			return;
		}

		if (this.mapView != null) {
			this.activeNudge = new NudgeAnimator(fromX, fromY, toX, toY, duration);
			this.handler.post(this.activeNudge);
		}
	}

	public void cancelNudge() {
		if (this.activeNudge != null) {
			if (ActionStats.loggingEnabled)
				ActionStats.recordEvent(AnalyticsEvent.POPUP_NUDGE_FINISHED);

			// Setting finished covers a pass that still runs, while removeCallbacks drops the
			// queued post.
			this.activeNudge.finished = true;
			this.handler.removeCallbacks(this.activeNudge);
			if (this.activeNudge.animationStarted) {
				this.activeNudge.animationStarted = false;
			}

			if (this.nudgeCallback != null) {
				this.nudgeCallback.onNudgeFinished();
				this.nudgeCallback = null;
			}

			this.activeNudge = null;
		}
	}

	public boolean canPan(boolean nudge) {
		boolean allowed = true;

		final SigDefaultMap map = this.mapView;

		// The argument is passed as accepted with nudge fixed to true, so in an allowed mode
		// canPan(true) enters interactive mode and returns false, and canPan(false) changes
		// nothing and returns false only if already interactive; without a map, when interaction
		// is off or in lane guidance it returns true.
		if (this.interactionMode != NavigationMode.ADVANCED_LANE_GUIDANCE && this.interactionEnabled && map != null) {
			updateInteractionState(nudge, true, true);
			allowed = !isInteractive();

			if (ActionStats.loggingEnabled) {
				if (allowed && map.isGuidanceModeActive()) {
					ActionStats.recordEvent(AnalyticsEvent.MAP_PAN_NONE);
				}
			}
		}

		return allowed;
	}

	public void resetInteraction() {
		// Cancelling the pending reset first keeps a timer set by enterInteractive from firing
		// again after this manual reset.
		scheduleResetTask(false);

		if (this.mapView != null) {
			this.mapView.resetMapState();
		}

		if (isInteractive()) {
			setInteractionMode(NavigationMode.NAVIGATION);
		}
	}

	/**
	 * Every call cancels the pending reset; only a delayed call with a non-zero nudgeDelay posts a
	 * new one, so scheduleResetTask(false) only cancels.
	 */
	public final void scheduleResetTask(boolean delayed) {
		handler.removeCallbacks(this.resetTask);
		if (delayed && this.nudgeDelay != 0) {
			handler.postDelayed(this.resetTask, this.nudgeDelay);
		}
	}

	public final void handleTouchFlags(int flags, int screenX, int screenY, int lat, int lon) {
		if (this.interactionMode != NavigationMode.ADVANCED_LANE_GUIDANCE) {
			final SigDefaultMap map = this.mapView;
			if (map != null && flags != 0) {
				// Bit 8 arms dropAndSelectPin, forwards a tap and returns, so bit 4 is ignored
				// then; bit 2 taps without arming and still falls through to the bit 4 check.
				if ((flags & 8) != 0) {
					this.dropAndSelectPin = true;
					MapInputControl inputControl = (MapInputControl) map.mapSession.getGestureHandler();
					if (DebugFlags.DEBUG_UI) {
						WelneNixMapper.assertClientThread();
					}
					Point point = new Point(screenX, screenY);
					inputControl.interaction.tap(point);
					return;
				} else if ((flags & 2) != 0) {
					MapInputControl inputControl = (MapInputControl) map.mapSession.getGestureHandler();
					if (DebugFlags.DEBUG_UI) {
						WelneNixMapper.assertClientThread();
					}
					Point point = new Point(screenX, screenY);
					inputControl.interaction.tap(point);
				}

				if ((flags & 4) != 0 && !map.handleMapClick(lat, lon)) {
					// The click was not handled by the map, hide it.
					map.hide();
				}
			}
		}
	}

	public void enterInteractive() {
		// The timer is cancelled here and rescheduled at the end, so each call restarts the full
		// nudgeDelay countdown.
		scheduleResetTask(false);

		if (this.mapView != null) {
			CameraFocusPolicy cameraInteraction = mapView.cameraController;

			// Change into interactive view.
			if (cameraInteraction.isMapNavigationAllowed()) {
				cameraInteraction.interactive = true;

				// The zoom is saved only when overview is allowed and the camera follows, before
				// the map mode becomes FREE below.
				if (cameraInteraction.lastOverviewAllowed && cameraInteraction.isFollowingCamera()) {
					cameraInteraction.saveZoomState();

					if (ActionStats.loggingEnabled)
						ActionStats.recordEvent(AnalyticsEvent.MAP_FOCUSED_ON_NONE);
				}
			}

			if (this.mapView.getMapViewMode() != MapMode.FREE) {
				this.mapView.getMapView().setModeWithZoom(MapMode.FREE, 0, false);
			}
		}

		// State listeners are told only when the mode actually changes into interactive.
		if (!isInteractive()) {
			setInteractionMode(NavigationMode.INTERACTIVE);
		}

		// Delay after which the map reverts to navigation mode.
		scheduleResetTask(true);
	}

	/**
	 * Reports accepted as a non-pan event, which never enters interactive mode, and returns true
	 * when there is no map or the map is not interactive.
	 */
	public boolean canResumeAfterIdle(boolean accepted) {
		boolean done = true;
		final SigDefaultMap map = this.mapView;
		if (map != null) {
			updateInteractionState(accepted, false, false);
			done = !isInteractive();
		}

		return done;
	}

	/**
	 * Same steps as canResumeAfterIdle.
	 */
	public boolean canResumeAfterRefocus(boolean accepted) {
		boolean done = true;
		SigDefaultMap map = this.mapView;
		if (map != null) {
			updateInteractionState(accepted, false, false);
			done = !isInteractive();
		}

		return done;
	}

	public final void updateInteractionState(boolean accepted, boolean nudge, boolean pan) {
		final SigDefaultMap map = this.mapView;
		if (map != null) {
			boolean interactive = false;

			// Example: accepted and pan true with nudge false in NAVIGATION mode enters
			// interactive only if overview mode is active; once INTERACTIVE, later accepted pans
			// keep it there.
			if (accepted && pan && this.interactionMode != NavigationMode.ADVANCED_LANE_GUIDANCE) {
				interactive =
						// Always when nudging.
						nudge ||
								// When the overview mode is active.
								(map != null && map.isOverviewModeActive()) ||
								// If already interactive, stay interactive.
								this.interactionMode == NavigationMode.INTERACTIVE;
			}

			if (interactive) {
				enterInteractive();
			}

			for (RouteCallbacks.BooleanPairCallback l : this.interactionListeners) {
				l.onFlagsChanged(accepted, pan);
			}

			// Each call while interactive pushes the automatic return back by another nudgeDelay.
			if (isInteractive()) {
				// Schedule the return to navigation mode.
				scheduleResetTask(true);
			}
		}
	}

	/**
	 * Listeners are notified on every call, even when the mode is unchanged, and always with false
	 * as the second argument.
	 */
	public void setInteractionMode(NavigationMode mode) {
		this.interactionMode = mode;

		for (RouteCallbacks.StateCallback l : stateListeners) {
			l.onStateChanged(isInteractive(), false);
		}
	}
}
