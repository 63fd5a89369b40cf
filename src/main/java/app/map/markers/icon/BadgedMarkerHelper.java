/*
 * Fills a map MarkerBuilder for a FuelStationWaypoint POI once its icon URI has been resolved
 * asynchronously. The POI icon loader supplies the icon. The icon manager, which must be an
 * IconUriResolver, supplies a payment pin resolver whose pin details are chosen by availability.
 * Those details are applied through WelneNixMapper with an IconUriTransform that maps filenames to
 * asset URIs. The filled builder, or null, is handed back through the callback rather than as a
 * return value.
 */
package app.map.markers.icon;

import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.MarkerBuilder;

import app.context.RouteTypes;
import app.core.FuelStationWaypoint;
import app.guidance.instruction.WelneNixMapper;
import app.kit.IconUriResolver;
import app.map.marker.CustomMapLayer;
import app.map.defaultmap.PoiPaymentPinResolver;

import java.util.Objects;

public final class BadgedMarkerHelper {

    public final PoiIconResolver poiIconLoader;
    public final RouteTypes iconManager;

    public BadgedMarkerHelper(RouteTypes iconManager, PoiIconResolver poiIconLoader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconManager, "iconManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(poiIconLoader, "poiIconLoader");
        this.iconManager = iconManager;
        this.poiIconLoader = poiIconLoader;
    }

    /**
     * Resolves the POI icon and fills the marker builder with the POI's pin details,
     * shield color and icon; the listener gets null when no icon is available.
     */
    public final void buildMarker(MarkerBuilder markerBuilder, FuelStationWaypoint poi, boolean available,
                                  Color shieldColor,
                                  final CustomMapLayer.Callback2<MarkerBuilder> onDataReadyListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(poi, "poi");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shieldColor, "shieldColor");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDataReadyListener, "onDataReadyListener");
        // Work continues only inside this callback, so the builder is filled whenever the loader
        // answers, possibly after buildMarker has returned.
        this.poiIconLoader.resolveIconUri(poi, new CustomMapLayer.Callback2<String>() {
            @Override
            public void onResult(String result) {
                // An empty string counts as no icon: the listener gets null and the builder is
                // left untouched.
                boolean isNullOrEmpty = result == null || result.length() == 0;
                if (isNullOrEmpty) {
                    onDataReadyListener.onResult(null);
                } else {
                    MarkerBuilder builder = markerBuilder;
                    RouteTypes iconManager = BadgedMarkerHelper.this.iconManager;
                    boolean isAvailable = available;
                    // The cast requires the icon manager to be an IconUriResolver; requireNonNull
                    // then throws if it carries no payment pin resolver.
                    PoiPaymentPinResolver pinDetailsProvider = ((IconUriResolver) iconManager).paymentPinResolver;
                    Objects.requireNonNull(pinDetailsProvider);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(poi, "poi");
                    RouteTypes.RouteSource pinDetailsSet = pinDetailsProvider.getPaymentPin(poi);
                    RouteTypes.PinDetails pinDetails;
                    // When available is true the pin detail set's getEnd() is used, otherwise
                    // getVia(); either value must be non-null or the check below throws.
                    if (isAvailable) {
                        pinDetails = pinDetailsSet.getEnd();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pinDetails, "pinDetailsSet.detailsFor\u2026ithGreenAvailabilityBadge");
                    } else {
                        pinDetails = pinDetailsSet.getVia();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pinDetails, "pinDetailsSet.detailsFor\u2026nWithRedAvailabilityBadge");
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pinDetails, "iconManager.getPinDetails(poi, available)");
                    IconUriTransform iconUriTransform = new IconUriTransform(BadgedMarkerHelper.this);
                    WelneNixMapper.applyPinDetails(builder, pinDetails, iconUriTransform);
                    // The shield colour and the loader's icon URI are set after the pin details
                    // are applied, and the same builder instance is passed back.
                    builder.setShieldColor(shieldColor).setIconUri(result);
                    onDataReadyListener.onResult(markerBuilder);
                }
            }
        });
    }
}
