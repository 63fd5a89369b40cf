package app.sdl.routing;

import app.context.ObservableContext;

/**
 * Marker interface extending {@link ObservableContext}.
 */
public interface SdlRouteMarker extends ObservableContext
{
}
