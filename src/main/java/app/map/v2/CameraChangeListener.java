/*
 * Folds each map camera update into the shared observer's state while holding the owner's
 * stateLock. The look-at point is converted to millionths of a degree, with longitude normalized,
 * and compared with the stored screenPoint. A change calls notifyPan before the stored point is
 * overwritten. Scale and heading are compared with panCount and panSteps in the same way, and a
 * scale change posts a ZoomChangedNotifier. While focusPending is false, an update marks the user
 * as interacting and posts a move-started notification. Any change to point, scale or heading
 * refreshes the observer's bounds from the map.
 */
package app.map.v2;

import android.graphics.Point;

import app.data.ValueConsumer;
import app.guidance.instruction.WelneNixMapper;
import app.ui.idle.IdleScheduler;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import com.obsatro.welnenix.map.CoordinateRegion;
import com.obsatro.welnenix.map.camera.Camera;
import com.obsatro.welnenix.map.camera.CameraProperties;

import java.util.Objects;

public final class CameraChangeListener implements ValueConsumer {
    public final CameraFocusController.CameraObserver observer;

    public CameraChangeListener(CameraFocusController.CameraObserver cameraObserver) {
        this.observer = cameraObserver;
    }

    @Override
    public final void accept(Object value) {
        CameraFocusController.CameraObserver observer = this.observer;
        // A value that is not a Camera throws ClassCastException here, before any state is
        // touched.
        Camera camera = (Camera) value;
        Objects.requireNonNull(observer);
        CameraProperties properties = camera.getProperties();
        // position and heading are kept as millionths of a degree
        int normalizeLongitude = WelneNixMapper.normalizeLongitude((int) (properties.getLookAt().getLongitude() * 1000000.0d));
        int latitude = (int) (properties.getLookAt().getLatitude() * 1000000.0d);
        boolean scaleChanged = false;
        // Reads and writes of screenPoint, panCount, panSteps and focusPending happen under this
        // lock, so another holder of stateLock cannot interleave with one update's comparisons and
        // writes.
        synchronized (observer.owner.stateLock) {
            Point point = new Point(normalizeLongitude, latitude);
            boolean pointChanged = true;
            if (!(!observer.screenPoint.equals(point))) {
                pointChanged = false;
            }
            // This is the largest single-axis move in millionths of a degree, measured before
            // screenPoint is overwritten; for example, a move from (100, 200) to (130, 205) gives
            // 30.
            int maxAxisChange = Math.max(Math.abs(point.x - observer.screenPoint.x), Math.abs(point.y - observer.screenPoint.y));
            if (pointChanged) {
                // notifyPan receives the old point before set() replaces it, so these two lines
                // must stay in this order.
                observer.notifyPan(observer.screenPoint, point);
                observer.screenPoint.set(point.x, point.y);
            }
            // The scale is truncated to int, so a change that stays within the same whole number
            // does not count as a zoom.
            int scale = (int) properties.getScale();
            if (scale != observer.panCount) {
                scaleChanged = true;
            }
            int scaleDelta = Math.abs(scale - observer.panCount);
            if (scaleChanged) {
                if (ActionStats.loggingEnabled) {
                    // A growing scale is recorded as ZOOM_IN and a shrinking one as ZOOM_OUT.
                    int i = scale - observer.panCount;
                    if (i < 0) {
                        ActionStats.recordEvent(AnalyticsEvent.ZOOM_OUT);
                    } else if (i > 0) {
                        ActionStats.recordEvent(AnalyticsEvent.ZOOM_IN);
                    }
                }
                observer.panCount = scale;
                CameraFocusController cameraFocusController = observer.owner;
                // The notifier is posted to the scheduler instead of being run while the lock is
                // held.
                cameraFocusController.scheduler.post(new CameraFocusController.ZoomChangedNotifier(scale, cameraFocusController.context));
            }
            // Heading is stored in millionths of a degree, like the position; for example, 90.5
            // degrees becomes 90500000.
            int headingInDegrees = (int) (properties.getHeading() * 1000000.0d);
            boolean headingChanged = headingInDegrees != observer.panSteps;
            if (headingChanged) {
                observer.panSteps = headingInDegrees;
            }
            // Setting focusPending means the move-started notification is posted only once, until
            // focusPending is reset to false outside this method.
            if (!observer.focusPending) {
                CameraFocusController cameraFocusController = observer.owner;
                cameraFocusController.focusHold.userInteracting = true;
                observer.focusPending = true;
                cameraFocusController.scheduler.post(new CameraFocusController.CameraMoveStartedNotifier(cameraFocusController.moveObservers));
            }
            if (pointChanged || scaleChanged || headingChanged) {
                // The idle post happens only with logging on and a move of at least 10 millionths
                // on one axis or a scale change of at least 10.
                if (ActionStats.loggingEnabled && (maxAxisChange >= 10 || scaleDelta >= 10)) {
                    IdleScheduler.postIdle();
                }
                CameraFocusController cameraFocusController = observer.owner;
                CoordinateRegion coordinateRegion = cameraFocusController.map.getBounds().getCoordinateRegion();
                // Invalid regions are skipped, so updateBounds only receives valid ones.
                if (coordinateRegion.isValid()) {
                    observer.updateBounds(coordinateRegion);
                }
            }
        }
    }
}
