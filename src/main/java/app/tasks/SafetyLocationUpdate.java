/*
 * Runnable that delivers a safety camera to the SafetyLocationItem behind a map element's
 * highlight adapter, storing the camera and refreshing the item's popup.
 */
package app.tasks;

import d.a.a.k.safety.SafetyCamera;
import app.mapview.EmptyListener;
import app.map.defaultmap.MapElement;
import app.map.marker.SafetyLocationItem;
import app.nav.ui.MapPopupUpdater;
import app.util.DebugFlags;

public final class SafetyLocationUpdate implements Runnable {
    public final EmptyListener marker;
    public final SafetyCamera safetyLocation;

    @Override
    public final void run() {
        EmptyListener listener = marker;
        SafetyCamera location = safetyLocation;
        // marker must be a MapElement.HighlightAdapter and its callback a
        // SafetyLocationItem.SafetyCallback, or these casts throw ClassCastException.
        MapElement.HighlightAdapter adapter = (MapElement.HighlightAdapter) listener;
        MapElement element = adapter.this$0;
        // A disposed element is skipped silently, so a run that happens after disposal does
        // nothing.
        if (!element.disposed) {
            SafetyLocationItem.SafetyCallback callback = (SafetyLocationItem.SafetyCallback) adapter.callback;
            if (DebugFlags.DEBUG_MAP) {
                String s = "onSafetyLocation(), mapMarker: " + element + ", safetyLocation: " + location;
            }
            SafetyLocationItem item = callback.this$0;
            // The item must still own this exact element; a mismatch throws before any item state
            // changes.
            if (element != item.marker) {
                throw new IllegalStateException("Unexpected SafetyLocationMapMarker");
            }
            item.safetyLocation = location;
            ((MapPopupUpdater) item.popupUpdater).update(item, location);
        }
    }

    public SafetyLocationUpdate(EmptyListener listenerset$EmptyListener, SafetyCamera safetyCamera) {
        marker = listenerset$EmptyListener;
        safetyLocation = safetyCamera;
    }
}
