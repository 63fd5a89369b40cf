/*
 * Item filter that drops named destinations whose route options are not visible and keeps every
 * other kind of place result.
 */
package app.route.filter;

import app.core.result.NamedDestination;
import app.core.result.PlaceResult;

public final class HiddenItemFilter implements ItemFilter {

    @Override
    public boolean accepts(final PlaceResult item) {
        if (item instanceof NamedDestination) {
            return ((NamedDestination) item).getRouteOptions().isVisible();
        }
        return true;
    }
}
