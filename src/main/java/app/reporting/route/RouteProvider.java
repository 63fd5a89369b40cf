package app.reporting.route;

import l0.g.b.k;

/**
 * Supplies the current route object.
 */
public interface RouteProvider {

    k getRoute();
}
