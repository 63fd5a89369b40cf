/*
 * Picks which tapped map element the context popup should describe, and fills the shared
 * popupModel with its label, sub-label, image, focus point and live-info details.
 * onMapElementsSelected runs the flow. createPopup picks an element whose type is enabled in
 * PopupFlags, the previous popup is closed, and the element's type ordinal selects one of the
 * PopupPresenter instances built in the constructor. A presenter either writes the model at once,
 * or gives the element a location listener that fills it later, while showLoading writes a loading
 * placeholder. close resets every model key so the next popup starts blank. The flags field and
 * the inherited popupModel must be set before any selection is handled, and onLocationReady must
 * have supplied a country before restriction popups are built.
 */
package app.nav.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.TrackTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

import app.screens.MapContextPopup;
import app.screens.MapScreenController.MapContextKey;
import app.screens.NavTextUtils;
import app.screens.PriceFormatter;
import app.map.defaultmap.MapElement;
import app.navigation.guidance.RouteObjectLabels;
import app.navigation.guidance.InstructionResourceMap;
import app.navigation.guidance.InstructionResources;
import app.navigation.guidance.DistanceSpeedSettings;
import d.a.a.a.e.hours.OpeningHoursMapper;
import d.a.a.a.hazmat.HazmatLabels;
import app.kit.IconUriResolver;
import app.route.restriction.ui.RestrictionPopupMessageFactory;
import app.route.restriction.ui.VehicleRestrictionPopupData;
import app.core.Location2;
import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.core.GeoPoint;
import app.core.PoiOpeningHoursDetails;
import app.core.FuelProfile;
import app.core.ChargingProfile;
import app.core.value.RouteTask;
import app.core.value.RouteRequest;
import app.core.value.PositionSample;
import app.core.value.TripStatus;
import app.core.value.RouteElement;
import app.core.value.RouteMetrics;
import app.core.value.RouteInstruction;
import app.core.value.LaneGuidance2;
import app.core.value.ChargingWaypoint;
import app.core.value.ChargingStopInfo;
import app.core.value.RouteDisplayState;
import app.location.LocationData;
import app.traffic.event.TrafficInfo;
import app.prilaria.TelriRex;
import app.model.Point2;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.util.ResourceUtils;
import app.util.CountryCodes;
import app.util.FormattingUtils;
import app.util.ChargingThresholds;
import app.util.EvChargingCategory;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.navview.EvConnectorInfo;
import app.parking.info.OpeningHoursLabels;
import app.parking.info.OpenCloseInfo;
import app.parking.info.ParkingInfo;
import app.parking.info.PetrolStationInfo;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.ExitType;
import app.horizon.HorizonPoint;
import app.horizon.Restriction;
import app.horizon.DangerousGoodsRestrictions;
import app.horizon.DangerousGoodsEntry;
import app.context.AppContext;
import app.context.RouteInfo;
import d.a.a.route.hazard.HazardProfile;
import d.a.a.route.hazard.HazardClass;
import app.vehicle.profile.VehicleProfile;
import app.settings.SettingsStore;
import app.settings.PreferenceStore;
import app.data.Maybe;
import d.a.a.q0.functional.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * Most of the state the presenters use is inherited from BaseContextPopupController rather than
 * declared here: popupModel, context, setupHandler, routeTask, currentPopup, currentCountry and
 * the other task references.
 */
public class MapContextPopupController extends BaseContextPopupController {
	/**
	 * Collections.unmodifiableList makes this two-key list read-only, so any attempt to add or
	 * remove keys throws UnsupportedOperationException.
	 */
	public static final List<String> unitSettingKeys = Collections.unmodifiableList(
			Arrays.asList(new String[]{"com.obsatro.navui.setting.Distance", "com.obsatro.navui.setting.SpeedOverride"}));
	/**
	 * These four status strings are shared by every controller instance; populateElementPopup
	 * passes them to OpeningHoursMapper for both petrol and EV charging stations, so all
	 * opening-hours wording in the popup comes from here.
	 */
	public static final OpeningHoursLabels parkingStatusTexts =
			new OpeningHoursLabels(
					new ResourceStringDescriptor(R.string.navui_parking_closed),
					new ResourceStringDescriptor(R.string.navui_parking_opens_at_format),
					new ResourceStringDescriptor(R.string.navui_parking_open_until_format),
					new ResourceStringDescriptor(R.string.navui_parking_open_24h)
			);

	/**
	 * This global settings store is read only for the hide_gps_coordinates key, which decides
	 * whether populateElementPopup falls back to raw coordinates or to the unknown-destination
	 * text.
	 */
	public final SettingsStore settingsStore2;
	/**
	 * Read for the side-road and remaining-range-text keys. It is also handed to
	 * ChargingThresholds, DistanceSpeedSettings and PriceFormatter, so it must be assigned before
	 * those are built in the constructor.
	 */
	public final PreferenceStore settings;
	/**
	 * Maps a maximum charging power in kW to an EvChargingCategory, whose power format, connector
	 * icon and POI category key fill the EV model keys in both evChargingListener and
	 * populateElementPopup.
	 */
	public final ChargingThresholds evChargingFormatter;
	/**
	 * The (0, 0) point that showMessage uses when the element has no geo point, so a loading
	 * message still gets a non-null focus point.
	 */
	public final Point2 emptyFocusPoint;
	/**
	 * Formats distances for waypointListener. onLocationReady switches it to the new country's
	 * source, and onSettingChanged drops its cached value.
	 */
	public final DistanceSpeedSettings prilaRiaFormatter;
	/**
	 * Starts as NORMAL and is replaced from the country in onLocationReady.
	 */
	public NavSpeedLimitView.ShieldType speedLimitStyle;
	/**
	 * Empty until set from outside; showLoading and populateElementPopup act on it through peek,
	 * so nothing happens while it holds nothing.
	 */
	public Maybe<RoutePlanningController> pendingController;
	/**
	 * Decides which fuel-station categories get parking details and builds the ParkingInfo for
	 * them in populateElementPopup.
	 */
	public final ParkingInfoProvider parkingInfoProvider;
	/**
	 * Not set by the constructor, yet createPopup, onMapElementsSelected, showMessage and
	 * isContextMenuOpen dereference it without a null check, so it must be assigned before the
	 * first selection.
	 */
	public PopupFlags flags;

	/**
	 * Not set by the constructor. populateElementPopup checks currentPositionTask for null, but
	 * instructionListener's onPopupBound reads it directly.
	 */
	public CurrentPositionTask currentPositionTask;
	public RoutePlanningTask routePlanningTask;
	public LocationSearchTask locationSearchTask;

	/**
	 * Each presenter is created once in the constructor and reused for every popup of its element
	 * types; onMapElementsSelected chooses among them by the selected element's type ordinal.
	 */
	public final PopupPresenter routeSummaryListener;
	public final PopupPresenter trackRouteListener;
	public final PopupPresenter newRouteListener;
	public final PopupPresenter trafficListener;
	public final PopupPresenter routeElementListener;
	public final PopupPresenter fetchingListener;
	public final PopupPresenter highwayExitListener;
	public final PopupPresenter vehicleRestrictionListener;
	public final PopupPresenter instructionListener;
	public final PopupPresenter avoidablePoiListener;
	public final PopupPresenter tollGatePoiListener;
	public final PopupPresenter defaultListener;
	public final PopupPresenter evChargingListener;
	public final PopupPresenter chargingWaypointListener;
	public final PopupPresenter homeWorkListener;
	public final PopupPresenter destinationListener;
	public final PopupPresenter waypointListener;
	public final PopupPresenter recentDestinationListener;
	public final PopupPresenter recentLocationListener;


