/*
 * Map item identified by a traffic id and a coordinate: getIndex returns the id and getBounds the
 * coordinate, and both assert the client thread when DEBUG_UI is on. getPosition and addListener
 * throw UnsupportedOperationException, selection is left to MapItems.accepts, and activate does
 * nothing.
 */
package app.map.marker;

import androidx.annotation.NonNull;

import app.core.GeoPoint;
import app.core.Location2;
import app.guidance.instruction.WelneNixMapper;
import app.route.overlay.Indexed;
import app.route.overlay.MapItem;
import app.route.overlay.MapItems;
import app.util.DebugFlags;

public class TrafficItem implements Indexed {
    public final int trafficId;
    public final GeoPoint coordinate;

    public TrafficItem(int trafficId, GeoPoint coordinate) {
        this.trafficId = trafficId;
        this.coordinate = coordinate;
    }

    @Override
    public Location2 getPosition() {
        throw new UnsupportedOperationException("use getTrafficId() instead");
    }

    @Override
    public GeoPoint getBounds() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        return coordinate;
    }

    @Override
    public void addListener(@NonNull MapItem.MapItemListener l) {
        throw new UnsupportedOperationException("use getTrafficId() instead");
    }

    @Override
    public int getIndex() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        return trafficId;
    }

    @Override
    public boolean isSelected() {
        return MapItems.accepts(this);
    }

    @Override
    public void activate() {
        // No action needed here
    }
}
