/*
 * Map item shown at one coordinate whose safety details are looked up from a second coordinate.
 * setListener starts that lookup through the map adapter, which must be a RouteListenerManager,
 * and wraps the listener in SafetyListenerAdapter. The adapter passes the result on only to
 * listeners that also implement SafetyLocationListener. getPosition and addListener always throw,
 * and activate() only sets the stopped flag.
 */
package app.map.marker;

import androidx.annotation.NonNull;

import app.core.GeoPoint;
import app.core.Location2;
import app.lookup.request.callback.SafetyLocationListener;
import d.a.a.k.safety.SafetyCamera;
import app.guidance.instruction.WelneNixMapper;
import app.mapview.MapViewComponent;
import app.route.overlay.Highlightable;
import app.route.overlay.MapItem;
import app.route.overlay.MapItems;
import app.tasks.RouteListenerManager;
import app.util.DebugFlags;
import app.util.Preconditions;

/**
 * {@link GeoPoint} based {@link Highlightable} whose safety location is resolved from a
 * separate coordinate.
 */
public class SafetyLocationItem implements Highlightable {
    /**
     * Coordinate handed to resolveSafetyLocation; it is separate from coordinate, which getBounds
     * returns.
     */
    public final GeoPoint safetyCoordinate;

    public final GeoPoint coordinate;

    public final MapViewComponent.ListenerSet mapContext;

    public boolean stopped;

    public SafetyLocationItem(MapViewComponent.ListenerSet mapContext, GeoPoint safetyCoordinate,
                              GeoPoint coordinate) {
        this.mapContext = mapContext;
        this.coordinate = coordinate;
        this.safetyCoordinate = safetyCoordinate;
    }

    @Override
    public void activate() {
        stopped = true;
    }

    @Override
    public Location2 getPosition() {
        throw new UnsupportedOperationException("use getSafetyLocation() instead");
    }

    @Override
    public GeoPoint getBounds() {
        return coordinate;
    }

    @Override
    public void addListener(@NonNull MapItem.MapItemListener l) {
        throw new UnsupportedOperationException("use getSafetyLocation() instead");
    }

    @Override
    public void setListener(Highlightable.HighlightListener l) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "getSafetyLocation(), listener: " + l;
        }

        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        // A null listener is rejected before any lookup starts.
        Preconditions.requireNonNullWithMessage(l, "listener");

        ((RouteListenerManager) mapContext)
                .resolveSafetyLocation(safetyCoordinate, new SafetyListenerAdapter(l));
    }

    @Override
    public boolean isSelected() {
        // Selection is decided by MapItems.accepts for this item.
        return MapItems.accepts(this);
    }

    /**
     * Inner class, so each adapter holds a reference to its enclosing item.
     */
    public class SafetyListenerAdapter implements MapViewComponent.ListenerSet.EmptyListener, SafetyLocationListener {
        public final Highlightable.HighlightListener listener;

        public SafetyListenerAdapter(final Highlightable.HighlightListener listener) {
            this.listener = listener;
        }

        /** Hands the resolved safety location on when the item's listener can take it. */
        @Override
        public void onSafetyLocation(SafetyCamera safetyLocation) {
            // A listener that does not implement SafetyLocationListener receives nothing, and the
            // result is dropped.
            if (listener instanceof SafetyLocationListener) {
                ((SafetyLocationListener) listener).onSafetyLocation(safetyLocation);
            }
        }

    }
}
