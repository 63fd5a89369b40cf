package app.map.defaultmap;

import app.context.RouteTypes.RouteSource;
import app.core.FuelStationWaypoint;
import app.core.PaymentProvider2;
import app.core.Place2;
import app.screens.EvPaymentProvider;
import app.nav.ui.PoiCategoryVisibility;
import app.settings.PreferenceStore;

/**
 * Chooses the map pin set for a POI. Payment-provider pins apply only to EV charging stations, and
 * every other POI gets the regular pin.
 */
public final class PoiPaymentPinResolver {

    public final PreferenceStore settings;
    public final PoiCategoryVisibility permanentPoiController;

    public PoiPaymentPinResolver(final PreferenceStore settings,
                                 final PoiCategoryVisibility permanentPoiController) {
        this.settings = settings;
        this.permanentPoiController = permanentPoiController;
    }

    /**
     * Returns REGULAR_PIN unless the POI is an EV charging station whose provider list contains an
     * id registered in paymentProviders with a non-null pinType. The first such provider in
     * list order wins.
     */
    public final RouteSource getPaymentPin(FuelStationWaypoint poi) {
        RouteSource pinType = PinType.REGULAR_PIN;

        Place2 category = poi.getTimes();
        if (category.getCategory() == Place2.PlaceCategory.EVS_CHARGING_STATION) {
            // Find the first payment provider that has a pin of its own.
            PaymentProvider2 paymentProvider = null;
            for (PaymentProvider2 candidate : poi.getPaymentProviders()) {
                EvPaymentProvider registered = this.permanentPoiController.paymentProviders.get(candidate.providerId);
                if (registered != null && registered.pinDetailsSet != null) {
                    paymentProvider = candidate;
                    break;
                }
            }

            String paymentProviderId;
            // A missing provider or a null id falls back to the empty-string key, so the lookup
            // below never receives null.
            if (paymentProvider == null || (paymentProviderId = paymentProvider.providerId) == null) {
                paymentProviderId = "";
            }
            EvPaymentProvider evPaymentProvider = this.permanentPoiController.paymentProviders.get(paymentProviderId);
            RouteSource ppPin = null;
            if (evPaymentProvider != null) {
                ppPin = evPaymentProvider.pinDetailsSet;
            }

            if (ppPin != null) {
                pinType = ppPin;
            }
        }
        return pinType;
    }
}
