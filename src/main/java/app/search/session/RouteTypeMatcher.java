/*
 * Kotlin predicate over POI results that checks availability data, choosing the field by the
 * ordinal of the place category. Three ordinals have a check, each reading a different field, and
 * any other category gives false.
 */
package app.search.session;

import app.core.Access;
import app.core.result.PoiResult;
import app.parking.info.OpenCloseInfo;
import app.poi.detail.ChargingStationDetails;
import app.screen.NavUtils;

import java.util.List;

public final class RouteTypeMatcher implements kotlin.jvm.functions.Function1 {

    public static final RouteTypeMatcher INSTANCE = new RouteTypeMatcher();

    @Override
    public final Object invoke(Object obj) {
        PoiResult r = (PoiResult) obj;
        Boolean valueOf;
        // matched by the ordinal of the place category
        switch (r.getPlaceFilter().getTimes().getCategory().ordinal()) {
            case 74:
                Access access = r.getRouteSummary();
                // Availability comes from the connectors info built from the charging details in
                // the route summary; a missing summary gives false.
                valueOf = access != null ? NavUtils.createConnectorsInfo(((ChargingStationDetails) access).connectors, true, OpenCloseInfo.EMPTY).available : false;
                break;
            case 20:
                valueOf = r.getAddressDetails() == null ? false : true;
                break;
            case 30:
                List list = r.getSuggestions();
                // True when any suggestion matches ItemAvailableMatcher; a null list gives false.
                valueOf = list != null ? kotlin.collections.CollectionsKt.any(list, ItemAvailableMatcher.INSTANCE) : false;
                break;
            default:
                valueOf = Boolean.FALSE;
                break;
        }
        return valueOf;
    }


}
