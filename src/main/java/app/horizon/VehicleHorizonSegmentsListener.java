/*
 * Callback that receives a batch of VehicleHorizonSegment values in a single list.
 */
package app.horizon;

import java.util.List;

public interface VehicleHorizonSegmentsListener {
    void onSegmentsReceived(List<VehicleHorizonSegment> segments);
}
