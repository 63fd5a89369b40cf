/*
 * Owns the traffic extension that TrafficOverlayController builds and gives a click listener. This
 * class itself only tears the extension down, either on execute or on request.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.traffic.TrafficClickListener;
import com.obsatro.welnenix.map.extension.traffic.TrafficExtension;

import kotlin.jvm.internal.Intrinsics;

public class TrafficExtensionController extends ExtensionController {
    public TrafficExtensionController(Map map) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "map");
    }

    @Override
    public void execute() {
        this.destroyExtension();
    }


    public TrafficExtension trafficExtension;
    public TrafficClickListener clickListener;

    public void destroyExtension() {
        // Stop comes before delete, and clearing the field makes a second call do nothing.
        if (trafficExtension != null) {
            Intrinsics.checkNotNull(trafficExtension);
            trafficExtension.stop();
            Intrinsics.checkNotNull(trafficExtension);
            trafficExtension.delete();
            trafficExtension = null;
        }
    }

    public static final class TrafficExtensionException extends Exception {
        /**
         * Keeps the wrapped exception in its own field as well as passing it to Exception as the
         * cause.
         */
        public final Exception cause;

        public TrafficExtensionException(Exception exception) {
            super(exception);
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.cause = exception;
        }
    }
}
