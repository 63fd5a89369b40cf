/*
 * Gives a presenter's non-null map to a consumer when the requested type is SigDefaultMap or a
 * supertype of it, returning whether it did.
 */
package app.kit2;

import app.context.RouteDisplay;
import app.data.ValueConsumer;
import app.map.defaultmap.SigDefaultMap;
import app.kit.MapPresenter;

public final class KitDispatch {

    public static <A extends RouteDisplay> boolean tryProvide(ComponentRequester requester, Class<A> requestedComponent, ValueConsumer<? super A> consumer) {
        // Requesters that are not a MapPresenter make this cast throw ClassCastException.
        final MapPresenter presenter = (MapPresenter) requester;
        final SigDefaultMap map = presenter.map;
        if (map != null && requestedComponent.isAssignableFrom(SigDefaultMap.class)) {
            consumer.accept((A) map);
            return true;
        }
        return false;
    }
}
