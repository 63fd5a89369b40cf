/*
 * Function applied to a RouteDisplay. It builds an id-to-icon map from the given EvPaymentProvider
 * list and, when the route layer has a traffic flow source, passes the map as PaymentProviders to
 * the POI extension of the map layer. It then refills the owner's paymentProviders map keyed by
 * id. A null list gives an empty provider set and an empty owner map.
 */
package app.nav.ui;

import android.net.Uri;

import com.obsatro.welnenix.map.PaymentProvider;
import com.obsatro.welnenix.map.PaymentProviders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


import app.context.RouteDisplay;
import app.mapview.TrafficFlowSource;
import app.mapview.MapViewComponent.MapViewHolder;
import app.map.v2.MapLayerController;
import app.map.overlay.PoiExtensionController;
import app.screens.EvPaymentProvider;
import app.util.DebugFlags;

/**
 * Sets the preferred EV payment provider icons on the map and keeps the providers by id.
 */
public final class PaymentProviderUpdater extends Lambda<Unit> implements Function1<RouteDisplay, Unit> {
    public final PoiCategoryVisibility owner;
    /**
     * Raw list of EvPaymentProvider; it may be null.
     */
    public final List providers;

    public PaymentProviderUpdater(PoiCategoryVisibility poiCategoryVisibility, List providers) {
        super(1);
        this.owner = poiCategoryVisibility;
        this.providers = providers;
    }

    @Override
    public Unit invoke(RouteDisplay routeDisplay) {
        Iterable list = this.providers;
        Map linkedHashMap;
        if (list != null) {
            // Capacity comes from the list size, or 10 when the size is unknown, and is raised to
            // at least 16. LinkedHashMap keeps list order, and a duplicate id keeps its first
            // position but the last icon.
            int capacity = kotlin.collections.MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
            linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (EvPaymentProvider evPaymentProvider : (Iterable<EvPaymentProvider>) list) {
                linkedHashMap.put(evPaymentProvider.id, evPaymentProvider.mapIconUri);
            }
        } else {
            linkedHashMap = MapsKt.emptyMap();
        }
        MapViewHolder mapViewHolder = routeDisplay.getRouteLayer();
        TrafficFlowSource trafficFlow = mapViewHolder.getTrafficFlow();
        // Without a traffic flow source the map layer is left alone, but the owner map below is
        // still refreshed.
        if (trafficFlow != null) {
            MapLayerController mapLayerController = (MapLayerController) trafficFlow;
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder().append("setEvStationPreferredPaymentProviderIcons: ").append(linkedHashMap);
            }
            PaymentProviders paymentProviders = new PaymentProviders();
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                // The icon Uri is converted to its string form for the map PaymentProvider.
                paymentProviders.add(new PaymentProvider((String) entry.getKey(), ((Uri) entry.getValue()).toString()));
            }
            PoiExtensionController poiExtension = mapLayerController.poiController;
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder().append("setEvStationPreferredPaymentProviders: ").append(paymentProviders);
            }
            poiExtension.extension.setEvStationPreferredPaymentProviders(paymentProviders);
        }
        // Cleared before refilling so providers missing from the new list disappear; a duplicate
        // id keeps the later provider.
        this.owner.paymentProviders.clear();
        Iterable iterable = this.providers;
        if (iterable != null) {
            Map paymentProviderMap = this.owner.paymentProviders;
            for (Object next : iterable) {
                Object next2 = next;
                paymentProviderMap.put(((EvPaymentProvider) next2).id, next2);
            }
        }
        return Unit.INSTANCE;
    }
}
