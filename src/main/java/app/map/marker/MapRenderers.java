/*
 * Builds the marker stylers once and picks one for each marker. The constructor wires shared
 * helpers (an icon URI encoder, a POI icon resolver built on it, and a badged marker helper built
 * on that) into a fixed, ordered list of stylers plus a fallback text styler. getMapMarker creates
 * a MarkerBuilder at the marker's coordinates and lets the first matching styler fill it, so list
 * order sets priority when several stylers match. The builder reaches the caller only through the
 * callback, not as a return value.
 */
package app.map.marker;

import android.content.Context;

import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.MarkerBuilder;

import app.context.RouteTypes;
import app.core.GeoPoint;
import app.map.markers.icon.BadgedMarkerHelper;
import app.map.markers.icon.BadgedPoiMarkerStyle;
import app.map.markers.icon.ContactsMarkerStyle;
import app.map.markers.icon.CustomMarkerStyler;
import app.map.markers.icon.IconUriEncoder;
import app.map.markers.icon.LowEmissionZoneMarkerStyle;
import app.map.markers.icon.MarkerStyle;
import app.map.markers.icon.ParkingMarkerConfigurator;
import app.map.markers.icon.PinMarkerStyler;
import app.map.markers.icon.PoiIconResolver;
import app.map.markers.icon.PoiLabelMarkerStyler;
import app.map.markers.icon.PoiMarkerFactory;
import app.map.markers.icon.PoiShieldMarkerStyler;
import app.map.markers.icon.PriceMarkerStyle;
import app.map.markers.icon.ReorderWaypointStyler;
import app.map.markers.icon.RouteSegmentMarkerConfigurator;
import app.map.markers.icon.DefaultMarkerStyle;
import app.map.markers.icon.VehicleRestrictionMarkerConfigurator;
import app.map.v2.MapsController;
import app.util.FontProvider;
import app.util.Marker2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MapRenderers {

public final IconUriEncoder geometryRenderer;
public final PoiIconResolver markerRenderer;
public final BadgedMarkerHelper iconRenderer;
/**
 * getMapMarker tries these front to back and stops at the first match, so earlier entries win.
 */
public final List<MarkerStyle> renderers;
/**
 * Fallback for markers that no styler in renderers matches.
 */
public final DefaultMarkerStyle textRenderer;

public MapRenderers(MapsController rendererContext,
                   Context applicationContext,
                   RouteTypes iconManager, Marker2 fontProvider) {
  super();
  Intrinsics.checkNotNullParameter(rendererContext, "rendererContext");
  Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
  Intrinsics.checkNotNullParameter(iconManager, "iconManager");
  Intrinsics.checkNotNullParameter(fontProvider, "fontProvider");
  geometryRenderer = new IconUriEncoder(rendererContext);
  // The resolver takes the URI encoder and in turn feeds the badged helper, so these three have to
  // be created in this order.
  PoiIconResolver poiIconResolver = new PoiIconResolver(rendererContext, iconManager, geometryRenderer);
  markerRenderer = poiIconResolver;
  BadgedMarkerHelper badgedMarkerHelper = new BadgedMarkerHelper(iconManager, poiIconResolver);
  iconRenderer = badgedMarkerHelper;
  // For example, a marker matched by both the badged POI styler and the label styler gets the
  // badged style because it comes earlier. The vehicle restriction styler receives the font
  // provider cast to FontProvider, so the Marker2 passed in must also be one.
  renderers = kotlin.collections.CollectionsKt.listOf(new MarkerStyle[]{
      new PriceMarkerStyle(applicationContext, iconManager, markerRenderer, fontProvider),
      new BadgedPoiMarkerStyle(iconRenderer),
      new ParkingMarkerConfigurator(iconRenderer),
      new PoiLabelMarkerStyler(applicationContext, iconManager, markerRenderer, fontProvider),
      new PoiShieldMarkerStyler(),
      new PinMarkerStyler(applicationContext),
      new RouteSegmentMarkerConfigurator(iconManager, geometryRenderer),
      new VehicleRestrictionMarkerConfigurator(applicationContext, (FontProvider) fontProvider),
      new LowEmissionZoneMarkerStyle(applicationContext, iconManager),
      new ReorderWaypointStyler(applicationContext, fontProvider, iconManager),
      new PoiMarkerFactory(applicationContext, iconManager, fontProvider),
      new ContactsMarkerStyle(applicationContext, iconManager)});
  textRenderer = new CustomMarkerStyler(applicationContext, iconManager, fontProvider);
}

/**
 * Styles a builder for the marker at the coordinates with the first styler that matches the marker,
 * or with the text styler when none does; the styler hands the builder to the callback once its
 * icons are ready.
 */
public final void getMapMarker(CustomMapMarker mapMarker, GeoPoint coordinates, CustomMapLayer.Callback2 callback) {
  // Each call gets its own builder, so stylers do not share builder state across markers.
  MarkerBuilder builder = new MarkerBuilder().setCoordinate(new Coordinate(coordinates.getLatitude(), coordinates.getLongitude()));
  for (MarkerStyle style : renderers) {
    if (style.matches(mapMarker)) {
      style.apply(mapMarker, builder, callback);
      return;
    }
  }
  textRenderer.apply(mapMarker, builder, callback);
}

}
