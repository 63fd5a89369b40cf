/*
 * MapItem that also exposes a RouteTask through getStyle.
 */
package app.route.overlay;

import app.core.value.RouteTask;

public interface Navigable extends MapItem {

    RouteTask getStyle();

}
