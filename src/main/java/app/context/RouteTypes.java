/*
 * Groups nested route contracts. These are bounds given as center, min and max coordinate pairs
 * with description and label; pin file names and anchors; a source giving start, end and via pins;
 * a URI callback; and a resource-type enum that can be looked up by a short string tag.
 */
package app.context;

import android.util.Pair;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public interface RouteTypes {
   public interface RouteBounds {
      Pair<Double, Double> getCenter();

      Pair<Double, Double> getMin();

      Pair<Double, Double> getMax();

      String getDescription();

      String getLabel();
   }

   /**
    * File names and anchors (x, y) of a map pin, its shield and its icon.
    */
   public interface PinDetails {
      String getPinFilename();

      String getShieldFilename();

      Pair<Double, Double> getPlacementAnchor();

      Pair<Double, Double> getIconAnchor();

      Pair<Double, Double> getShieldAnchor();
   }

   public interface RouteSource {
      PinDetails getStart();

      PinDetails getEnd();

      PinDetails getVia();
   }

   public interface UriCallback {
      void onUriResolved(URI uri);
   }

   public static enum ResourceType {
      TT_ICON("tticon"),
      ASSET("asset"),
      FILE("file"),
      RESOURCE("res"),
      DYNAMIC_RESOURCE("dyn");

      public static final Map<String, ResourceType> lookup;
      public final String tag;

      static {
         // index every type by its tag
         Map<String, ResourceType> lookupMap = new HashMap();
         // The tag map is built once, when the enum class loads, so fromTag never rebuilds it.
         ResourceType[] types;
         int count = (types = values()).length;

         for(int i = 0; i < count; ++i) {
            ResourceType typ = types[i];
            // The five tags are distinct, so no put overwrites an earlier type.
            lookupMap.put(typ.tag, typ);
         }

         // Wrapping the map keeps the public field read-only: any put or remove on lookup throws
         // UnsupportedOperationException.
         lookup = Collections.unmodifiableMap(lookupMap);
      }

      private ResourceType(String tag) {
         this.tag = tag;
      }

      public static ResourceType fromTag(String tag) {
         // Matching is exact and case-sensitive, so "res" gives RESOURCE while "RES", an unknown
         // tag or null gives null.
         return lookup.get(tag);
      }
   }
}