	/**
	 * Only the presenter objects are built here, and none of them runs during construction. The
	 * settings-based fields below are therefore assigned after the presenters, yet are in place
	 * before any presenter method can be called.
	 */
	public MapContextPopupController(final VisibleBoundsProvider visibleBoundsProvider, final AppContext appContext) {
		super(visibleBoundsProvider, appContext);
		speedLimitStyle = NavSpeedLimitView.ShieldType.NORMAL;
		pendingController = Maybe.NOTHING;

		// Describes a tapped route. The label and sub-label depend on whether the route is blocked
		// (a track), on route with a label, or has avoidances. The image is the track image or the
		// one popupImageForRoute derives from the route options.
		routeSummaryListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				// Without a route or a geo point there is nothing to anchor or describe, so the
				// model is left untouched.
				RouteTask currentRoute = mapElement.route;
				if (currentRoute == null) {
					return;
				}
				if (mapElement.getGeoPoint() == null) {
					return;
				}
				((MapContextPopup) setupHandler).refreshPopup(true);
				RouteRequest routeInfo = mapElement.getRouteInfo();
				Location2 routeSource = routeInfo.getEndLocation();
				// True only when the route reports being on route and its request carries a
				// non-empty label; that label then becomes the popup title.
				boolean seenHomeFavorite = currentRoute.isOnRoute() && !TextUtils.isEmpty(routeInfo.getLabel());
				final boolean hasTrack = currentRoute.isBlocked();

				// getLocationName receives the localized home and work strings so those places
				// show by name; a null result falls back to the unknown-destination text.
				String destination = NavUtils.getLocationName(routeSource, context.getString(R.string.navui_home_location), context.getString(R.string.navui_work_location));
				if (destination == null) {
					destination = context.getString(R.string.navui_destination_unknown);
				}
				final EnumSet<PositionSample.RoadType> norteFen = currentRoute.getAvoidances();
				// Checks run in order: a blocked route shows its track name, a labelled on-route
				// request shows its label, avoidances give a "route to destination" title with the
				// avoidance text as sub-label, and anything else gives "route to" plus the
				// destination.
				if (hasTrack) {
					TrackTask.Track currentActiveTrack = currentRoute.getTrack();
					popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, NavTextUtils.getTrackDisplayName(context, currentActiveTrack));
					// A single space, not an empty string, is written as the sub-label in the
					// track and label cases.
					popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(" "));
				} else if (seenHomeFavorite) {
					popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, routeInfo.getLabel());
					popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(" "));
				} else if (norteFen != null && !norteFen.isEmpty()) {
					popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, context.getString(R.string.navui_map_context_popup_route_to_destination, destination));
					String labelText = RouteObjectLabels.buildLabel(norteFen, context);
					popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(labelText));
				} else {
					popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, context.getString(R.string.navui_route_to));
					popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(destination));
				}
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.TEXT);
				setFocusPoint(mapElement.getGeoPoint());
				// A blocked route overrides the route-type image with TRACK_ROUTE; otherwise
				// popupImageForRoute combines route type and vehicle class.
				NavMapContextPopupView.ImageType imageType = (currentRoute.isBlocked()) ? NavMapContextPopupView.ImageType.TRACK_ROUTE :
						popupImageForRoute(routeInfo.getSettings());
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);
				popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, isContextMenuOpen());
				// Passes false as the long-tap flag; only evChargingListener and the
				// chargingWaypointListener loading path pass true.
				open(false);
				onPopupLoaded(mapElement, null);
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				// onMapElementsSelected clears popupEnabled before dispatching, so this
				// placeholder appears only if the flag has been set again by the time the popup is
				// bound.
				if (popupEnabled) {
					showLoading(MapContextPopupController.this, mapElement, false);
				}
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Shows a track as its display name with the TRACK_ROUTE image. It has the same early
		// returns on a missing route or geo point as routeSummaryListener.
		trackRouteListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				RouteTask currentRoute = mapElement.route;
				if (currentRoute == null) {
					return;
				}
				if (mapElement.getGeoPoint() == null) {
					return;
				}
				((MapContextPopup) setupHandler).refreshPopup(true);
				TrackTask.Track newActiveTrack = currentRoute.getTrack();
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.TRACK_ROUTE);
				popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, NavTextUtils.getTrackDisplayName(context, newActiveTrack));
				popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(" "));
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.TEXT);
				setFocusPoint(mapElement.getGeoPoint());
				popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, isContextMenuOpen());
				open(false);
				onPopupLoaded(mapElement, null);
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				if (popupEnabled) {
					showLoading(MapContextPopupController.this, mapElement, false);
				}
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Describes an alternative route by its signed time difference; it does nothing unless
		// popupAllowed is set.
		newRouteListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				if (!popupAllowed) {
					return;
				}
				RouteTask currentRoute = mapElement.route;
				if (currentRoute == null) {
					return;
				}
				// The title is written before the deviation and geo-point checks, so an early
				// return below still leaves "new route" in the model.
				popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, context.getString(R.string.navui_new_route));
				Integer deviationInSeconds = currentRoute.getDeviationDistance();
				if (deviationInSeconds == null) {
					return;
				}
				// The deviation value is turned into a signed duration text; a null value or a
				// null formatted text ends the call without opening the popup.
				String signedDelay = NavTextUtils.formatSignedDuration(context, deviationInSeconds);
				if (signedDelay == null) {
					return;
				}
				if (mapElement.getGeoPoint() == null) {
					return;
				}
				((MapContextPopup) setupHandler).refreshPopup(true);
				popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(signedDelay));
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.TEXT);
				setFocusPoint(mapElement.getGeoPoint());
				RouteRequest.RouteOptions routeType = mapElement.getRouteInfo().getSettings();
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, popupImageForRoute(routeType));
				popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, isContextMenuOpen());
				open(false);
				onPopupLoaded(mapElement, null);
			}

			// Empty, so no loading placeholder is shown for alternative routes.
			@Override
			public void onPopupBound(final MapElement mapElement) {
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Traffic popups are filled by a TrafficPopupListener that becomes the owner of the
		// element's incident handler.
		trafficListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				TrafficPopupListener listener = new TrafficPopupListener(this);
				MapElement.TrafficIncidentHandler trafficData = mapElement.trafficHandler;
				if (trafficData == null) {
					// Any element passed here must carry a traffic handler; otherwise the
					// exception names the element type.
					throw new UnsupportedOperationException("Traffic not associated with this MapElement.Type: " + mapElement.type);
				}
				// The owner is set before the incident is checked, so a listener is in place even
				// when no incident data is present yet.
				trafficData.owner = listener;
				TrafficInfo details = trafficData.incident;
				// When the incident is already known it is shown at once; otherwise this call
				// writes nothing to the model.
				if (details != null) {
					listener.showTrafficPopup(mapElement, details);
				}
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// The popup content is produced later by the FavoriteContextListener, which the element
		// calls back with its location.
		routeElementListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				mapElement.setLocationListener(new FavoriteContextListener(this));
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// The MapPopupUpdater is stored as the element's source and is also used at once to show
		// the element's safety location.
		fetchingListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				MapPopupUpdater listener = new MapPopupUpdater(this);
				// The listener is kept as the element's source; the element's own safety location
				// is shown directly.
				mapElement.elementSource = listener;
				listener.update(mapElement, mapElement.safetyLocation);
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Shows the exit name, address and up to two road shields of a highway exit.
		highwayExitListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				LocationData data = mapElement.highwayExitInfo;
				if (DebugFlags.DEBUG_UI) {
					String message = "Element:" + mapElement + "in highway exit info popup";
				}
				// A null model means nothing can be shown. A missing exit record instead closes
				// the popup with showSurface true, which hides the camera controller's surface.
				if (popupModel == null) {
					return;
				}
				if (data == null) {
					close(true);
					return;
				}
				// The saved flag of the exit data chooses HIGHWAY_EXIT_RIGHT over
				// HIGHWAY_EXIT_LEFT.
				if (data.isSaved()) {
					popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.HIGHWAY_EXIT_RIGHT);
				} else {
					popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.HIGHWAY_EXIT_LEFT);
				}
				final String title = context.getString(R.string.navui_map_context_popup_exit, data.getName());
				popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, title);
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.TEXT);
				popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(data.getAddress()));
				final PositionSample.RoadForm form = data.getCategory();
				if (form != null) {
					// Only the first two shields are used. With a single shield the secondary key
					// is not written here and keeps whatever it held; close resets both shield
					// keys to null.
					final List<TelriRex> roadShields = form.getShields();
					if (roadShields.size() > 0) {
						popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD, roadShields.get(0));
					}
					if (roadShields.size() > 1) {
						popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD, roadShields.get(1));
					}
				}
				popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, isContextMenuOpen());
				onPopupLoaded(mapElement, null);
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Builds a VehicleRestrictionPopupData for one of three horizon point kinds (physical
		// restriction, dangerous goods, low-emission zone), then copies its fields into the model.
		// Any other kind throws NoWhenBranchMatchedException.
		vehicleRestrictionListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				final HorizonPoint vehicleRestriction = mapElement.vehicleRestriction;
				if (DebugFlags.DEBUG_UI) {
					String message = "got vehicle restrictions: " + vehicleRestriction;
				}
				((MapContextPopup) setupHandler).refreshPopup(true);

				// currentCountry is dereferenced without a check, so onLocationReady must have run
				// first; the country code drives the unit choice, the icon variant and the
				// route-bar message.
				CountryCodes.CountryCode countryId = currentCountry.getSourceKind();
				RestrictionPopupMessageFactory messageFactory = new RestrictionPopupMessageFactory(countryId);
				// The icon is attached to the CUSTOM_POI constant itself, since the result of
				// withCustomIcon is not kept. An enum constant is one shared instance, so the icon
				// set by the latest call is the one it carries.
				final NavMapContextPopupView.ImageType icon = NavMapContextPopupView.ImageType.CUSTOM_POI;
				VehicleRestrictionPopupData popupData;

				// A physical restriction gets its title from the restriction subclass and its
				// sub-label from the measured value, or an empty sub-label for a no-trucks
				// restriction.
				if (vehicleRestriction instanceof HorizonPoint.PhysicalRestrictionPoint) {
					final HorizonPoint.PhysicalRestrictionPoint restriction = (HorizonPoint.PhysicalRestrictionPoint) vehicleRestriction;
					final ResourceStringDescriptor label;
					final StringDescriptor subLabel;

					{
						final int labelResId;
						// Weight, axle weight, length, width and height each map to their own
						// title. No-trucks is the last accepted case, and anything else throws.
						if (restriction.restriction instanceof Restriction.MeasuredRestriction.WeightRestriction) {
							labelResId = R.string.navui_map_context_popup_weight_restriction;
						} else if (restriction.restriction instanceof Restriction.MeasuredRestriction.AxleWeightRestriction) {
							labelResId = R.string.navui_map_context_popup_axle_weight_restriction;
						} else if (restriction.restriction instanceof Restriction.MeasuredRestriction.LengthRestriction) {
							labelResId = R.string.navui_map_context_popup_length_restriction;
						} else if (restriction.restriction instanceof Restriction.MeasuredRestriction.WidthRestriction) {
							labelResId = R.string.navui_map_context_popup_width_restriction;
						} else if (restriction.restriction instanceof Restriction.MeasuredRestriction.HeightRestriction) {
							labelResId = R.string.navui_map_context_popup_height_restriction;
						} else {
							if (!(restriction.restriction instanceof Restriction.NoTrucksRestriction)) {
								throw new kotlin.NoWhenBranchMatchedException();
							}
							labelResId = R.string.navui_map_context_popup_no_trucks_restriction;
						}
						label = new ResourceStringDescriptor(labelResId, new Object[0]);
					}

					{
						final Restriction restrictionValueSource = restriction.restriction;
						final CountryCodes.CountryCode restrictionCountry = messageFactory.countryId;
						// The value and unit come from getIconValueAndUnit for the country. The
						// imperial statement takes only the value, while the metric statement
						// takes both value and unit.
						if (restrictionValueSource instanceof Restriction.MeasuredRestriction) {
							final kotlin.Pair restrictionValueAndUnit =
									NavUtils.getIconValueAndUnit((Restriction.MeasuredRestriction) restrictionValueSource, restrictionCountry);
							final String restrictionValue = (String) restrictionValueAndUnit.getFirst();
							final String restrictionUnit = (String) restrictionValueAndUnit.getSecond();
							final boolean usesImperialUnits = NavUtils.isUsTerritory(restrictionCountry);
							if (usesImperialUnits) {
								subLabel = new ResourceStringDescriptor(R.string.navui_map_context_popup_restriction_value_statement_imperial,
										new Object[]{restrictionValue});
							} else {
								if (usesImperialUnits) {
									throw new kotlin.NoWhenBranchMatchedException();
								}
								subLabel = new ResourceStringDescriptor(R.string.navui_map_context_popup_restriction_value_statement_metric,
										new Object[]{restrictionValue, restrictionUnit});
							}
						} else {
							if (!(restrictionValueSource instanceof Restriction.NoTrucksRestriction)) {
								throw new kotlin.NoWhenBranchMatchedException();
							}
							subLabel = EmptyStringDescriptor.EMPTY;
						}
					}

					// The icon path is derived from the same restriction and country as the text.
					icon.withCustomIcon(NavUtils.getIconUriPath(restriction.restriction, messageFactory.countryId));

					// The route-bar text comes from the message factory for the whole horizon
					// point, not just the restriction.
					final StringDescriptor routeBarText = messageFactory.createPopupMessage(vehicleRestriction);
					popupData = new VehicleRestrictionPopupData(label, subLabel, icon, routeBarText, null, null, 48);
				} else if (vehicleRestriction instanceof HorizonPoint.DangerousGoodsPoint) {
					final HorizonPoint.DangerousGoodsPoint dangerousGoods = (HorizonPoint.DangerousGoodsPoint) vehicleRestriction;

					final ResourceStringDescriptor label;
					if (NavTextUtils.getAdrTunnelRestriction(dangerousGoods.restrictions) != null) {
						label = new ResourceStringDescriptor(R.string.navui_map_context_popup_adr_tunnel_restriction, new Object[0]);
					} else {
						label = new ResourceStringDescriptor(R.string.navui_map_context_popup_dangerous_cargo_restriction, new Object[0]);
					}
					final DangerousGoodsRestrictions restrictions = dangerousGoods.restrictions;
					final ResourceStringDescriptor subLabel;
					if (NavTextUtils.getAdrTunnelRestriction(restrictions) != null) {
						subLabel = new ResourceStringDescriptor(R.string.navui_map_context_popup_adr_tunnel_restriction_value_statement,
								new Object[]{NavTextUtils.getAdrCodeText(restrictions)});
					} else {
						subLabel = new ResourceStringDescriptor(R.string.navui_map_context_popup_dangerous_cargo_restriction_value_statement,
								new Object[]{NavTextUtils.getUnClassNumbersText(restrictions)});
					}
					// USA and Canada get the "_us" variant of the dangerous-goods drawable; other
					// countries get the plain one.
					icon.withCustomIcon(ResourceUtils.toResourceUri(NavUtils.isUsaOrCanada(messageFactory.countryId)
							? "drawable/navui_ic_restriction_dangerous_goods_us"
							: "drawable/navui_ic_restriction_dangerous_goods").toString());

					final StringDescriptor routeBarText = messageFactory.createPopupMessage(vehicleRestriction);
					// One flat list of ThemeDrawableDescriptor icons, gathered from all
					// hazardous-load entries in order; ADR tunnel entries add nothing to it.
					final ArrayList dangerousGoodsInfo = new ArrayList<>();
					for (final DangerousGoodsEntry entry : (Iterable<DangerousGoodsEntry>) dangerousGoods.restrictions.entries) {
						Iterable entryIcons;
						if (!(entry instanceof DangerousGoodsEntry.AdrTunnelEntry)) {
							if (!(entry instanceof DangerousGoodsEntry.HazardousLoadEntry)) {
								throw new kotlin.NoWhenBranchMatchedException();
							}
							// look up the hazard profile matching the entry's code
							final HazardProfile[] hazardProfiles = HazardProfile.values();
							int index = 0;
							HazardProfile hazardProfile;
							// Linear scan for the HazardProfile whose family equals the entry's
							// type. It stops at index 10, and no match leaves hazardProfile null.
							while (true) {
								if (index >= 10) {
									hazardProfile = null;
									break;
								}
								hazardProfile = hazardProfiles[index];
								if (hazardProfile.family == ((DangerousGoodsEntry.HazardousLoadEntry) entry).type) {
									break;
								}
								index++;
							}
							Iterable hazardClasses;
							// A missing profile or a profile without subtypes aborts the whole
							// popup with IllegalArgumentException.
							if (hazardProfile == null || (hazardClasses = hazardProfile.subtypes) == null) {
								throw new IllegalArgumentException("unsupported hazmat category of " + entry);
							}
							// Each subtype is mapped to an icon resource ID through HazmatLabels;
							// an unmapped subtype also throws. A profile with three subtypes
							// therefore adds three icons.
							final ArrayList iconResIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(hazardClasses, 10));
							for (final HazardClass hazardClass : (Iterable<HazardClass>) hazardClasses) {
								Integer iconResId = HazmatLabels.attributesByHazmatType.get(hazardClass);
								if (iconResId == null) {
									throw new IllegalArgumentException("unsupported hazmat subcategory " + hazardClass);
								}
								iconResIds.add(Integer.valueOf(iconResId.intValue()));
							}
							final ArrayList drawables = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iconResIds, 10));
							entryIcons = drawables;
							for (final Number number : (ArrayList<Number>) iconResIds) {
								drawables.add(new ThemeDrawableDescriptor(number.intValue()));
							}
						} else {
							entryIcons = kotlin.collections.EmptyList.INSTANCE;
						}
						kotlin.collections.CollectionsKt.addAll(dangerousGoodsInfo, entryIcons);
					}
					// The same ADR code text used in the tunnel sub-label is also passed on as the
					// separate ADR code value.
					final StringDescriptor hint = NavTextUtils.getAdrCodeText(dangerousGoods.restrictions);
					popupData = new VehicleRestrictionPopupData(label, subLabel, icon, routeBarText, dangerousGoodsInfo, hint);
				} else {
					// The only kind left is the low-emission zone; any other horizon point type
					// throws.
					if (!(vehicleRestriction instanceof HorizonPoint.LowEmissionZonePoint)) {
						throw new kotlin.NoWhenBranchMatchedException();
					}
					final ResourceStringDescriptor label = new ResourceStringDescriptor(R.string.navui_map_context_popup_low_emission_zone, new Object[0]);
					final ResourceStringDescriptor subLabel = new ResourceStringDescriptor(R.string.navui_map_context_popup_low_emission_zone_secondary, new Object[0]);

					final String iconUriTemplate;
					// The zone-end ordinal picks the drawable: ordinal 0 uses the "entering"
					// template, 1 the "leaving" one, and any other value throws.
					switch (((HorizonPoint.LowEmissionZonePoint) vehicleRestriction).zoneEnd.ordinal()) {
						case 0:
							iconUriTemplate = "drawable/navui_ic_lez_entering";
							break;
						case 1:
							iconUriTemplate = "drawable/navui_ic_lez_leaving";
							break;
						default:
							throw new kotlin.NoWhenBranchMatchedException();
					}
					icon.withCustomIcon(ResourceUtils.toResourceUri(iconUriTemplate).toString());
					popupData = new VehicleRestrictionPopupData(label, subLabel, icon, null, null, null, 56);
				}

				// The title is resolved to a string now, while the sub-label stays a descriptor
				// for the view to resolve.
				popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, popupData.label.resolve(context));
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, popupData.icon);
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.TEXT);
				popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, popupData.subLabel);
				// Null values are written on purpose for kinds that lack them (no dangerous goods
				// list for physical or zone points, no ADR code for either). This clears values
				// left by an earlier restriction popup.
				popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_DANGEROUS_GOODS, popupData.dangerousGoods);
				popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE, popupData.adrCode);
				popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE, popupData.violationMessage);

				popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, isContextMenuOpen());
				onPopupLoaded(mapElement, null);
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Gives the element a MarkedLocationListener that fills the popup later. It is the only
		// presenter whose isQuickMenu returns true directly; the others defer to MapScaleStub.
		instructionListener = new SpeedLimitListener() {

			@Override
			public void onPopupAttached(final MapElement mapElement) {
				mapElement.setLocationListener(new MarkedLocationListener(this, mapElement));
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
				// Reads currentPositionTask without a null check, so that task must be set before
				// a popup is bound with this presenter.
				speedLimitState = MapContextPopupController.this.currentPositionTask.getSensorStatus();
			}

			@Override
			public boolean isQuickMenu() {
				return true;
			}
		};

		// Handles route segments by their element type ordinal: 0 shows the next instruction and
		// road shields, 2 a ferry, 3 a car shuttle train, and 4 a toll road. Other ordinals only
		// write the context-menu flag and report the popup loaded.
		avoidablePoiListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				final NavMapContextPopupView.SubLabelType labelType = NavMapContextPopupView.SubLabelType.TEXT;

				RouteElement routeSegment = mapElement.routeSegment;
				if (DebugFlags.DEBUG_UI) {
					String message = "Element:" + mapElement + "in instruction popup";
				}

				// Needs both a model and a route segment; without them nothing at all is written
				// or reported.
				if (popupModel != null && routeSegment != null) {
					int ordinal = routeSegment.getElementType().ordinal();
					if (ordinal != 0) {
						if (ordinal != 2) {
							if (ordinal != 3) {
								if (ordinal == 4) {
									showLabel(mapElement, context.getString(R.string.navui_avoid_toll_segment_popup_default_message));
									popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.TOLL_ROAD);
									popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, labelType);
									popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT,
											new ResourceStringDescriptor(R.string.navui_map_context_popup_toll_road_sub_label));
								}
							} else {
								showTextPopup(mapElement, NavMapContextPopupView.ImageType.CAR_SHUTTLE_TRAIN,
										R.string.navui_avoid_car_shuttle_train_segment_popup_default_message);
							}
						} else {
							showTextPopup(mapElement, NavMapContextPopupView.ImageType.FERRY,
									R.string.navui_avoid_ferry_segment_popup_default_message);
						}
					} else {
						// The segment is cast to RouteMetrics to get its instructions; only the
						// first instruction is shown.
						List<RouteInstruction> instructions = routeTask.getSegments((RouteMetrics) routeSegment);

						// With no instructions the popup is closed with showSurface true; the
						// context-menu flag and onPopupLoaded after the branch still run.
						if (instructions.isEmpty()) {
							close(true);
						} else {
							final RouteInstruction instruction = instructions.get(0);
							final TripStatus country = currentCountry;
							final boolean drivingSideOnLeft;
							// Taken from isNorthAmericanCountry for the current country; without a
							// country it is false.
							if (country != null) {
								drivingSideOnLeft = NavUtils.isNorthAmericanCountry(country.getSourceKind());
							} else {
								drivingSideOnLeft = false;
							}
							// Side-road display defaults to off when the setting is missing.
							final boolean displaySideRoadInfo = settings.getBoolean("com.obsatro.navui.setting.feature.display_side_roads", false);
							// Distance is the instruction's distance to the next step minus the
							// route task's current index, and it feeds the instruction-type
							// choice.
							final int distance = instruction.getDistanceToNext() - routeTask.getCurrentIndex();
							final Context popupContext = context;
							// A null instruction type leaves instructionResource null, and then no
							// title is written at all.
							final InstructionType resourceInstructionType = NavTextUtils.getInstructionType(instruction, drivingSideOnLeft, distance, false, displaySideRoadInfo);
							final InstructionResources instructionResource;
							if (resourceInstructionType == null) {
								instructionResource = null;
							} else {
								instructionResource = InstructionResourceMap.resolve(popupContext, NavTextUtils.getDrivingSide(instruction), NavTextUtils.getJunctionType(instruction), resourceInstructionType, NavTextUtils.isSideTurn(instruction));
							}
							final InstructionType instType = NavTextUtils.getInstructionType(instruction, drivingSideOnLeft, distance, false, displaySideRoadInfo);
							// Only the first element of the exit text pair is checked, for
							// emptiness when choosing the bear-left or bear-right exit title.
							final Pair exitInfo = NavTextUtils.getExitTextPair(instruction, true);
							final int exitNumber = instruction.getDuration();

							// A positive exit number appends ", " plus the exit number text to the
							// instruction text. Otherwise, a bear left or right with exit text
							// uses the highway exit title, and anything else uses the plain
							// instruction text.
							if (instructionResource != null) {
								if (exitNumber > 0) {
									popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT,
											instructionResource.instructionText.resolve(context) +
													context.getString(R.string.navui_comma_and_space) +
													NavTextUtils.getExitNumberString(context, exitNumber)
									);
								} else if (!TextUtils.isEmpty((CharSequence) exitInfo.first) && (InstructionType.BEAR_LEFT.equals(instType) || InstructionType.BEAR_RIGHT.equals(instType))) {
									popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT,
											NavTextUtils.getHighwayExitString(context, NavTextUtils.getExitDirection(instruction))
									);
								} else {
									popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT,
											instructionResource.instructionText.resolve(context));
								}
							}
							// Builds primary and secondary shield texts and a street name from the
							// signpost. Lane guidance shields fill gaps when the signpost has
							// none, or supply the secondary shield.
							PositionSample signPost = instruction.getSignpost();
							LaneGuidance2 laneGuidance = instruction.getLaneGuidance();
							boolean hasLaneInfo = laneGuidance != null && !laneGuidance.getPrilaRia().getShields().isEmpty();
							String streetName = "";
							String roadName;
							String primaryRoadText;
							String secondaryRoadText;
							if (signPost != null) {
								String signpostStreetName = NavTextUtils.getStreetName("", instruction);
								roadName = signPost.getName();
								if (roadName == null) {
									roadName = "";
								}
								PositionSample.RoadForm prilaRiaCategory = signPost.getPrilaRiaInfo();
								boolean usesLaneShields;
								// When the signpost has no shields but lane guidance has some, the
								// lane guidance shields become the primary source and
								// usesLaneShields records that swap.
								if (prilaRiaCategory.getShields().isEmpty() && hasLaneInfo) {
									prilaRiaCategory = laneGuidance.getPrilaRia();
									usesLaneShields = true;
								} else {
									usesLaneShields = false;
								}

								if (!prilaRiaCategory.getShields().isEmpty()) {
									// A familiar name on the shield source replaces the street
									// name from getStreetName.
									if (NavUtils.hasText(prilaRiaCategory.getFamiliarName())) {
										signpostStreetName = prilaRiaCategory.getFamiliarName();
									}
									List<TelriRex> allRoadShields = prilaRiaCategory.getShields();
									final TelriRex primaryPrilaRia = allRoadShields.get(0);
									primaryRoadText = primaryPrilaRia.text;
									// A shield with empty text is replaced by one space, so the
									// shield still counts as present in the checks below.
									if (NavUtils.isNullOrEmptyText(primaryRoadText)) {
										primaryRoadText = " ";
									}
									TelriRex secondaryPrilaRia;
									// With signpost shields and lane info, the first lane shield
									// becomes secondary. If it equals the primary shield, the
									// second lane shield is tried, then the second signpost
									// shield. Otherwise the second shield of the primary source is
									// used.
									if (!usesLaneShields && hasLaneInfo) {
										List<TelriRex> laneRoadShields = laneGuidance.getPrilaRia().getShields();
										secondaryPrilaRia = laneRoadShields.get(0);
										if (primaryPrilaRia.equals(secondaryPrilaRia)) {
											secondaryPrilaRia = NavTextUtils.getItemAt(laneRoadShields, 1);
											if (secondaryPrilaRia == null) {
												secondaryPrilaRia = NavTextUtils.getItemAt(allRoadShields, 1);
											}
										}
									} else {
										secondaryPrilaRia = NavTextUtils.getItemAt(allRoadShields, 1);
									}
									String secondaryShieldText = "";
									if (secondaryPrilaRia != null) {
										secondaryShieldText = secondaryPrilaRia.text;
										if (NavUtils.isNullOrEmptyText(secondaryShieldText)) {
											secondaryShieldText = " ";
										}
									}
									secondaryRoadText = secondaryShieldText;
								} else {
									secondaryRoadText = "";
									primaryRoadText = "";
								}
								streetName = signpostStreetName;
							} else {
								secondaryRoadText = "";
								primaryRoadText = "";
								roadName = "";
							}
							// getRoadNameText is tried first. A null result falls back to the
							// signpost name, and the road counts as unnamed only when that name is
							// empty.
							StringDescriptor roadNameText = NavTextUtils.getRoadNameText(streetName, laneGuidance, instruction.getAnnouncement());
							boolean isUnnamedRoad;
							if (roadNameText == null) {
								roadNameText = new StaticStringDescriptor(roadName);
								isUnnamedRoad = NavUtils.isNullOrEmptyText(roadName);
							} else {
								isUnnamedRoad = false;
							}
							boolean noPrimaryText = TextUtils.isEmpty(primaryRoadText);
							boolean noSecondaryText = TextUtils.isEmpty(secondaryRoadText);
							// With no shield text, an unnamed road and a signpost present, Japan
							// gets the unnamed-intersection text and other countries the
							// unnamed-road string.
							if (noPrimaryText && noSecondaryText && isUnnamedRoad && signPost != null) {
								if (NavUtils.isJapan(signPost.getCountry().getSourceKind())) {
									roadNameText = NavTextUtils.getUnnamedIntersection();
								} else {
									roadNameText = new ResourceStringDescriptor(R.string.navui_unnamed_road);
								}
							} else if (!noPrimaryText || !noSecondaryText) {
								// Shield texts are prefixed to the road name, each followed by a
								// space. For example, primary "A1" and secondary "E45" give "A1
								// E45 " followed by the road name.
								if (noPrimaryText) {
									roadNameText = new ConcatenatingStringDescriptor(new StaticStringDescriptor(secondaryRoadText + " "), roadNameText);
								} else if (noSecondaryText) {
									roadNameText = new ConcatenatingStringDescriptor(new StaticStringDescriptor(primaryRoadText + " "), roadNameText);
								} else {
									roadNameText = new ConcatenatingStringDescriptor(new StaticStringDescriptor(
											primaryRoadText + " " + secondaryRoadText + " "), roadNameText);
								}
							}
							((MapContextPopup) setupHandler).refreshPopup(true);
							// The sub-label is written only after the refresh, and it is a
							// descriptor that may concatenate shield text and road name.
							popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, roadNameText);
							popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, labelType);
						}
					}

					// Written for every segment type, including those that produced no content
					// above.
					popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, isContextMenuOpen());
					onPopupLoaded(mapElement, null);
				}
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			// The location's address label wins over defaultLabel when both the location and its
			// address fields exist.
			public final void showLabel(final MapElement mapElement, String defaultLabel) {
				final Location2 location = mapElement.getLocation();
				final String label = location != null && location.getAddressFields() != null
						? location.getAddressFields().getLabel() : defaultLabel;
				((MapContextPopup) setupHandler).refreshPopup(true);
				popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, label);
			}

			// The same string resource serves as the fallback title and as the sub-label, so a
			// location without an address shows that text twice.
			public final void showTextPopup(final MapElement mapElement, final NavMapContextPopupView.ImageType imageType, int textId) {
				showLabel(mapElement, context.getString(textId));
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.TEXT);
				popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT,
						new ResourceStringDescriptor(textId));
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Handles avoidable POIs whose segment type is TOLL; any other segment type writes nothing
		// and does not report the popup as loaded.
		tollGatePoiListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				if (DebugFlags.DEBUG_UI) {
					String message = "mAvoidablePoiPopup.setupPopup(" + mapElement + " )";
				}
				RouteInfo poi = mapElement.avoidablePoi;
				if (popupModel != null && poi != null) {
					RouteElement segment = poi.getProfile();
					if (segment.getElementType() == RouteElement.RouteElementType.TOLL) {
						if (DebugFlags.DEBUG_UI) {
							String message = "mAvoidablePoiPopup.handleAvoidableTollPoi(" + poi + " )";
						}
						String defaultLabel = context.getString(R.string.navui_avoid_toll_gate_poi_popup_default_message);
						if (DebugFlags.DEBUG_UI) {
							String message = "mAvoidablePoiPopup.applyPoiAddressInfo(" + poi + ", " + defaultLabel + " )";
						}
						// The POI name is used when non-empty, otherwise the default toll-gate
						// message.
						String label = !TextUtils.isEmpty(poi.getName()) ? poi.getName() : defaultLabel;
						((MapContextPopup) setupHandler).refreshPopup(true);
						popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, label);
						NavMapContextPopupView.ImageType imageType = NavMapContextPopupView.ImageType.CUSTOM_POI;
						// The POI's own icon URI is attached to the shared CUSTOM_POI constant, as
						// in the restriction popups.
						imageType.withCustomIcon(poi.getIconUri());
						popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);
						popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.TEXT);
						popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT,
								new ResourceStringDescriptor(R.string.navui_map_context_popup_toll_gate_sub_label));
						popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, isContextMenuOpen());
						onPopupLoaded(mapElement, null);
						return;
					}
					if (DebugFlags.DEBUG_WARNINGS) {
						String message = "Segment Type " + segment.getElementType() + " not handled.";
					}
				}
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				if (DebugFlags.DEBUG_UI) {
					String message = "mAvoidablePoiPopup.setupLoading(" + mapElement + " )";
				}
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Departure, item, SDK item and unlisted element types end here. An
		// ElementLocationCallback fills the popup once the element delivers its location.
		defaultListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				mapElement.setLocationListener(new ElementLocationCallback(this, mapElement));
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Shows a charging stop of the planned route: name, address, charging time, charge at
		// arrival and power class, all taken from the element's ChargingWaypoint.
		evChargingListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				Point2 focusPoint = mapElement.getGeoPoint();
				if (null == focusPoint) {
					return;
				}
				popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, focusPoint);
				ChargingWaypoint waypoint = mapElement.chargingWaypoint;
				// The focus point has already been written when the waypoint is missing, and the
				// fallback then only attaches a location callback.
				if (null == waypoint) {
					if (DebugFlags.DEBUG_CHARGING) {
						String message = "missing ChargingWaypoint for element: " + mapElement;
					}
					// fall back to the plain location popup
					MapContextPopupController.this.chargingWaypointListener.onPopupAttached(mapElement);
					return;
				}

				// The localized home, work and unnamed-road strings let the helper substitute
				// them; the first of the pair becomes the title and the second the sub-label.
				Pair nameAndDetails =
						NavUtils.getDisplayNameAndAddress(
								waypoint.waypoint,
								context.getString(R.string.navui_home_location),
								context.getString(R.string.navui_work_location),
								context.getString(R.string.navui_unnamed_road));
				popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, (String) nameAndDetails.first);
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.TEXT);
				popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor((String) nameAndDetails.second));

				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_LIVE_INFO_MODE, NavMapContextPopupView.LiveInfoMode.EV_CHARGING_STATION);
				ChargingStopInfo stopInfo = waypoint.chargingStopInfo;
				// The stop's charging time in seconds is rounded to whole minutes before display.
				int chargingTime = (int) NavUtils.roundToMinute(stopInfo.chargingTimeInSeconds);
				// Without a current vehicle profile the capacity is 0, which makes the
				// charge-at-arrival value 0 below.
				int maxChargeWh = vehicleProfileTask.getCurrentProfile() != null
						? ((VehicleProfile) vehicleProfileTask.getCurrentProfile()).maxChargeWh : 0;
				// The charge at arrival is remaining kWh times 100000 divided by the capacity in
				// Wh, cast to int before the integer division. For example, 30 kWh with 60000 Wh
				// gives 3000000 / 60000 = 50.
				EvConnectorInfo evConnectorInfo = new EvConnectorInfo(
						true,
						-1,
						-1,
						(float) stopInfo.maxChargingPowerInkW,
						true,
						chargingTime,
						// guards against a division by zero
						maxChargeWh == 0 ? 0
								: (int) (waypoint.chargingStopInfo.remainingChargeAtArrivalInkWh * 100000.0) / maxChargeWh,
						OpenCloseInfo.EMPTY
				);

				// The text formats, power category and connector details are put in one
				// transaction and committed together, not key by key.
				ModelTransaction<MapContextKey> t = popupModel.startTransaction();
				t.putStringResource(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT, R.string.navui_ev_slots_availability_when_available_format);
				t.putStringResource(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT, R.string.navui_ev_slots_availability_when_occupied_format);
				t.putStringResource(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT, R.string.navui_ev_out_of_range);
				t.putStringResource(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT, R.string.navui_ev_charging_time_value_format);
				t.putStringResource(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT, R.string.navui_ev_charge_at_arrival_value_format);
				// The category is derived from the stop's maximum charging power and supplies both
				// the power text format and the connector icon.
				EvChargingCategory evChargingCategory = evChargingFormatter.categoryForPower(evConnectorInfo.maxChargingPowerKw);
				t.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT, evChargingCategory.powerFormat);
				t.putDrawableDescriptor(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON, evChargingCategory.connectorIcon);
				t.putObject(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS, evConnectorInfo);
				t.commit();

				String iconString = context.getResources().getResourceEntryName(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_evs_charging_station));
				// A positive power uses the category's POI key as icon. Zero or less falls back to
				// a drawable URI built from the theme's charging-station attribute.
				String extendedIdMatch = evConnectorInfo.maxChargingPowerKw > 0.0F ? evChargingCategory.poiCategoryKey : ResourceUtils.toResourceUri("drawable/" + iconString).toString();
				NavMapContextPopupView.ImageType imageType = NavMapContextPopupView.ImageType.CUSTOM_POI;
				imageType.withCustomIcon(extendedIdMatch);
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);
				popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, isContextMenuOpen());

				// Passes true to open, unlike the other presenters' direct open calls.
				open(true);
				onPopupLoaded(mapElement, null);
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Also used as evChargingListener's fallback. It attaches an ElementLocationCallback, and
		// its loading placeholder is opened with the long-tap flag true.
		chargingWaypointListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				mapElement.setLocationListener(new ElementLocationCallback(this, mapElement));
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, true);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Shows the localized home or work name with the matching image and no sub-label; no
		// loading placeholder is shown for it.
		homeWorkListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				Point2 focusPoint = mapElement.getGeoPoint();
				if (null == focusPoint) {
					return;
				}

				popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, focusPoint);
				((MapContextPopup) setupHandler).refreshPopup(true);
				// Any element type other than HOME is treated as WORK here.
				boolean isHome = mapElement.type.equals(MapElement.MapElementType.HOME);
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE,
						isHome ? NavMapContextPopupView.ImageType.HOME : NavMapContextPopupView.ImageType.WORK);
				String homeWorkLabel;
				if (isHome) {
					homeWorkLabel = context.getString(R.string.navui_home_location);
				} else {
					homeWorkLabel = context.getString(R.string.navui_work_location);
				}
				popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, homeWorkLabel);
				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.NONE);
				popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, isContextMenuOpen());
				open(false);
				onPopupLoaded(mapElement, null);
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Shows a destination, track start or track destination through populateElementPopup,
		// using the element's route or, failing that, the route task's route data.
		destinationListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				Location2 location = mapElement.getLocation();
				RouteTask currentRoute = mapElement.route;
				if (currentRoute == null) {
					currentRoute = routeTask.getRouteData();
				}
				Point2 focusPoint = mapElement.getGeoPoint();

				// Without a focus point or any route the model is left as it was and the popup is
				// not opened.
				if (focusPoint != null && currentRoute != null) {
					popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, focusPoint);

					NavMapContextPopupView.ImageType imageType = (mapElement.type.equals(MapElement.MapElementType.TRACK_START)) ?
							NavMapContextPopupView.ImageType.WAYPOINT : NavMapContextPopupView.ImageType.DESTINATION;
					popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);

					// isOffRoute is passed as the inverse of isOnRoute, so extra details such as
					// fuel station, parking or weather data are gathered only when the route is
					// not on route.
					if (currentRoute.isOnRoute()) {
						populateElementPopup(MapContextPopupController.this, mapElement, location, false);
					} else {
						populateElementPopup(MapContextPopupController.this, mapElement, location, true);
					}

					open(false);
					// Unlike most presenters, it reports the element's location to onPopupLoaded.
					onPopupLoaded(mapElement, location);
				}
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Shows the end of the current range for the vehicle, with a fuel or electric station
		// image and the remaining distance.
		waypointListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				// A missing vehicle profile task stops the popup before anything is written.
				if (vehicleProfileTask == null) {
					return;
				}

				Point2 focusPoint = mapElement.getGeoPoint();
				if (null == focusPoint) {
					return;
				}

				popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, focusPoint);

				VehicleProfileTask.VehicleProfile profile = vehicleProfileTask.getCurrentProfile();

				// The route's speed-limit value is used when present; otherwise the profile's
				// remaining range. Either number is then formatted as a distance.
				final int maxSpeed = Maybe.of(routeTask.getRouteData()).<Integer>flatMap(RouteTask::getSpeedLimits).getOrElse(((VehicleProfile) profile).remainingRangeMr);
				final QuantityDescriptor quantity = prilaRiaFormatter.formatDistance(maxSpeed);
				String value = quantity.value.resolve(context);
				String unit = quantity.unit.resolve(context);

				// Only the COMBUSTION_ENGINE engine kind gives FUEL_STATION; every other kind
				// gives ELECTRIC_STATION.
				NavMapContextPopupView.ImageType imageType = (((VehicleProfile) profile).preferredEngineType == VehicleProfileTask.VehicleProfile.EngineKind.COMBUSTION_ENGINE) ?
						NavMapContextPopupView.ImageType.FUEL_STATION :
						NavMapContextPopupView.ImageType.ELECTRIC_STATION;

				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);
				popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, context.getString(R.string.navui_end_of_current_range));

				popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.TEXT);
				// When this setting is off, the sub-label type is still TEXT, but no text is
				// written here.
				if (settings.getBoolean("com.obsatro.navui.setting.NAVUI_REMAINING_RANGE_TEXT_VISIBILE", true)) {
					popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT,
							new ResourceStringDescriptor(R.string.navui_distance_remaining, value, unit));
				}
				((MapContextPopup) setupHandler).refreshPopup(true);
				open(false);
				onPopupLoaded(mapElement, null);
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Via points use this presenter; it attaches a RecentDestinationListener that fills the
		// popup later.
		recentDestinationListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				mapElement.setLocationListener(new RecentDestinationListener(this));
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		// Recent destinations use this presenter, which attaches its own RecentDestinationListener
		// just like recentDestinationListener.
		recentLocationListener = new PopupPresenter() {
			@Override
			public void onPopupAttached(final MapElement mapElement) {
				mapElement.setLocationListener(new RecentDestinationListener(this));
			}

			@Override
			public void onPopupBound(final MapElement mapElement) {
				showLoading(MapContextPopupController.this, mapElement, false);
			}

			@Override
			public boolean isQuickMenu() {
				return MapScaleStub.alwaysFalse(this);
			}
		};

		settingsStore2 = appContext.getSystemPort().getGlobalSettings();
		emptyFocusPoint = new Point2(0, 0);
		parkingInfoProvider = new ParkingInfoProvider();
		// settings must be read before the two formatters below, which take it as a constructor
		// argument.
		settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
		evChargingFormatter = new ChargingThresholds(settings, appContext.getSystemPort().getContext().getResources());
		prilaRiaFormatter = new DistanceSpeedSettings(settings);
	}

	/**
	 * Writes the loading placeholder through showMessage. invalidateRouteCacheDueToLongTap is only
	 * passed on to open.
	 */
	public static void showLoading(MapContextPopupController controller, MapElement mapElement, boolean invalidateRouteCacheDueToLongTap) {
		if (NavUtils.kpiLoggingEnabled) {
			NavUtils.logKpi("MapCtxPopupController", "KPI:mapPopUpLoading");
		}
		// Clears the pending planning controller's transient state first, if one is set.
		controller.pendingController.peek(RoutePlanningController::clearTransientState);
		controller.showMessage(mapElement, invalidateRouteCacheDueToLongTap, controller.context.getString(R.string.navui_loading));
	}

	/**
	 * Picks a route image from the route-type ordinal (0 and unknown ordinals give ROUTE_FASTEST),
	 * then lets the vehicle class override it.
	 */
	public static NavMapContextPopupView.ImageType popupImageForRoute(final RouteRequest.RouteOptions routeType) {
		NavMapContextPopupView.ImageType bicycleImage = NavMapContextPopupView.ImageType.ROUTE_BICYCLE;
		NavMapContextPopupView.ImageType walkingImage = NavMapContextPopupView.ImageType.ROUTE_WALKING;
		NavMapContextPopupView.ImageType image = NavMapContextPopupView.ImageType.ROUTE_FASTEST;
		switch (routeType.getRouteType().ordinal()) {
			case 1:
				image = NavMapContextPopupView.ImageType.ROUTE_SHORTEST;
				break;
			case 2:
				image = NavMapContextPopupView.ImageType.ROUTE_MOST_ECONOMICAL;
				break;
			case 3:
				image = walkingImage;
				break;
			case 4:
				image = bicycleImage;
				break;
			case 5:
				image = NavMapContextPopupView.ImageType.ROUTE_WINDING;
				break;
			case 6:
				image = NavMapContextPopupView.ImageType.ROUTE_PURE_FASTEST;
				break;
			case 7:
				image = NavMapContextPopupView.ImageType.ROUTE_COMPROMISE;
				break;
			default:
				break;
		}

		// the vehicle class overrides the route type image
		int vehicleClass = routeType.getVehicleClass().ordinal();
		if (vehicleClass != 5) {
			if (vehicleClass != 6) {
				bicycleImage = image;
			} else {
				bicycleImage = walkingImage;
			}
		}
		return bicycleImage;
	}

	/**
	 * Fills the model for a location popup. A named location (or one with a description) gets a
	 * title, sub-label and, when isOffRoute is set, type-specific extras such as a departure
	 * image, a weather forecast, fuel-station live info or the current-location image. Otherwise
	 * it shows coordinates or the unknown-destination text. liveInfoMode starts at NONE and is
	 * written last.
	 */
	public static void populateElementPopup(MapContextPopupController controller, MapElement mapElement, Location2 session, boolean isOffRoute) {
		final NavMapContextPopupView.SubLabelType labelType = NavMapContextPopupView.SubLabelType.TEXT;
		NavMapContextPopupView.ImageType imageType = NavMapContextPopupView.ImageType.LAT_LONG;

		Pair nameAndDetails = NavUtils.getDisplayNameAndAddress(
				session,
				controller.context.getString(R.string.navui_home_location),
				controller.context.getString(R.string.navui_work_location),
				controller.context.getString(R.string.navui_unnamed_road)
		);
		// session is dereferenced here without a null check, so callers must pass a location.
		String displayName = session.getDescription();

		NavMapContextPopupView.LiveInfoMode liveInfoMode = NavMapContextPopupView.LiveInfoMode.NONE;
		// The refresh flag reflects only whether a name/address pair could be built.
		final boolean isNotEmpty = nameAndDetails != null;
		((MapContextPopup) controller.setupHandler).refreshPopup(isNotEmpty);
		// This branch is taken for a name pair with address fields, or for a non-empty
		// description. If the description is empty, the pair and address fields are therefore
		// non-null, which the sub-label code below relies on.
		if ((nameAndDetails != null && session.getAddressFields() != null) || (displayName != null && !displayName.isEmpty())) {
			if (isOffRoute) {
				if (MapElement.MapElementType.DEPARTURE.equals(mapElement.type)) {
					controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.DEPARTURE);
				} else {
					final MapElement.MapElementType mapElementType = mapElement.type;
					// A forecast is requested only for a DESTINATION element while the route is
					// active and a weather task exists; ArrivalTimeHandler receives the result.
					if (controller.weatherFeedTask != null && MapElement.MapElementType.DESTINATION.equals(mapElementType) && controller.routeTask.isActive()) {
						controller.weatherFeedTask.loadForecast(session.getCoordinate(), new ArrivalTimeHandler(controller));
					} else if (session instanceof FuelStationWaypoint) {
						final FuelStationWaypoint fuelStationVirtualDestination = (FuelStationWaypoint) session;
						final String iconUri = controller.appKit.getSettingsPort().getIconUriForPoi(fuelStationVirtualDestination, false).toString();
						final NavMapContextPopupView.ImageType customPoi = NavMapContextPopupView.ImageType.CUSTOM_POI;
						customPoi.withCustomIcon(iconUri);
						controller.popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_IS_BRAND, fuelStationVirtualDestination.getTimes().isDeleted());
						controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, customPoi);

						final Place2.PlaceCategory fuelStationCategory = fuelStationVirtualDestination.getTimes().getCategory();
						// Categories the provider excludes get parking details, and the PARKING
						// live mode is set only when that info has something to show.
						if (controller.parkingInfoProvider.isExcludedType(fuelStationCategory)) {
							final ParkingInfo parkingInfo = controller.parkingInfoProvider.createParkingInfo(fuelStationVirtualDestination, controller.currentPositionTask, controller.context);
							if (parkingInfo.hasAnyInfo(controller.context)) {
								controller.popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_PARKING_DETAILS, parkingInfo);
								liveInfoMode = NavMapContextPopupView.LiveInfoMode.PARKING;
							}
						} else if (fuelStationCategory.equals(Place2.PlaceCategory.PETROL_STATION)) {
							// Fuel profiles are kept only if they match the current vehicle's fuel
							// types and are refillable.
							final List fuelProfiles = fuelStationVirtualDestination.getTrafficEvents();
							final VehicleProfileTask vehicleProfileTask = controller.vehicleProfileTask;
							if (vehicleProfileTask != null) {
								final List compatibleFuelProfiles = kotlin.collections.CollectionsKt.filter(
										FormattingUtils.filterByProfile(fuelProfiles, ((VehicleProfile) vehicleProfileTask.getCurrentProfile()).fuelTypes),
										given0 -> ((FuelProfile) given0).isRefillable());
								final PoiOpeningHoursDetails openingHours = fuelStationVirtualDestination.getVehicleProfile();
								final PriceFormatter priceFormatter = new PriceFormatter(fuelStationVirtualDestination, controller.settings);
								final CurrentPositionTask positionTask;
								final OpenCloseInfo status;
								// Opening status needs both opening hours and a position task;
								// otherwise the empty status is used.
								if (openingHours != null && (positionTask = controller.currentPositionTask) != null) {
									status = OpeningHoursMapper.toOpeningHoursInfo(openingHours, positionTask, parkingStatusTexts);
								} else {
									status = OpenCloseInfo.EMPTY;
								}
								final PetrolStationInfo petrolStationInfo = new PetrolStationInfo(priceFormatter.distinctItems(compatibleFuelProfiles), status);
								controller.popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_PETROL_STATION_INFO, petrolStationInfo);
								// The petrol-station info is always written, but the
								// PETROL_STATION mode is set only with matching fuels or a
								// displayable status.
								if (!NavUtils.isEmptyCollection(compatibleFuelProfiles) || status.isStatusDisplayable(controller.context)) {
									liveInfoMode = NavMapContextPopupView.LiveInfoMode.PETROL_STATION;
								}
							}
						} else if (fuelStationCategory.equals(Place2.PlaceCategory.EVS_CHARGING_STATION)) {
							final VehicleProfileTask vehicleProfileTask = controller.vehicleProfileTask;
							if (vehicleProfileTask != null) {
								final CurrentPositionTask positionTask = controller.currentPositionTask;
								if (positionTask != null) {
									// Straight-line distance from the current position to the
									// station, rounded to an int.
									final int sourceToTarget = Math.round(NavUtils.calculateDistance(positionTask.getPositionData(), fuelStationVirtualDestination.getCoordinate()));
									final VehicleProfileTask.VehicleProfile vehicleProfile = vehicleProfileTask.getProfile();
									final int remainingRange = ((VehicleProfile) vehicleProfile).remainingRangeMr;
									// A remaining range of 0 or less counts as reachable.
									// Otherwise the range must exceed the distance: range 5000
									// against distance 4200 is reachable, against 6000 it is not.
									final boolean reachable = remainingRange <= 0 || remainingRange > sourceToTarget;
									final List<ChargingProfile> connectorAddresses = FormattingUtils.getRouteAddresses(fuelStationVirtualDestination.getSummary(), vehicleProfile);
									final PoiOpeningHoursDetails openingHours = fuelStationVirtualDestination.getVehicleProfile();
									final EvConnectorInfo evConnectorInfo = NavUtils.createConnectorsInfo(connectorAddresses,
											reachable,
											openingHours == null ? OpenCloseInfo.EMPTY : OpeningHoursMapper.toOpeningHoursInfo(openingHours, positionTask, parkingStatusTexts));
									// The EV format strings, power category and connector details
									// are committed as one transaction, as in evChargingListener
									// but without the charging-time and arrival-charge formats.
									final ModelTransaction<MapContextKey> t = controller.popupModel.startTransaction();
									t.putStringResource(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT, R.string.navui_ev_slots_availability_when_available_format);
									t.putStringResource(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT, R.string.navui_ev_slots_availability_when_occupied_format);
									t.putStringResource(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT, R.string.navui_ev_out_of_range);
									final EvChargingCategory evChargingCategory = controller.evChargingFormatter.categoryForPower(evConnectorInfo.maxChargingPowerKw);
									t.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT, evChargingCategory.powerFormat);
									t.putDrawableDescriptor(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON, evChargingCategory.connectorIcon);
									t.putObject(MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS, evConnectorInfo);
									t.commit();

									final Context popupContext = controller.context;
									// shown unless the station has no information at all
									final boolean hasNoInfo = !(evConnectorInfo.maxChargingPowerKw > -1)
											&& !evConnectorInfo.hasSlots()
											&& !(evConnectorInfo.chargingTimeInMin > -1)
											&& !(evConnectorInfo.chargeAtArrivalInPerc > -1)
											&& evConnectorInfo.isReachable
											&& !evConnectorInfo.openCloseInfo.isStatusDisplayable(popupContext);
									// The EV mode is left off only when power, charging time and
									// charge at arrival are all -1 or less, there are no slots,
									// the station is reachable, and no opening status is
									// displayable.
									if (!hasNoInfo) {
										liveInfoMode = NavMapContextPopupView.LiveInfoMode.EV_CHARGING_STATION;
									}
								}
							}
						}
					} else if (MapElement.MapElementType.CURRENT_LOCATION.equals(mapElement.type)) {
						controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.CURRENT_LOCATION);
					}
				}
			}

			// WORK and HOME locations take their titles from theme attributes, with an empty
			// default; others use the first item of the name pair.
			if (session.getLocationType() == Location2.LocationType.WORK) {
				controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, NavUtils.getAttrStringOrDefault(controller.context, R.attr.navui_work_location, ""));
			} else if (session.getLocationType() == Location2.LocationType.HOME) {
				controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, NavUtils.getAttrStringOrDefault(controller.context, R.attr.navui_home_location, ""));
			} else {
				controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, nameAndDetails != null ? (String) nameAndDetails.first : "");
			}

			// A non-empty description becomes the sub-label. Otherwise the address part of the
			// name pair is used, in the primary style for ADDRESS locations in Japan.
			if (displayName != null && !displayName.isEmpty()) {
				controller.popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(displayName));
				controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, labelType);
			} else {
				controller.popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor((String) nameAndDetails.second));
				final TripStatus currentCountry = session.getAddressFields().getLocation();
				final Location2.LocationType locationType = session.getLocationType();
				if (Location2.LocationType.ADDRESS.equals(locationType) && (currentCountry != null && currentCountry.getSourceKind() == CountryCodes.CountryCode.COUNTRY_JPN)) {
					controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.PRIMARY_STYLE_TEXT);
				} else {
					controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, labelType);
				}
			}
			controller.popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, controller.isContextMenuOpen());
		} else if (!controller.settingsStore2.getBoolean("com.obsatro.navui.pubsub.hide_gps_coordinates", false)) {
			// Coordinates are shown only when the global hide_gps_coordinates setting is false;
			// otherwise the last branch shows the unknown-destination text.
			String latitudeTxt;
			String longitudeTxt;
			String locationString;
			int latitudeSignum;
			int longitudeSignum;
			final GeoPoint location = session.getCoordinate();
			if (location != null) {
				final int latitudeMicro = location.getLatitudeMicro();
				final int longitudeMicro = location.getLongitudeMicro();
				latitudeSignum = Integer.signum(latitudeMicro);
				longitudeSignum = Integer.signum(longitudeMicro);
				// Microdegrees are divided by 1000000 and printed with six decimals in the default
				// locale, without sign. For example, -33868800 becomes "33.868800" with the south
				// hint.
				latitudeTxt = String.format(Locale.getDefault(), "%2.6f", Math.abs(latitudeMicro) / 1000000f);
				longitudeTxt = String.format(Locale.getDefault(), "%2.6f", Math.abs(longitudeMicro) / 1000000f);
			} else {
				latitudeSignum = longitudeSignum = 0;
				latitudeTxt = controller.context.getString(R.string.navui_unknown);
				longitudeTxt = controller.context.getString(R.string.navui_unknown);
			}
			// A zero or unknown coordinate has signum 0 and so gets the north and east hints.
			final String latitudeHint = latitudeSignum >= 0 ? controller.context.getString(R.string.navui_north) : controller.context.getString(R.string.navui_south);
			final String longitudeHint = longitudeSignum >= 0 ? controller.context.getString(R.string.navui_east) : controller.context.getString(R.string.navui_west);
			locationString = latitudeTxt + ' ' + latitudeHint;
			controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);
			controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, locationString);
			locationString = longitudeTxt + ' ' + longitudeHint;

			// Latitude goes into the title and longitude into its own key, shown through the
			// LONGITUDE sub-label type.
			controller.popupModel.putCharSequence(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE, locationString);

			controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.LONGITUDE);
		} else {
			controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);
			controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, controller.context.getString(R.string.navui_destination_unknown));
			controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.NONE);
		}
		// The pending planning controller, if any, receives a RouteResultListener for this element
		// and location.
		controller.pendingController.peek(new RouteResultListener(mapElement, session));
		controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_LIVE_INFO_MODE, liveInfoMode);
	}

	/**
	 * Writes a plain message popup with no sub-label and no image, opened only if the model ends
	 * up with a focus point.
	 */
	public final void showMessage(MapElement element, boolean invalidateRouteCacheDueToLongTap, String message) {
		// A missing geo point is replaced by (0, 0), so a focus point is still set.
		setFocusPoint(element.getGeoPoint() == null ? emptyFocusPoint : element.getGeoPoint());
		// The model is read back after setFocusPoint, and no focus point means the message is not
		// shown.
		if (popupModel.getObject(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT) != null) {
			popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, message);
			popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.NONE);
			popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.NONE);
			// Bit 0 of clickListenerFlag installs dismissListener on the popup view.
			if (hasFlag(flags.clickListenerFlag)) {
				popupModel.addModelCallback(MapContextKey.MAP_CONTEXT_POPUP_VIEW_CLICK_LISTENER, dismissListener);
			}
			open(invalidateRouteCacheDueToLongTap);
		}
	}

	/**
	 * Releases the current element, clears the focus point and nudge, shows or hides the camera
	 * surface, notifies lifecycle listeners, and blanks every popup key so values from this popup
	 * cannot leak into the next one.
	 */
	@Override
	public void close(final boolean showSurface) {
		boolean debugLogging = DebugFlags.DEBUG_LOGGING;

		// Dropping the pending setup together with the element keeps a late setup from filling a
		// closed popup.
		MapElement popup = currentPopup;
		if (popup != null) {
			popup.release();
			currentPopup = null;
			pendingPopupSetup = null;
		}

		if (popupModel != null) {
			setFocusPoint(null);
			((MapInteractionController) popupController).cancelNudge();
			popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_ACTIVE, false);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER, null);
		}
		// showSurface true hides the camera controller; false makes it visible.
		if (cameraController != null) {
			if (showSurface) {
				cameraController.hide();
			} else {
				cameraController.setVisible(true);
			}
		}

		for (PopupLifecycleListener listener : listeners) {
			listener.onPopupClosed();
		}
		if (ActionStats.loggingEnabled) {
			ActionStats.recordEvent(AnalyticsEvent.MAP_CTX_POPUP_CLOSED);
		}

		// Each content key is reset to an empty or neutral value, including shields, exit texts,
		// live-info mode, restriction data and the ETA quantity.
		final Model<MapContextKey> model = popupModel;
		if (model != null) {
			model.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, "");
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD, null);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD, null);
			popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_EXIT_NUMBER, "");
			popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_EXIT_TEXT, "");
			popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_EXIT_DRAWABLE_TYPE, ExitType.EXIT_TEXT);
			popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavMapContextPopupView.SubLabelType.NONE);
			popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(""));
			popupModel.putCharSequence(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE, "");
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER, null);
			popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.NONE);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_ACTION_BUTTONS, null);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER, null);
			popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE, "");
			popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_LIVE_INFO_MODE, NavMapContextPopupView.LiveInfoMode.NONE);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_WEATHER_INFO, null);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_DANGEROUS_GOODS, null);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE, null);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE, null);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL, null);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY, null);
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY, QuantityDescriptor.EMPTY);
		}
	}

	/**
	 * Bit 0 of a flag enables a type and bit 1 marks its context menu open (see
	 * isContextMenuOpen). For example, 3 enables with the menu open, 1 enables with it closed, and
	 * 2 does not enable.
	 */
	public final boolean hasFlag(final int mask) {
		return (mask & 1) != 0;
	}

	/**
	 * Returns the first element in list order whose type is enabled in flags, so list order
	 * decides among enabled types. With no match it returns the first element, and an empty list
	 * gives null.
	 */
	@Override
	public MapElement createPopup(final List<MapElement> mapElements) {
		MapElement chosenElement = null;
		// POI, CURRENT_LOCATION, CUSTOM_PUSH_PIN and LDEVR_CHARGING_STOP share locationFlag;
		// TRACK_START and TRACK_DESTINATION share destinationFlag; the three track types share
		// trackFlag.
		for (MapElement element : mapElements) {
			MapElement.MapElementType type = element.type;
			if (MapElement.MapElementType.ROUTE.equals(type) && hasFlag(flags.routeFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.ALTERNATIVE_ROUTE.equals(type) && hasFlag(flags.alternativeRouteFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.TRACK_PREVIEW.equals(type) && hasFlag(flags.trackFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.TRACK_PART_OF_CURRENT_ROUTE.equals(type) && hasFlag(flags.trackFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.TRACK_IS_CURRENT_ROUTE.equals(type) && hasFlag(flags.trackFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.TRAFFIC.equals(type) && hasFlag(flags.trafficFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.FAVORITE.equals(type) && hasFlag(flags.favoriteFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.DEPARTURE.equals(type) && hasFlag(flags.departureFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.DESTINATION.equals(type) && hasFlag(flags.destinationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.TRACK_START.equals(type) && hasFlag(flags.destinationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.TRACK_DESTINATION.equals(type) && hasFlag(flags.destinationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.ROUTE_END_RANGE.equals(type) && hasFlag(flags.routeEndRangeFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.ITEM.equals(type) && hasFlag(flags.itemFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.SDK_ITEM.equals(type) && hasFlag(flags.sdkItemFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.HOME.equals(type) && hasFlag(flags.homeFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.RECENT_DESTINATION.equals(type) && hasFlag(flags.recentDestinationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.ROUTE_VIA.equals(type) && hasFlag(flags.routeViaFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.LOCATION.equals(type) && hasFlag(flags.locationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.POI.equals(type) && hasFlag(flags.locationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.CURRENT_LOCATION.equals(type) && hasFlag(flags.locationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.CUSTOM_PUSH_PIN.equals(type) && hasFlag(flags.locationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.SAFETY_LOCATION.equals(type) && hasFlag(flags.safetyLocationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.HIGHWAY_EXIT_INFO.equals(type) && hasFlag(flags.highwayExitFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.VEHICLE_RESTRICTION.equals(type) && hasFlag(flags.vehicleRestrictionFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.LOW_EMISSION_ZONE.equals(type) && hasFlag(flags.lowEmissionZoneFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.MARKED_LOCATION.equals(type) && hasFlag(flags.markedLocationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.FROZEN_LOCATION.equals(type) && hasFlag(flags.frozenLocationFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.WORK.equals(type) && hasFlag(flags.workFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.ROUTE_SEGMENT.equals(type) && hasFlag(flags.routeSegmentFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.AVOIDABLE_POI.equals(type) && hasFlag(flags.avoidablePoiFlag)) {
				chosenElement = element;
				break;
			}
			if (MapElement.MapElementType.LDEVR_CHARGING_STOP.equals(type) && hasFlag(flags.locationFlag)) {
				chosenElement = element;
				break;
			}
		}
		// The fallback ignores flags; onMapElementsSelected checks the chosen type's flag again
		// before showing anything.
		if (chosenElement == null && !mapElements.isEmpty()) {
			chosenElement = mapElements.get(0);
		}
		return chosenElement;
	}

	/**
	 * Checks the chosen element's flag, closes the previous popup, chooses again among the
	 * non-location elements, prepares the interaction controller and model, then dispatches to a
	 * presenter by type ordinal.
	 */
	@Override
	public void onMapElementsSelected(final List<MapElement> mapElementList) {
		final MapElement.MapElementType locationType = MapElement.MapElementType.LOCATION;
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onMapElementSelected(), mapElementList: " + mapElementList;
		}

		boolean enabled;
		// The list must be non-empty, since the chosen element's type is read directly. Ordinals
		// 0, 2 and 35 are gated by locationFlag; ordinals missing here fall back to defaultFlag.
		switch (createPopup(mapElementList).type.ordinal()) {
			case 0:
			case 2:
			case 35:
				enabled = hasFlag(flags.locationFlag);
				break;
			case 3:
				enabled = hasFlag(flags.routeFlag);
				break;
			case 4:
				enabled = hasFlag(flags.alternativeRouteFlag);
				break;
			case 5:
				enabled = hasFlag(flags.trafficFlag);
				break;
			case 7:
				enabled = hasFlag(flags.favoriteFlag);
				break;
			case 8:
				enabled = hasFlag(flags.departureFlag);
				break;
			case 9:
			case 28:
			case 29:
				enabled = hasFlag(flags.destinationFlag);
				break;
			case 10:
				enabled = hasFlag(flags.itemFlag);
				break;
			case 11:
				enabled = hasFlag(flags.homeFlag);
				break;
			case 12:
				enabled = hasFlag(flags.workFlag);
				break;
			case 13:
				enabled = hasFlag(flags.routeViaFlag);
				break;
			case 14:
				enabled = hasFlag(flags.recentDestinationFlag);
				break;
			case 15:
			case 23:
				enabled = hasFlag(flags.frozenLocationFlag);
				break;
			case 16:
				enabled = hasFlag(flags.safetyLocationFlag);
				break;
			case 17:
				enabled = hasFlag(flags.highwayExitFlag);
				break;
			case 18:
				enabled = hasFlag(flags.vehicleRestrictionFlag);
				break;
			case 19:
				enabled = hasFlag(flags.lowEmissionZoneFlag);
				break;
			case 22:
				enabled = hasFlag(flags.markedLocationFlag);
				break;
			case 24:
				enabled = hasFlag(flags.sdkItemFlag);
				break;
			case 25:
			case 26:
			case 27:
				enabled = hasFlag(flags.trackFlag);
				break;
			case 32:
				enabled = hasFlag(flags.routeSegmentFlag);
				break;
			case 33:
				enabled = hasFlag(flags.routeEndRangeFlag);
				break;
			case 34:
				enabled = hasFlag(flags.avoidablePoiFlag);
				break;
			default:
				enabled = hasFlag(flags.defaultFlag);
				break;
		}

		// A disabled type ends handling before anything is closed, so the current popup stays as
		// it was.
		if (!enabled) {
			return;
		}
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onMapElementSelected(), mapElementList: " + mapElementList;
		}

		// Elements rejected by NotLocationPredicate are removed before the second choice, so the
		// shown popup can differ from the element that passed the flag check.
		List validElements = Lists.filter(mapElementList, NotLocationPredicate.INSTANCE);
		// Cleared so that presenters which check popupEnabled skip their loading placeholder
		// during this dispatch.
		popupEnabled = false;
		MapElement previousPopup = currentPopup;
		// A previous popup of a type other than LOCATION is closed with showSurface true, which
		// hides the camera surface; a LOCATION popup makes it visible instead.
		if (previousPopup != null) {
			close(previousPopup.type != locationType);
		}
		currentPopup = createPopup(validElements);

		// canShowPopup is checked twice: first to set up interaction, the element and the size
		// listener, then to stop before sound and dispatch.
		if (canShowPopup()) {
			if (!((MapInteractionController) popupController).isInteractive()) {
				((MapInteractionController) popupController).enterInteractive();
			}
			if (setupHandler != null) {
				((MapContextPopup) setupHandler).mapElement = currentPopup;
			}
			popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER, sizeUpdateListener);
		}

		if (!canShowPopup()) {
			return;
		}
		// While suspended, a click sound plays unless the ordinal is 0 or 1 or the type is
		// LOCATION.
		if (suspended) {
			int ordinal = currentPopup.type.ordinal();
			if (ordinal != 0 && ordinal != 1 && currentPopup.type != locationType) {
				NavUtils.playClickSound(context);
			}
		}
		if (hasFlag(flags.clickListenerFlag)) {
			popupModel.addModelCallback(MapContextKey.MAP_CONTEXT_POPUP_VIEW_CLICK_LISTENER, dismissListener);
		}

		// Each case shows a presenter only if its own flag bit is set. Several types share
		// presenters: homeWorkListener serves ordinals 11 and 12, vehicleRestrictionListener 18
		// and 19, and defaultListener 8, 10, 24 and unlisted ordinals.
		switch (currentPopup.type.ordinal()) {
			case 0:
				if (hasFlag(flags.locationFlag)) {
					showPopup(chargingWaypointListener, currentPopup);
				}
				break;
			// Ordinals 1 and 22 show no presenter.
			case 1:
			case 22:
				break;
			case 3:
				if (hasFlag(flags.routeFlag)) {
					showPopup(routeSummaryListener, currentPopup);
				}
				break;
			case 4:
				if (hasFlag(flags.alternativeRouteFlag)) {
					showPopup(newRouteListener, currentPopup);
				}
				break;
			case 5:
			case 6:
				if (hasFlag(flags.trafficFlag)) {
					showPopup(trafficListener, currentPopup);
				}
				break;
			case 7:
				if (hasFlag(flags.favoriteFlag)) {
					showPopup(routeElementListener, currentPopup);
				}
				break;
			case 8:
				if (hasFlag(flags.departureFlag)) {
					showPopup(defaultListener, currentPopup);
				}
				break;
			case 9:
			case 28:
			case 29:
				if (hasFlag(flags.destinationFlag)) {
					showPopup(destinationListener, currentPopup);
				}
				break;
			case 10:
				if (hasFlag(flags.itemFlag)) {
					showPopup(defaultListener, currentPopup);
				}
				break;
			case 11:
				if (hasFlag(flags.homeFlag)) {
					showPopup(homeWorkListener, currentPopup);
				}
				break;
			case 12:
				if (hasFlag(flags.workFlag)) {
					showPopup(homeWorkListener, currentPopup);
				}
				break;
			case 13:
				if (hasFlag(flags.routeViaFlag)) {
					showPopup(recentDestinationListener, currentPopup);
				}
				break;
			case 14:
				if (hasFlag(flags.recentDestinationFlag)) {
					showPopup(recentLocationListener, currentPopup);
				}
				break;
			case 15:
			case 23:
				if (hasFlag(flags.frozenLocationFlag)) {
					showPopup(instructionListener, currentPopup);
				}
				break;
			case 16:
				// Ordinal 16 also needs an active route task before fetchingListener runs.
				if (hasFlag(flags.safetyLocationFlag) && routeTask.isActive()) {
					showPopup(fetchingListener, currentPopup);
				}
				break;
			case 17:
				if (hasFlag(flags.highwayExitFlag)) {
					showPopup(highwayExitListener, currentPopup);
				}
				break;
			case 18:
				if (hasFlag(flags.vehicleRestrictionFlag)) {
					showPopup(vehicleRestrictionListener, currentPopup);
				}
				break;
			case 19:
				if (hasFlag(flags.lowEmissionZoneFlag)) {
					showPopup(vehicleRestrictionListener, currentPopup);
				}
				break;
			case 24:
				if (hasFlag(flags.sdkItemFlag)) {
					showPopup(defaultListener, currentPopup);
				}
				break;
			case 25:
			case 26:
			case 27:
				if (hasFlag(flags.trackFlag)) {
					showPopup(trackRouteListener, currentPopup);
				}
				break;
			case 32:
				if (hasFlag(flags.routeSegmentFlag)) {
					showPopup(avoidablePoiListener, currentPopup);
				}
				break;
			case 33:
				if (hasFlag(flags.routeEndRangeFlag)) {
					showPopup(waypointListener, currentPopup);
				}
				break;
			case 34:
				if (hasFlag(flags.avoidablePoiFlag)) {
					showPopup(tollGatePoiListener, currentPopup);
				}
				break;
			case 35:
				if (hasFlag(flags.locationFlag)) {
					showPopup(evChargingListener, currentPopup);
				}
				break;
			default:
				if (hasFlag(flags.locationFlag)) {
					showPopup(defaultListener, currentPopup);
				}
				break;
		}
	}

	/**
	 * Stores the country for the restriction and instruction popups, points the distance formatter
	 * at it, and derives the speed-limit style from its code.
	 */
	@Override
	public void onLocationReady(final TripStatus country) {
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onCurrentCountryStateChanged(), country: " + country;
		}
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onCurrentCountryStateChanged(), country: " + country;
		}
		currentCountry = country;
		prilaRiaFormatter.withSource(country.getSourceKind());
		this.speedLimitStyle = NavUtils.getSpeedLimitStyle(currentCountry.getSourceKind());
	}

	/**
	 * Any setting change clears the formatter's cached value, whichever key changed.
	 */
	@Override
	public void onSettingChanged(final PreferenceStore prefs, final String settingKey) {
		prilaRiaFormatter.cachedValue = Maybe.NOTHING;
	}

	/**
	 * Returns bit 1 of the flag for the popup's type, using the same ordinal-to-flag mapping as
	 * onMapElementsSelected, except that unlisted ordinals use locationFlag here instead of
	 * defaultFlag. With no current popup it returns false.
	 */
	public final boolean isContextMenuOpen() {
		final MapElement popup = currentPopup;
		boolean contextMenuOpen = false;
		if (popup == null) {
			boolean debugUi = DebugFlags.DEBUG_UI;
			return false;
		}

		int flag;
		switch (popup.type.ordinal()) {
			case 3:
				flag = flags.routeFlag;
				break;
			case 4:
				flag = flags.alternativeRouteFlag;
				break;
			case 5:
			case 6:
				flag = flags.trafficFlag;
				break;
			case 7:
				flag = flags.favoriteFlag;
				break;
			case 8:
				flag = flags.departureFlag;
				break;
			case 9:
			case 28:
			case 29:
				flag = flags.destinationFlag;
				break;
			case 10:
				flag = flags.itemFlag;
				break;
			case 11:
				flag = flags.homeFlag;
				break;
			case 12:
				flag = flags.workFlag;
				break;
			case 13:
				flag = flags.routeViaFlag;
				break;
			case 14:
				flag = flags.recentDestinationFlag;
				break;
			case 16:
				flag = flags.safetyLocationFlag;
				break;
			case 17:
				flag = flags.highwayExitFlag;
				break;
			case 18:
				flag = flags.vehicleRestrictionFlag;
				break;
			case 19:
				flag = flags.lowEmissionZoneFlag;
				break;
			case 22:
				flag = flags.markedLocationFlag;
				break;
			case 23:
				flag = flags.frozenLocationFlag;
				break;
			case 24:
				flag = flags.sdkItemFlag;
				break;
			case 25:
			case 26:
			case 27:
				flag = flags.trackFlag;
				break;
			case 32:
				flag = flags.routeSegmentFlag;
				break;
			case 33:
				flag = flags.routeEndRangeFlag;
				break;
			case 34:
				flag = flags.avoidablePoiFlag;
				break;
			default:
				flag = flags.locationFlag;
				break;
		}
		// A flag of 2 or 3 reports the menu open; 0 or 1 reports it closed.
		return (flag & 2) != 0 ? true : contextMenuOpen;
	}

	/**
	 * A popup presenter of this controller; the location listeners that it hands to map elements
	 * reach the controller through it.
	 */
	public abstract class PopupPresenter implements BaseContextPopupController.PopupPresenter {
		/**
		 * Holds the enclosing controller, so listener classes that receive a presenter can reach
		 * the controller's model and tasks.
		 */
		public final MapContextPopupController controller = MapContextPopupController.this;
	}

	/**
	 * A popup presenter that keeps the route display state (mode and priority of the speed limit)
	 * read when its popup is bound.
	 */
	public abstract class SpeedLimitListener extends PopupPresenter {
		/**
		 * Null until onPopupBound first reads the sensor status.
		 */
		public RouteDisplayState speedLimitState;
	}

	/**
	 * One int per element-type group, all 0 by default, so every popup is disabled until set. Bit
	 * 0 enables the type, and bit 1 marks its context menu as open.
	 */
	public static final class PopupFlags {
		public int routeFlag = 0;
		public int alternativeRouteFlag = 0;
		public int trackFlag = 0;
		public int trafficFlag = 0;
		public int favoriteFlag = 0;
		public int routeViaFlag = 0;
		public int departureFlag = 0;
		public int destinationFlag = 0;
		public int routeEndRangeFlag = 0;
		public int locationFlag = 0;
		public int itemFlag = 0;
		public int homeFlag = 0;
		public int workFlag = 0;
		public int recentDestinationFlag = 0;
		public int safetyLocationFlag = 0;
		public int highwayExitFlag = 0;
		public int vehicleRestrictionFlag = 0;
		public int lowEmissionZoneFlag = 0;
		public int markedLocationFlag = 0;
		public int frozenLocationFlag = 0;
		public int sdkItemFlag = 0;
		/**
		 * Bit 0 makes showMessage and onMapElementsSelected install dismissListener as the view
		 * click callback.
		 */
		public int clickListenerFlag = 0;
		public int routeSegmentFlag = 0;
		/**
		 * Used only in onMapElementsSelected's first check, for ordinals without a dedicated flag.
		 */
		public int defaultFlag = 0;
		public int avoidablePoiFlag = 0;
	}
}
