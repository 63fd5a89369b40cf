/*
 * Decides, for each horizon segment update, whether the vehicle is newly reaching a low emission
 * zone, and if so shows the LowEmissionZoneNotifier's toast. It keeps only LOW_EMISSION_ZONES
 * segments and drops a list identical to one seen within the last three seconds. It announces only
 * when the previous processed list had no zone and the current one has. All state lives in the
 * notifier, which this listener reads and updates.
 */
package app.alerts;

import android.os.SystemClock;

import app.horizon.SegmentType;
import app.horizon.VehicleHorizonSegment;
import app.horizon.VehicleHorizonSegmentsListener;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ThrottledSegmentListener implements VehicleHorizonSegmentsListener {


    public final LowEmissionZoneNotifier notifier;

    public ThrottledSegmentListener(LowEmissionZoneNotifier notifier)
    {
        super();
        this.notifier = notifier;
    }

    @Override
    public void onSegmentsReceived(List<VehicleHorizonSegment> segments) {
        // Updates are ignored entirely after an announcement, when needsReset is false, or while
        // no usable route is active; lastSegments then stays as it was.
        if (notifier.needsReset && notifier.routeActive) {
            Map<List<VehicleHorizonSegment>, Long> throttleTimes = notifier.throttleTimes;
            List<VehicleHorizonSegment> throttledSegments = new ArrayList<>();
            for (VehicleHorizonSegment segment : segments) {
                if (segment.type == SegmentType.LOW_EMISSION_ZONES) {
                    throttledSegments.add(segment);
                }
            }
            // The same low emission zone segments count as new again only after three seconds
            Long lastSeen = throttleTimes.get(throttledSegments);
            long now = SystemClock.uptimeMillis();
            throttleTimes.put(throttledSegments, now);
            // Example: the same list at 1000 ms and again at 2500 ms has a 1500 ms gap, so it is
            // replaced with an empty list. At 4500 ms the 2000 ms gap from 2500 also suppresses
            // it, because each sighting restarts the window.
            if (!(lastSeen == null || now - lastSeen > 3000L)) {
                throttledSegments = (List) EmptyList.INSTANCE;
            }

            boolean entersLowEmissionZone = !LowEmissionZoneNotifier.containsLowEmissionZone(notifier, notifier.lastSegments)
                    && LowEmissionZoneNotifier.containsLowEmissionZone(notifier, throttledSegments);
            if (entersLowEmissionZone) {
                // Cleared whether or not the toast is suppressed, so a suppressed zone still uses
                // up the single announcement until the notifier resets.
                notifier.needsReset = false;

                if (!notifier.suppressNotifications) {
                    notifier.systemComponent.getSnapshot()
                            .setIconRes(LowEmissionZoneNotifier.TOAST_ICON_RES)
                            .setMessage(LowEmissionZoneNotifier.TOAST_MESSAGE_RES)
                            .setTransientMode(true)
                            .setDurationMs(LowEmissionZoneNotifier.TOAST_DURATION_MS)
                            .setOnShowListener(CancelTaskCallback.INSTANCE)
                            .build()
                            .show();
                }

            }

            // Stored after throttling, so a suppressed repeat records an empty list, and a later
            // non-repeated list with zones counts as entering.
            notifier.lastSegments = throttledSegments;
        }
    }
}
