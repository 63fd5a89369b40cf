/*
 * A guidance location backed by a URI, which it exposes through UriProvider. It also holds origin,
 * destination and waypoint labels, and it passes null to its superclass.
 */
package app.navigation.guidance;

import app.ui.descriptor.string.StringDescriptor;

import java.net.URI;

public final class ResourceRoute extends GuidanceLocation implements GuidanceLocation.UriProvider {
   public final StringDescriptor origin;
   public final StringDescriptor destination;
   public final StringDescriptor waypoint;
   public final URI uri;

   public ResourceRoute(StringDescriptor origin, StringDescriptor destination, StringDescriptor waypoint, URI uri) {
      super(null);
      this.origin = origin;
      this.destination = destination;
      this.waypoint = waypoint;
      this.uri = uri;
   }

   @Override
   public URI getUri() {
      return this.uri;
   }
}
