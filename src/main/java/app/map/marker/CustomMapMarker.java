/*
 * Resolves a map marker's icon, position and sizing tier into the image URIs and anchor used for
 * drawing it. Three static tables drive setIcon: plain file names, a combined lookup seeded with
 * null placeholders, and directory and file pairs for those placeholders. A resolver, reached by
 * casting the icon manager, turns either form into a URI. Position comes from the superclass
 * location unless bind has stored a user location, which also changes how addListener behaves. The
 * tier number and tier level together choose between the plain icon URI and a tier pin image with
 * its anchor, and equality and hashing cover the marker's mutable state.
 */
package app.map.marker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.obsatro.welnenix.map.Marker;
import com.obsatro.navui.core.BaseModel;

import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.context.RouteTypes;
import app.guidance.instruction.WelneNixMapper;
import app.kit.IconUriResolver;
import app.map.v2.MapsController;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItem;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CustomMapMarker extends MapItemLocation implements MarkerItem{


    /**
     * Icons that have a plain file name, wrapped read-only at the end of the block. The two empty
     * entries, NO_ICON and POI, are never resolved from here: setIcon handles NO_ICON before any
     * lookup and rejects POI outright.
     */
    public static final Map<MarkerIcon, String> ICON_FILE_NAMES;
    static {

        Map<MarkerIcon, String> map = new HashMap<MarkerIcon, String>();
        map.put(MarkerIcon.NO_ICON, "");
        map.put(MarkerIcon.PUSH_PIN, "ic_map_marker.png");
        map.put(MarkerIcon.CONTACTS_PIN, "ic_map_marker.png");
        map.put(MarkerIcon.RECENT_DESTINATION, "ic_recent_destination.png");
        map.put(MarkerIcon.HOME, "ic_home.png");
        map.put(MarkerIcon.WORK, "ic_work.png");
        map.put(MarkerIcon.FAVORITE, "ic_favorite.png");

        map.put(MarkerIcon.SDK_ITEM, "ic_map_location.png");
        map.put(MarkerIcon.MAP_MATCHED_POINT, "ic_map_location.png");
        map.put(MarkerIcon.NON_MAP_MATCHED_POINT, "ic_map_searchcenter.png");

        map.put(MarkerIcon.POI, "");

        map.put(MarkerIcon.LDEVR_CHARGING_STATION, "route-markers/ic_map_route_chargingstation.png");
        map.put(MarkerIcon.CHARGING_POWER_SLOW, "poi/ic_ev_slow_charging.png");
        map.put(MarkerIcon.CHARGING_POWER_REGULAR, "poi/ic_ev_regular_charging.png");
        map.put(MarkerIcon.CHARGING_POWER_FAST, "poi/ic_ev_fast_charging.png");

        map.put(MarkerIcon.ROAD_OPEN, "ic_map_correction_oneway.png");
        map.put(MarkerIcon.ROAD_OPEN_US, "ic_map_correction_oneway_us.png");
        map.put(MarkerIcon.ROAD_BLOCKED, "ic_map_correction_noroute.png");
        map.put(MarkerIcon.ROUTE_MARKER, "map_route_base.png");

        map.put(MarkerIcon.TURN_RESTRICTION_STRAIGHT_ALLOWED, "ic_map_correction_straight_allowed.png");
        map.put(MarkerIcon.TURN_RESTRICTION_STRAIGHT_NOTALLOWED, "ic_map_correction_straight_restricted.png");
        map.put(MarkerIcon.TURN_RESTRICTION_VEERLEFT_ALLOWED, "ic_map_correction_veerleft_allowed.png");
        map.put(MarkerIcon.TURN_RESTRICTION_VEERLEFT_NOTALLOWED, "ic_map_correction_veerleft_restricted.png");
        map.put(MarkerIcon.TURN_RESTRICTION_LEFT_ALLOWED, "ic_map_correction_turnleft_allowed.png");
        map.put(MarkerIcon.TURN_RESTRICTION_LEFT_NOTALLOWED, "ic_map_correction_turnleft_restricted.png");
        map.put(MarkerIcon.TURN_RESTRICTION_HARDLEFT_ALLOWED, "ic_map_correction_hardleft_allowed.png");
        map.put(MarkerIcon.TURN_RESTRICTION_HARDLEFT_NOTALLOWED, "ic_map_correction_hardleft_restricted.png");
        map.put(MarkerIcon.TURN_RESTRICTION_UTURNLEFT_ALLOWED, "ic_map_correction_uturnleft_allowed.png");
        map.put(MarkerIcon.TURN_RESTRICTION_UTURNLEFT_NOTALLOWED, "ic_map_correction_uturnleft_restricted.png");
        map.put(MarkerIcon.TURN_RESTRICTION_VEERRIGHT_ALLOWED, "ic_map_correction_veerright_allowed.png");
        map.put(MarkerIcon.TURN_RESTRICTION_VEERRIGHT_NOTALLOWED, "ic_map_correction_veerright_restricted.png");
        map.put(MarkerIcon.TURN_RESTRICTION_RIGHT_ALLOWED, "ic_map_correction_turnright_allowed.png");
        map.put(MarkerIcon.TURN_RESTRICTION_RIGHT_NOTALLOWED, "ic_map_correction_turnright_restricted.png");
        map.put(MarkerIcon.TURN_RESTRICTION_HARDRIGHT_ALLOWED, "ic_map_correction_hardright_allowed.png");
        map.put(MarkerIcon.TURN_RESTRICTION_HARDRIGHT_NOTALLOWED, "ic_map_correction_hardright_restricted.png");
        map.put(MarkerIcon.TURN_RESTRICTION_UTURNRIGHT_ALLOWED, "ic_map_correction_uturnright_allowed.png");
        map.put(MarkerIcon.TURN_RESTRICTION_UTURNRIGHT_NOTALLOWED, "ic_map_correction_uturnright_restricted.png");

        map.put(MarkerIcon.DECISION_POINT, "decisionpointdot.png");
        map.put(MarkerIcon.DECISION_POINT_3D, "decisionpointdot_3d.png");

        map.put(MarkerIcon.ROUTE_SEGMENT, "ic_map_directionpreview_bg.png");
        map.put(MarkerIcon.HIGHWAY_EXIT_INFO, "ic_map_directionpreview_bg.png");

        map.put(MarkerIcon.SEARCH_NEAR_LOCATION, "ic_map_location.png");

        ICON_FILE_NAMES = Collections.unmodifiableMap(map);
    }

    /**
     * Maps icons to file names. Icons mapped to null are looked up in {@link #assetLocations}.
     */
    public static final Map<MarkerIcon, String> iconFiles = new HashMap<MarkerIcon, String>();
    static {
        // Null marks an icon whose image sits in a subdirectory, which sends setIcon on to
        // assetLocations. None of these keys appear in ICON_FILE_NAMES, so the putAll below adds
        // entries without overwriting any of them.
        iconFiles.put(MarkerIcon.SELECTED_WAYPOINT, null);
        iconFiles.put(MarkerIcon.SELECTED_STARTPOINT, null);
        iconFiles.put(MarkerIcon.SELECTED_DESTINATIONPOINT, null);
        iconFiles.put(MarkerIcon.SELECTED_TRACKSTARTPOINT, null);
        iconFiles.put(MarkerIcon.SELECTED_TRACKSDESTINATIONPOINT, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_AXLE_WEIGHT, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_HEIGHT, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_LENGTH, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_WEIGHT, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_WIDTH, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_NO_TRUCKS, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_AXLE_WEIGHT_EXCEED, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_HEIGHT_EXCEED, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_LENGTH_EXCEED, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_WEIGHT_EXCEED, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_WIDTH_EXCEED, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_NO_TRUCKS_VIOLATED, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_EXCEED, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US_EXCEED, null);
        iconFiles.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR_EXCEED, null);
        iconFiles.put(MarkerIcon.LOW_EMISSION_ZONE_ENTRY, null);
        iconFiles.put(MarkerIcon.LOW_EMISSION_ZONE_EXIT, null);

        // Static blocks run in source order, so ICON_FILE_NAMES is already filled when this copies
        // it in.
        iconFiles.putAll(ICON_FILE_NAMES);
    }

    /**
     * Asset directory and file name of the icons that have no plain file name.
     */
    public static final Map<MarkerIcon, Pair<String, String>> assetLocations;
    static {
        // Each pair is a directory first and a file name second, matching the two arguments
        // setIcon passes to getIconUri.
        HashMap<MarkerIcon, Pair<String, String>> modifiableAssetLocations = new HashMap<MarkerIcon, Pair<String, String>>();

        modifiableAssetLocations.put(MarkerIcon.SELECTED_WAYPOINT, Pair.create("route-markers", "ic_map_waypoint.png"));
        modifiableAssetLocations.put(MarkerIcon.SELECTED_STARTPOINT, Pair.create("route-markers", "ic_map_route_start_3d.png"));
        modifiableAssetLocations.put(MarkerIcon.SELECTED_DESTINATIONPOINT, Pair.create("route-markers", "ic_map_route_destination_3d.png"));
        modifiableAssetLocations.put(MarkerIcon.SELECTED_TRACKSTARTPOINT, Pair.create("route-markers", "ic_map_route_start_3d.png"));
        modifiableAssetLocations.put(MarkerIcon.SELECTED_TRACKSDESTINATIONPOINT, Pair.create("route-markers", "ic_map_route_destination_3d.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_AXLE_WEIGHT, Pair.create("vehicle-restrictions", "ic_map_restriction_axle_weight.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_HEIGHT, Pair.create("vehicle-restrictions", "ic_map_restriction_height.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_LENGTH, Pair.create("vehicle-restrictions", "ic_map_restriction_length.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_WEIGHT, Pair.create("vehicle-restrictions", "ic_map_restriction_truck_weight.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_WIDTH, Pair.create("vehicle-restrictions", "ic_map_restriction_width.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_NO_TRUCKS, Pair.create("vehicle-restrictions", "ic_map_restriction_no_trucks.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS, Pair.create("vehicle-restrictions", "ic_map_restriction_dangerous_goods.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US, Pair.create("vehicle-restrictions", "ic_map_restriction_dangerous_goods_us.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR, Pair.create("vehicle-restrictions", "ic_map_restriction_adr_tunnel.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_AXLE_WEIGHT_EXCEED, Pair.create("vehicle-restrictions", "ic_map_restriction_axle_weight_exceed.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_HEIGHT_EXCEED, Pair.create("vehicle-restrictions", "ic_map_restriction_height_exceed.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_LENGTH_EXCEED, Pair.create("vehicle-restrictions", "ic_map_restriction_length_exceed.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_WEIGHT_EXCEED, Pair.create("vehicle-restrictions", "ic_map_restriction_truck_weight_exceed.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_WIDTH_EXCEED, Pair.create("vehicle-restrictions", "ic_map_restriction_width_exceed.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_NO_TRUCKS_VIOLATED, Pair.create("vehicle-restrictions", "ic_map_restriction_no_trucks_violated.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_EXCEED, Pair.create("vehicle-restrictions", "ic_map_restriction_dangerous_goods_exceed.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US_EXCEED, Pair.create("vehicle-restrictions", "ic_map_restriction_dangerous_goods_us_exceed.png"));
        modifiableAssetLocations.put(MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR_EXCEED, Pair.create("vehicle-restrictions", "ic_map_restriction_adr_tunnel_exceed.png"));
        modifiableAssetLocations.put(MarkerIcon.LOW_EMISSION_ZONE_ENTRY, Pair.create("low-emission-zone-markers", "ic_map_lez_enter.png"));
        modifiableAssetLocations.put(MarkerIcon.LOW_EMISSION_ZONE_EXIT, Pair.create("low-emission-zone-markers", "ic_map_lez_leave.png"));

        assetLocations = Collections.unmodifiableMap(modifiableAssetLocations);

        // every icon must have an entry in iconFiles
        if (DebugFlags.DEBUG_CHECKS) {
            // This runs after both tables are built. A MarkerIcon constant with no key throws
            // during class initialization, which callers see as ExceptionInInitializerError. Only
            // the presence of the key is checked, so a null entry with no assetLocations pair
            // still passes and fails later in setIcon.
            for (MarkerIcon icon : MarkerIcon.values()) {
                if (!iconFiles.containsKey(icon)) {
                    throw new RuntimeException("Icon not found in ICON_FILE_MAP: " + icon);
                }
            }
        }
    }

    /**
     * Set only through setModel, and read here only by equals, hashCode and their callers.
     */
    public BaseModel model;

    /**
     * Compared by updateTier. getLevelIconUri uses the tier image only when this is above zero and
     * tierLevel is also set, because the two fields are independent.
     */
    public int tier;

    /**
     * Fixed at construction, and null when the fixed-icon constructor is used. Compared in equals.
     */
    public final FuelStationWaypoint poi;

    /**
     * Resolved by setIcon and null for NO_ICON. getLevelIconUri returns it whenever no tier image
     * applies.
     */
    public URI iconUri;

    /**
     * Stays null until setIcon succeeds, and setIcon never stores POI.
     */
    public MarkerIcon icon;

    /**
     * Captured once from the renderer manager given to the constructor, so that manager must not
     * be null.
     */
    public final Context context;
    public MarkerLayer parentLayer;
    /**
     * Must also implement IconUriResolver. Every URI lookup casts it, so any other type fails with
     * ClassCastException at the first lookup.
     */
    public final RouteTypes iconManager;
    /**
     * When null, getAnchorPoint returns (0, 0), getTierIconUri returns null and getLevelIconUri
     * returns iconUri.
     */
    public TierLevel tierLevel;
    /**
     * Once bind sets this, it overrides the superclass location in getPosition and changes how
     * addListener behaves.
     */
    public Location2 userLocation;
    /**
     * Read only by toString here.
     */
    public Marker marker;
    /**
     * Returned by getTag and included in equals and hashCode.
     */
    public Object userData;
    public boolean tracked;
    public boolean highlighted;
    public String label;

    /**
     * Constructor for a marker with a fixed icon
     *
     * @param icon
     *        The icon to use for this marker
     */
    public CustomMapMarker(final MapsController rendererManager, final RouteTypes iconManager, final MarkerIcon icon, final MapViewComponent.ListenerSet listener,
               final boolean highlighted, final boolean tracked) {
        // Delegates with no label, point or poi. Until bind is called, getPosition returns
        // whatever the superclass built from a null point.
        this(rendererManager, iconManager, null, null, null, listener);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "SigCustomMapMarker3(), icon: " + icon;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        this.highlighted = highlighted;
        this.tracked = tracked;
        // This runs last, after the flags are set. A null or POI icon makes the constructor itself
        // throw.
        setIcon(icon);
    }

    /**
     * Constructor taking the context from the renderer manager
     *
     * @param iconManager
     *        The icon manager
     * @param poi
     *        The poi of this marker
     */
    public CustomMapMarker(final MapsController rendererManager,final RouteTypes iconManager, final String label, final
    GeoPoint point,final FuelStationWaypoint poi, final MapViewComponent.ListenerSet listener) {
        // The point is passed to the superclass, which sets up the base location; the label is
        // kept in its own field (the superclass's first argument is a location handle).
        super(null, point, listener);
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        this.context = rendererManager.context;
        this.iconManager = iconManager;
        this.poi = poi;
        this.label = label;
    }

    @Override
    public Location2 getPosition() {
        // A bound user location takes priority over the base location.
        return userLocation != null ? userLocation : location;
    }

    @Override
    public MarkerIcon getIcon() {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        return icon;
    }

    public Anchor getAnchorPoint() {
        // Builds a new Anchor on every call. For example, LEVEL3 gives (0.5, 0.4), and with no
        // tier level the result is (0, 0).
        return tierLevel != null ? new Anchor(tierLevel.anchorX, tierLevel.anchorY) : new Anchor(0, 0);
    }

    public URI getTierIconUri() {
        // Always uses selectedIconName from the tier-level directory, whatever the tier number is.
        // For LEVEL5 that is ic_map_poi_pin_size1_white_disk_base.png.
        return tierLevel != null ? ((IconUriResolver) iconManager).getIconUri("ic-map-marker-levels/", tierLevel.selectedIconName) : null;
    }

    public URI getLevelIconUri() {
        // With LEVEL3 and tier 0 this returns iconUri. With LEVEL3 and tier 2 it resolves
        // ic_map_poi_pin_size3_base.png under ic-map-marker-levels/.
        return tierLevel == null || tier <= 0 ? iconUri : ((IconUriResolver) iconManager).getIconUri("ic-map-marker-levels/", tierLevel.iconName);
    }

    public boolean hasTierLevel() {
        return tierLevel != null;
    }

    public void setIcon(final MarkerIcon icon) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "setIcon(), icon: " + icon;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }

        if (icon == null) {
            throw new IllegalArgumentException("Icon can't be null");
        }
        // POI has only an empty file name, so it is refused here instead of reaching the lookups.
        if (icon == MarkerIcon.POI) {
            throw new IllegalArgumentException("Can't explicitly set Icon to POI");
        }
        // Clears the URI without consulting either table.
        if (icon == MarkerIcon.NO_ICON) {
            this.icon = MarkerIcon.NO_ICON;
            iconUri = null;
            return;
        }

        URI iconUri = null;
        final String fileName = iconFiles.get(icon);
        // TextUtils.isEmpty catches both the null placeholders and empty strings. PUSH_PIN, for
        // example, resolves as getIconUri(null, "ic_map_marker.png") with no directory.
        if (!TextUtils.isEmpty(fileName)) {
            iconUri = ((IconUriResolver) iconManager).getIconUri(null, fileName);
        } else {
            // SELECTED_WAYPOINT maps to null in iconFiles, so it resolves as
            // getIconUri("route-markers", "ic_map_waypoint.png").
            Pair<String, String> location = assetLocations.get(icon);
            if (null != location) {
                iconUri = ((IconUriResolver) iconManager).getIconUri(location.first, location.second);
            } else {
                // Reached for an icon found in neither table. Under DEBUG_CHECKS, class
                // initialization already guarantees at least an iconFiles key.
                throw new RuntimeException("No asset for icon: " + icon);
            }
        }
        // Assigned only after resolution succeeds, so a throw above leaves the previous icon and
        // URI in place.
        this.icon = icon;
        this.iconUri = iconUri;

    }

    public void setModel(final BaseModel model) {
        this.model = model;
    }

    /**
     * Sets the tier of this marker; true when the tier changed, so the marker must be redrawn.
     */
    public boolean updateTier(final int tier) {
        // Going from tier 0 to 2 stores 2 and returns true, and a second call with 2 returns false
        // without changing anything.
        if (this.tier == tier) {
            return false;
        }
        this.tier = tier;
        return true;
    }

    @Override
    public boolean isHighlighted() {
        return parentLayer != null;
    }

    @Override
    public void bind(final Location2 location) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "setLocation(), location: " + location;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // A null location throws NullPointerException here. The field holds the result of
        // location.copy(), not the argument itself.
        this.userLocation = location.copy();
    }

    @Override
    public void addListener(final MapItem.MapItemListener listener) {
        // With a bound location, the listener is notified once, immediately, and is not handed to
        // the superclass, so this call does not register it there.
        if (userLocation != null) {
            listener.onItemChanged(this, userLocation);
        } else {
            super.addListener(listener);
        }
    }

    public void setUserData(final Object userData) {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        this.userData = userData;
    }

    @Override
    public Object getTag() {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        return userData;
    }

    @Override
    public void resolveByUuid(final MapViewComponent.ListenerSet listener, final String resolveUuid) {
        // Always throws, so callers must not resolve this marker by identifier.
        throw new UnsupportedOperationException("This method is not used");
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares using the multiply-by-31 pattern, so equal
        // markers always hash alike. Changing any of these mutable fields changes the hash.
        int i = 31 + tier;
        i = 31 * i + 0 /*angle*/;
        i = 31 * i + NavUtils.hashCodeOrZero(context);
        i = 31 * i + NavUtils.hashCodeOrZero(iconManager);
        i = 31 * i + NavUtils.hashCodeOrZero(poi);
        i = 31 * i + NavUtils.hashCodeOrZero(model);
        i = 31 * i + NavUtils.hashCodeOrZero(tierLevel);
        i = 31 * i + NavUtils.hashCodeOrZero(userData);
        i = 31 * i + NavUtils.hashCodeOrZero(iconUri);
        i = 31 * i + NavUtils.hashCodeOrZero(icon);
        i = 31 * i + NavUtils.hashCodeOrZero(userLocation);
        // This term and the literal 0 above are fixed, so they shift every hash by the same amount
        // and never tell two markers apart.
        i = 31 * i + NavUtils.hashCodeOrZero(null /*anchorPoint*/);
        // The booleans are autoboxed before hashing.
        i = 31 * i + NavUtils.hashCodeOrZero(highlighted);
        i = 31 * i + NavUtils.hashCodeOrZero(tracked);
        // Int overflow in the multiplications wraps silently, which is expected for a hash.
        return i;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || CustomMapMarker.class != obj.getClass()) {
            return false;
        }
        CustomMapMarker target = (CustomMapMarker) obj;
        // Neither this nor hashCode looks at parentLayer, marker or label, so markers that differ
        // only in those fields are equal.
        return (tier == target.tier
                && NavUtils.equalsNullable(context, target.context)
                && NavUtils.equalsNullable(iconManager, target.iconManager)
                && NavUtils.equalsNullable(poi, target.poi)
                && NavUtils.equalsNullable(model, target.model)
                && NavUtils.equalsNullable(tierLevel, target.tierLevel)
                && NavUtils.equalsNullable(userData, target.userData)
                && NavUtils.equalsNullable(iconUri, target.iconUri)
                && NavUtils.equalsNullable(icon, target.icon)
                && NavUtils.equalsNullable(userLocation, target.userLocation)
                && NavUtils.equalsNullable(null /*anchorPoint*/, null)
                && NavUtils.equalsNullable(highlighted, target.highlighted)
                && NavUtils.equalsNullable(tracked, target.tracked));
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Calls hashCode, so every compared field is hashed each time. Angle and anchor point
        // always print as 0 and null.
        stringBuilder.append("SigCustomMapMarker3: Tier level: ").append(tier).append(", Angle: ").append(0).append(", Context: ").append(context).append(", Icon manager: ").append(iconManager)
                .append(", Poi: ").append(poi).append(", Tier icon: ").append(tierLevel).append(", User data: ").append(userData).append(", Icon URI: ").append(iconUri)
                .append(": Icon: ").append(icon).append(", Parent layer: ").append(parentLayer).append(", User location: ").append(userLocation).append(", Anchor point: ").append((Object) null)
                .append(", Marker: ").append(marker).append(", Hash: ").append(Integer.toHexString(hashCode()));
        return stringBuilder.toString();
    }




    /**
     * Immutable coordinate pair built by getAnchorPoint from a tier level's anchorX and anchorY.
     */
    public static class Anchor {
        public final double x;
        public final double y;

        public Anchor(final double x, final double y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Each constant names an iconName used by getLevelIconUri, a selectedIconName used by
     * getTierIconUri, and the anchor returned by getAnchorPoint. Higher levels use smaller size
     * numbers in their file names and smaller anchorY values.
     */
    public enum TierLevel {
        LEVEL2("ic_map_poi_pin_size4_base.png", "ic_map_poi_pin_size4_white_disk_base.png", 0.5, 0.411),
        LEVEL3("ic_map_poi_pin_size3_base.png", "ic_map_poi_pin_size3_white_disk_base.png", 0.5, 0.4),
        LEVEL4("ic_map_poi_pin_size2_base.png", "ic_map_poi_pin_size2_white_disk_base.png", 0.5, 0.38),
        LEVEL5("ic_map_poi_pin_size1_base.png", "ic_map_poi_pin_size1_white_disk_base.png", 0.5, 0.35);

        public final String iconName;
        public final String selectedIconName;
        public final double anchorX;
        public final double anchorY;

        TierLevel(final String iconName, final String selectedIconName, final double anchorX, final double anchorY) {
            this.iconName = iconName;
            this.selectedIconName = selectedIconName;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }
}
