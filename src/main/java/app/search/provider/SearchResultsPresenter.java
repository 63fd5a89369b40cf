/*
 * Turns raw search-result data into view-model attributes for a search result list: icons,
 * primary, secondary and tertiary texts, distance, flags, and extra data for petrol, EV charging
 * and parking places. The constructor registers one ModelCallback per search item key in a
 * HandlerRegistry; each callback writes the attributes it owns into the item's Model.
 * LocationBinder does most of the work. It builds a LabelInfo for the result type, then adds fuel,
 * EV, payment, parking, direction and source data. start() must run before results are bound,
 * because it fetches the vehicle profile and current position tasks and registers the settings and
 * position listeners that keep the distance formatter current; stop() undoes those registrations.
 */
package app.search.provider;

import android.content.Context;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavSearchResultView.SearchResultProperty;

import app.screens.EvPaymentProvider;
import app.screens.NavTextUtils;
import d.a.a.v.searchradius.AttributeBinder;
import app.screens.PriceFormatter;
import app.navigation.guidance.DistanceSpeedSettings;
import d.a.a.a.e.hours.OpeningHoursMapper;
import app.kit.IconUriResolver;
import app.nav.ui.ParkingInfoProvider;
import app.nav.ui.PoiCategoryVisibility;
import d.a.a.a.search.HandlerRegistry;
import app.navigation.direction.DirectionToPoiController;
import app.search.adapter.ModelCallback;
import app.search.adapter.SearchItem;
import app.core.Access;
import app.core.AddressFields;
import app.core.ChargingProfile;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.PaymentProvider2;
import app.core.Place2;
import app.core.PoiOpeningHoursDetails;
import app.core.result.NamedDestination;
import app.core.result.RouteDestination;
import app.core.result.PlaceResult.Connectivity;
import app.core.value.TripStatus;
import app.data.Maybe;
import app.context.AppContext;
import app.navview.EvConnectorInfo;
import app.parking.info.OpenCloseInfo;
import app.parking.info.OpeningHoursLabels;
import app.parking.info.ParkingInfo;
import app.parking.info.PaymentProviderInfo;
import app.parking.info.PetrolStationInfo;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.navigation.instruction.drawable.StyleColorDrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.ChargingThresholds;
import app.util.CoordinateParser;
import app.util.CountryCodes;
import app.util.CountryResources;
import app.util.EvChargingCategory;
import app.util.LabelInfo;
import app.util.Preconditions;
import app.util.FormattingUtils;
import app.util.TextBidiBuilder;
import app.vehicle.profile.VehicleProfile;

import java.net.URI;
import java.util.List;

/**
 * This class modifies view results (i.e. icons, texts etc).
 */
public final class SearchResultsPresenter implements CurrentPositionTask.SnapshotListener,
        PreferenceStore.PreferenceChangeListener {

    /**
     * Opening-hours label resources (closed, opens at, open until, open 24 hours), passed to
     * OpeningHoursMapper for petrol and EV charging stations alike.
     */
    public static final OpeningHoursLabels PARKING_TEXTS = new OpeningHoursLabels(
            new ResourceStringDescriptor(R.string.navui_parking_closed),
            new ResourceStringDescriptor(R.string.navui_parking_opens_at_format),
            new ResourceStringDescriptor(R.string.navui_parking_open_until_format),
            new ResourceStringDescriptor(R.string.navui_parking_open_24h));

    /**
     * Maps each search item key to the callback that fills the model for that key; filled once in
     * the constructor and never changed afterwards.
     */
    public final HandlerRegistry resultBinders;
    public final AppContext welneNix;
    public final Context appContext;
    /**
     * Settings store "com.obsatro.navui.settings", shared with the direction tracker, the distance
     * and charging formatters and each PriceFormatter built for a petrol station.
     */
    public final PreferenceStore settings;
    public final DirectionToPoiController directionTracker;
    public final DistanceSpeedSettings distanceFormatter;
    public final ChargingThresholds powerInfoFormatter;
    public final ParkingInfoProvider parkingHelper;
    /**
     * Null when the host context is not an app.screens.AppContext; every use of it is guarded by a
     * null check, so payment provider data is then never written to the model.
     */
    public final PoiCategoryVisibility paymentProviders;

    /**
     * Null until start() runs. LocationBinder dereferences it for any fuel station result without
     * a check, so binding such results before start() fails.
     */
    public VehicleProfileTask vehicleProfile;
    public CurrentPositionTask currentPosition;

    /**
     * Registers one binder per search key, then builds the helpers that read the shared settings
     * store; all final fields are set here, while the two task fields are left for start().
     */
    public SearchResultsPresenter(final AppContext welneNix, final Context appContext) {
        this.welneNix = welneNix;
        this.appContext = appContext;
        this.resultBinders = new HandlerRegistry();
        // Keys without a registered binder are simply not listed here; LocationBinder also reads
        // several other keys (type, icon, distance, source) straight from the search item.
        this.resultBinders.registerHandler("com.obsatro.navui.appkit.search.LOCATION_KEY", new LocationBinder());
        this.resultBinders.registerHandler("com.obsatro.navui.appkit.search.LOCATION_TYPE_KEY",
                new AttributeBinder<>(SearchResultProperty.RESULT_TYPE));
        this.resultBinders.registerHandler("com.obsatro.navui.appkit.search.NAME_KEY",
                new AttributeBinder<>(SearchResultProperty.PRIMARY_TEXT));
        this.resultBinders.registerHandler("com.obsatro.navui.appkit.search.DISTANCE_IN_METERS_KEY",
                new DistanceBinder<>(SearchResultProperty.SUB_TEXT_VALUE, SearchResultProperty.SUB_TEXT_UNIT));
        this.resultBinders.registerHandler("com.obsatro.navui.appkit.search.CATEGORY_NAME", new CategoryNameBinder());
        this.resultBinders.registerHandler("com.obsatro.navui.appkit.search.CATEGORY_TYPE", new PoiIconBinder());
        this.resultBinders.registerHandler("com.obsatro.navui.appkit.search.ICON_KEY",
                new DrawableBinder());
        this.resultBinders.registerHandler("com.obsatro.navui.appkit.search.CATEGORY", new CategoryBinder());
        // Every settings-based helper below takes this same store, so a setting change reaches all
        // of them.
        this.settings = welneNix.getSystemPort()
                .getSettings("com.obsatro.navui.settings");
        this.directionTracker = new DirectionToPoiController(settings, welneNix.getStorage());
        this.distanceFormatter = new DistanceSpeedSettings(settings);
        this.powerInfoFormatter = new ChargingThresholds(settings, appContext.getResources());
        this.parkingHelper = new ParkingInfoProvider();
        // The payment provider registry exists only for hosts that implement app.screens.AppContext (NavAppContext),
        // and stays null otherwise.
        if (welneNix instanceof app.screens.AppContext) {
            final app.screens.AppContext providerHost = (app.screens.AppContext) welneNix;
            this.paymentProviders = providerHost.getPaymentProviders();
        } else {
            this.paymentProviders = null;
        }
    }

    /**
     * Starts the presenter.
     */
    public void start() {
        // Both keys land in onSettingChanged, which resets the cached distance value whichever key
        // changed.
        this.settings.addListener(this, "com.obsatro.navui.setting.Distance");
        this.settings.addListener(this, "com.obsatro.navui.setting.SpeedOverride");
        // The order matters: positionTask is fetched before the tracker's listener and
        // navigationState are read from it, and the direction mode is set before
        // updateSubscriptions, which decides what the tracker subscribes to.
        final DirectionToPoiController tracker = this.directionTracker;
        tracker.settings.addListener(tracker, "com.obsatro.navui.setting.feature.direction_to_poi.mode");
        tracker.positionTask = welneNix.getStorage().getTask(CurrentPositionTask.class);
        tracker.listener = tracker.positionTask.getPositionData();
        tracker.navigationState = tracker.positionTask.getLastPosition().getSourceKind();
        tracker.direction = tracker.readDirectionMode();
        tracker.updateSubscriptions();
        // The presenter keeps its own reference to the position task, separate from the tracker's,
        // so that stop() can release both.
        this.vehicleProfile = welneNix.getStorage().getTask(VehicleProfileTask.class);
        this.currentPosition = welneNix.getStorage().getTask(CurrentPositionTask.class);
        // Seeds the distance formatter with the source kind of the last known position, so results
        // bound before the first snapshot callback already have a source.
        this.distanceFormatter.withSource(currentPosition.getLastPosition().getSourceKind());
        // From here on each new position snapshot reaches onLocationReady and updates the
        // formatter's source.
        this.currentPosition.addSnapshotListener(this);
    }

    /**
     * Stops the presenter.
     */
    public void stop() {
        // The null checks let stop() run safely even if start() never ran or stopped early,
        // because the task fields are only assigned in start().
        if (this.currentPosition != null) {
            this.currentPosition.removeSnapshotListener(this);
            this.currentPosition.execute();
        }
        if (vehicleProfile != null) {
            vehicleProfile.execute();
        }
        // Removes the same two keys start() registered; the direction-mode listener is removed
        // from the tracker's own settings reference, mirroring start().
        this.settings.removeListener(this, "com.obsatro.navui.setting.Distance");
        this.settings.removeListener(this, "com.obsatro.navui.setting.SpeedOverride");
        final DirectionToPoiController tracker = this.directionTracker;
        tracker.settings.removeListener(tracker, "com.obsatro.navui.setting.feature.direction_to_poi.mode");
        // Both listeners are removed only if they were registered, and the flags are cleared so
        // a second stop() does nothing.
        tracker.unsubscribePosition();
        final CurrentPositionTask trackerTask = tracker.positionTask;
        if (trackerTask != null && tracker.compassSubscribed) {
            trackerTask.removeSnapshotListener(tracker);
            tracker.compassSubscribed = false;
        }
        // Checked separately from the compass check above, so the tracker's task is still released
        // when it was never subscribed.
        if (tracker.positionTask != null) {
            tracker.positionTask.execute();
        }
    }

    /**
     * Used for the ICON_KEY value: stores the given object as the image drawable and clears
     * IMAGE_URI, so the model carries only the drawable.
     */
    public static final class DrawableBinder implements ModelCallback<SearchResultProperty, Object> {
        @Override
        public void onResult(final Model<SearchResultProperty> model, final String key, final Object value,
                final SearchItem searchItem) {
            model.putObject(SearchResultProperty.IMAGE_DRAWABLE, value);
            model.putObject(SearchResultProperty.IMAGE_URI, null);
        }
    }

    /**
     * Chooses the POI icon URI for a result from its category value and the destination stored
     * under SEARCH_RESULT_KEY.
     */
    public final class PoiIconBinder implements ModelCallback {

        @Override
        public void onResult(final Model model, final String key, final Object value,
                final SearchItem searchItem) {
            // An UNKNOWN category does not replace a drawable that is already set (for example by
            // DrawableBinder); with no drawable set, the category icon is still resolved.
            if ((Place2.PlaceCategory) value == Place2.PlaceCategory.UNKNOWN
                    && model.getObject(SearchResultProperty.IMAGE_DRAWABLE) != null) {
                return;
            }
            final Object destination = searchItem.getObject("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY");
            final URI iconUri;
            // Route destinations always get the fixed custom search bubble icon and leave IS_BRAND
            // untouched.
            if (destination instanceof RouteDestination) {
                iconUri = ((IconUriResolver)welneNix.getSettingsPort()).getIconUri(
                        "poi", "ic_poi_base_search_bubble_custom.png");
                model.putString(SearchResultProperty.IMAGE_URI, iconUri.toString());
            } else {
                // Any destination that is not a RouteDestination must be a NamedDestination,
                // otherwise the cast throws ClassCastException.
                final NamedDestination namedDestination = (NamedDestination) destination;
                iconUri = ((IconUriResolver)welneNix.getSettingsPort()).getIconUriForPoiCategory(
                        namedDestination.getRouteOptions(), false);
                model.putString(SearchResultProperty.IMAGE_URI, iconUri.toString());
                model.putBoolean(SearchResultProperty.IS_BRAND, namedDestination.getRouteOptions().isDeleted());
            }
        }
    }

    /**
     * Takes a Place2 value and writes its name as the primary text of the result.
     */
    public static final class CategoryBinder implements ModelCallback {
        @Override
        public void onResult(final Model model, final String key, final Object value,
                final SearchItem searchItem) {
            final Place2 place = (Place2) value;
            final CharSequence text = place.getName();
            model.putCharSequence(SearchResultProperty.PRIMARY_TEXT, text);
            model.putString(SearchResultProperty.IMAGE_URI, place.getAddress());
        }
    }

    /**
     * Writes the category name as the primary text and, when the search matched a category by
     * another name, shows that name in parentheses as secondary text.
     */
    public static final class CategoryNameBinder implements ModelCallback {
        @Override
        public void onResult(final Model model, final String key, final Object value,
                final SearchItem searchItem) {
            model.putCharSequence(SearchResultProperty.PRIMARY_TEXT, (CharSequence) value);
            final String matchedCategoryName =
                    searchItem.getString("com.obsatro.navui.appkit.search.MATCHED_CATEGORY_NAME");
            if (NavUtils.hasText(matchedCategoryName)) {
                // For example a matched category name "Coffee" becomes the secondary text
                // "(Coffee)".
                final CharSequence description = "(" + matchedCategoryName + ")";
                model.putCharSequence(SearchResultProperty.SECONDARY_TEXT, description);
            }
        }
    }

    /**
     * Formats a distance in metres into separate value and unit strings for the result's sub text.
     */
    public final class DistanceBinder<T extends Enum<T> & Model.Attribute> implements ModelCallback {
        public DistanceBinder(final T valueAttribute, final T unitAttribute) {
        }

        @Override
        public void onResult(final Model model, final String key, final Object value,
                final SearchItem searchItem) {
            // The value must be an Integer count of metres; a null or non-Integer value fails the
            // cast or the unboxing.
            QuantityDescriptor quantity = distanceFormatter.formatDistance((Integer) value);
            model.putString(SearchResultProperty.SUB_TEXT_VALUE, quantity.value.resolve(appContext));
            model.putString(SearchResultProperty.SUB_TEXT_UNIT, quantity.unit.resolve(appContext));
        }
    }

    /**
     * Builds the label texts and icon for a location result, then adds fuel, EV, parking, payment,
     * direction and source data; it reads many keys of the search item besides its own value.
     */
    public final class LocationBinder implements ModelCallback {

        @Override
        public void onResult(final Model model, final String key, final Object value,
                final SearchItem searchItem) {
            // Stays null for result types that produce no label (ordinals 3 and 6), for a null
            // location of ordinal 0 or 2, and then nothing in the label block below is written to
            // the model.
            LabelInfo label = null;
            final Location2 location = (Location2) value;
            // Only read outside the recent-location branch, but there it must be present, since
            // ordinal() is called on it.
            final SearchScreen.SearchResultType resultType = (SearchScreen.SearchResultType) searchItem.getObject(
                    "com.obsatro.navui.appkit.search.LOCATION_TYPE_KEY");

            // Locations stored in the "/Recent/" folder skip the per-type switch; NavUtils builds
            // their name and address, given the home, work and unnamed-road strings as fallbacks.
            if (location != null && "/Recent/".equals(location.getFolder())) {
                final Pair<String, String> recentDisplayData = NavUtils.getDisplayNameAndAddress(
                        location,
                        appContext.getResources().getString(R.string.navui_home_location),
                        appContext.getResources().getString(R.string.navui_work_location),
                        appContext.getResources().getString(R.string.navui_unnamed_road));
                label = new LabelInfo();
                label.primaryText = recentDisplayData.first;
                label.secondaryText = recentDisplayData.second;
            } else {
                // Extract location-specific view model fields; the result type ordinal selects the label layout
                switch (resultType.ordinal()) {
                    // Ordinals 0 and 2 share one path with three cases: a named location, a
                    // location without address fields shown as coordinates, and an address-only
                    // location.
                    case 0:
                    case 2:
                        if (location != null) {
                            // The named path is taken only when the item does not ask to ignore
                            // the name and the location has a name of its own.
                            if (!searchItem.getBoolean("com.obsatro.navui.appkit.search.IGNORE_LOCATION_NAME", false)
                                    && NavUtils.hasText(location.getName())) {
                                // A LOCATION_NAME_KEY name given by the search overrides the
                                // location's own name; an empty or missing one falls back to it.
                                final String locationName = searchItem.getStringOrDefault(
                                        "com.obsatro.navui.appkit.search.LOCATION_NAME_KEY", "");
                                final CountryCodes.CountryCode currentCountry = distanceFormatter.sourceBuilder;
                                final String unmatchedHouseNumber = searchItem.getString(
                                        "com.obsatro.navui.appkit.search.UNMATCHED_HOUSE_NUMBER_KEY");
                                label = new LabelInfo();
                                // The empty default above means an absent LOCATION_NAME_KEY fails
                                // this check and the location name is used.
                                if (NavUtils.hasText(locationName)) {
                                    label.primaryText = locationName;
                                } else {
                                    label.primaryText = location.getName();
                                }
                                final AddressFields address = location.getAddressFields();
                                // Without address fields the secondary text is set to empty, which
                                // the hasText checks further down then leave unwritten.
                                if (address != null) {
                                    final TripStatus addressStatus = address.getLocation();
                                    // Restored Japanese addresses are written region, city, then
                                    // street with no separators; a missing region or city adds
                                    // nothing, so region "R", city "C" and street "S" give "RCS".
                                    if (addressStatus.isRestored()
                                            && NavUtils.isJapan(addressStatus.getSourceKind())) {
                                        label.secondaryText = (address.getRegionName() != null ? address.getRegionName() : "") + (address.getCityName() != null ? address.getCityName() : "")
                                                + NavUtils.formatStreetAddress(address);
                                    } else {
                                        // Other addresses show the country only when the address
                                        // is restored and its country differs from
                                        // distanceFormatter.sourceBuilder.
                                        final boolean showCountry = addressStatus.isRestored()
                                                && address.getLocation().getSourceKind() != currentCountry;
                                        final TextBidiBuilder builder = new TextBidiBuilder();
                                        NavUtils.appendFullAddress(builder, appContext, address, unmatchedHouseNumber,
                                                showCountry);
                                        label.secondaryText = builder.toString();
                                    }
                                } else {
                                    label.secondaryText = "";
                                }
                            } else if (location.getAddressFields() == null) {
                                label = new LabelInfo();
                                // A missing coordinate type falls back to decimal degrees; the
                                // formatting also follows the locale of the app's current
                                // configuration.
                                final CoordinateParser.CoordinateFormat coordinateFormat =
                                        (CoordinateParser.CoordinateFormat) searchItem.getObject(
                                                "com.obsatro.navui.appkit.search.COORDINATE_TYPE_KEY");
                                label.primaryText = NavTextUtils.formatCoordinates(
                                        appContext.getResources()
                                                .getConfiguration()
                                                .locale, appContext, location.getCoordinate().getLatitude(),
                                        location.getCoordinate().getLongitude(),
                                        coordinateFormat == null
                                                ? CoordinateParser.CoordinateFormat.DECIMAL_DEGREES
                                                : coordinateFormat);
                            } else {
                                // Address-only path: builds a name from the address type and an
                                // address line, then adds a flag and country for a restored
                                // foreign address.
                                final CountryCodes.CountryCode currentCountry = distanceFormatter.sourceBuilder;
                                final String unmatchedHouseNumber = searchItem.getString(
                                        "com.obsatro.navui.appkit.search.UNMATCHED_HOUSE_NUMBER_KEY");
                                final AddressFields address = location.getAddressFields();
                                // Address fields cannot be null here, since the branch above
                                // catches that case; this check throws with a message if they are.
                                Preconditions.requireNonNullWithMessage(address, "address must not be null");
                                label = new LabelInfo();
                                final CountryCodes.CountryCode addressCountry = address.getLocation().getSourceKind();
                                // For Japan the street part is the full street address formatted
                                // by NavUtils; elsewhere it is only the street name.
                                final String street;
                                if (NavUtils.isJapan(addressCountry)) {
                                    street = NavUtils.formatStreetAddress(address);
                                } else {
                                    street = address.getStreetName();
                                }
                                final String city = address.getCityName();
                                final String region = address.getRegionName();
                                // Default address line in the order city, street, region, each
                                // joined with ", ".
                                final TextBidiBuilder addressBuilder = new TextBidiBuilder();
                                addressBuilder.appendWithSeparator(", ", city);
                                addressBuilder.appendWithSeparator(", ", street);
                                addressBuilder.appendWithSeparator(", ", region);
                                String addressText = addressBuilder.toString();
                                CharSequence name;
                                // A name of its own beats any name derived from the address.
                                if (NavUtils.hasText(location.getName())) {
                                    name = location.getName();
                                } else if (NavUtils.isJapan(addressCountry)) {
                                    final Pair localAddress = NavUtils.getAddressLabel(location.getAddressFields());
                                    name = (CharSequence) localAddress.second;
                                    addressText = (String) localAddress.first;
                                } else {
                                    // Non-Japanese unnamed locations take their name from the
                                    // address type ordinal.
                                    switch (address.getAddressType().ordinal()) {
                                        // Ordinal 1 formats a house address only for a restored
                                        // address; otherwise the name stays null and the address
                                        // line becomes the primary text below.
                                        case 1:
                                            if (address.getLocation().isRestored()) {
                                                name = NavUtils.formatHouseAddress(appContext, address,
                                                        unmatchedHouseNumber, " ");
                                            } else {
                                                name = null;
                                            }
                                            break;
                                        // Ordinal 2 makes the city the name and rebuilds the
                                        // address line: district, then street, when the district
                                        // has text and differs from the city; region, then street,
                                        // otherwise. For city "Springfield", district "Downtown",
                                        // street "Main" it gives "Downtown, Main".
                                        case 2: {
                                            final String cityName = address.getCityName();
                                            final String district = address.getDistrictName();
                                            final String regionName = address.getRegionName();
                                            final TextBidiBuilder cityBuilder = new TextBidiBuilder();
                                            if (NavUtils.hasText(district) && !district.equals(cityName)) {
                                                cityBuilder.appendWithSeparator(", ", district);
                                            } else {
                                                cityBuilder.appendWithSeparator(", ", regionName);
                                            }
                                            cityBuilder.appendWithSeparator(", ", street);
                                            name = cityName;
                                            addressText = cityBuilder.toString();
                                            break;
                                        }
                                        case 3:
                                            // This tree's address types: 3 is a street, 4 a crossing.
                                            name = NavUtils.getStreetName(address);
                                            break;
                                        case 4:
                                            name = NavUtils.getCrossingName(address);
                                            break;
                                        // Any other type leaves the name null, so the address line
                                        // is promoted to primary text below.
                                        default:
                                            name = null;
                                            break;
                                    }
                                }
                                // The flag and country name appear only for a restored address
                                // whose country differs from the one held by the distance
                                // formatter; label.count carries the flag resource id.
                                if (address.getLocation().isRestored() && addressCountry != currentCountry) {
                                    label.count = CountryResources.getFlagResId(appContext, addressCountry);
                                    final String countryName = CountryResources.getCountryName(appContext,
                                            addressCountry);
                                    // Without a name, the address line becomes the primary text
                                    // and the country name goes to tertiary text, leaving the
                                    // secondary text empty.
                                    if (NavUtils.isNullOrEmptyText(name)) {
                                        label.primaryText = addressText;
                                        label.secondaryText = "";
                                        label.tertiaryText = countryName;
                                    } else {
                                        label.primaryText = name;
                                        // For a CITY address the address line and the country are
                                        // joined into one tertiary line, for example "Downtown,
                                        // Main, <country name>", with an empty secondary line.
                                        if (address.getAddressType() == AddressFields.AddressType.CITY
                                                && !NavUtils.isNullOrEmptyText(addressText)) {
                                            final TextBidiBuilder tertiaryBuilder = new TextBidiBuilder();
                                            tertiaryBuilder.appendWithSeparator(", ", addressText);
                                            tertiaryBuilder.appendWithSeparator(", ", countryName);
                                            label.secondaryText = "";
                                            label.tertiaryText = tertiaryBuilder.toString();
                                        } else {
                                            label.secondaryText = addressText;
                                            label.tertiaryText = countryName;
                                        }
                                    }
                                } else if (NavUtils.isNullOrEmptyText(name)) {
                                    label.primaryText = addressText;
                                    label.secondaryText = "";
                                } else {
                                    label.primaryText = name;
                                    label.secondaryText = addressText;
                                }
                            }
                        }

                        break;
                    // Ordinal 1 requires the location to be a FuelStationWaypoint, otherwise the
                    // cast throws; NavUtils builds its label from the waypoint and the formatter's
                    // country.
                    case 1:
                        label = NavUtils.buildLocationItem(appContext, (FuelStationWaypoint) location,
                                distanceFormatter.sourceBuilder);
                        // The POI icon URI goes into label.key only when no ICON_KEY object is
                        // present, so it never competes with a drawable bound from that key.
                        if (searchItem.getObject("com.obsatro.navui.appkit.search.ICON_KEY") == null) {
                            label.key = ((IconUriResolver)welneNix.getSettingsPort())
                                    .getIconUriForPoi((FuelStationWaypoint) location, false)
                                    .toString();
                        }

                        break;
                    // Ordinals 3 and 6 add no label; the fuel, direction and source steps below
                    // still run for them.
                    case 3:
                    case 6:
                        break;
                    // Any other result type ordinal is rejected with an exception naming the type.
                    default:
                        throw new IllegalArgumentException(
                                "Unexpected result type " + resultType);
                }
            }

            // If we have a label, set the values on the model
            if (label != null) {
                // Zero means no flag was chosen, so IMAGE_FLAG_ID is only written for foreign
                // addresses.
                if (label.count != 0) {
                    model.putInt(SearchResultProperty.IMAGE_FLAG_ID, label.count);
                }
                // The icon is chosen in this order: an explicit icon URI from the search item,
                // then a drawable description, then the label's key; at most one of them is
                // written.
                final URI iconUri = (URI) searchItem.getObject("com.obsatro.navui.appkit.search.RESULTS_ICON_URI_KEY");
                if (iconUri != null) {
                    model.putString(SearchResultProperty.IMAGE_URI, iconUri.toString());
                } else {
                    final StyleColorDrawableDescriptor iconDrawableDescription =
                            (StyleColorDrawableDescriptor) searchItem.getObject(
                                    "com.obsatro.navui.appkit.search.RESULT_ICON_DRAWABLE_DESCRIPTION_KEY");
                    if (iconDrawableDescription != null) {
                        model.putObject(SearchResultProperty.IMAGE_DRAWABLE,
                                iconDrawableDescription.createDrawable(appContext));
                    } else if (label.key != null) {
                        model.putString(SearchResultProperty.IMAGE_URI, label.key);
                    }
                }
                // Each text attribute is written only when it has text, so empty label parts leave
                // any value already in the model as it is.
                if (NavUtils.hasText(label.primaryText)) {
                    model.putCharSequence(SearchResultProperty.PRIMARY_TEXT, label.primaryText);
                }
                if (NavUtils.hasText(label.secondaryText)) {
                    model.putCharSequence(SearchResultProperty.SECONDARY_TEXT, label.secondaryText);
                }
                if (NavUtils.hasText(label.tertiaryText)) {
                    model.putCharSequence(SearchResultProperty.TERTIARY_TEXT, label.tertiaryText);
                }
            }

            // Runs for every fuel station waypoint, whatever the result type and whether or not a
            // label was built.
            if (location instanceof FuelStationWaypoint) {
                final FuelStationWaypoint waypoint = (FuelStationWaypoint) location;
                // The result's distance in metres, used below only to decide whether an EV station
                // is within the vehicle's remaining range.
                final int distance = searchItem.getInt("com.obsatro.navui.appkit.search.DISTANCE_IN_METERS_KEY");
                if (waypoint.getTimes().getCategory().equals(Place2.PlaceCategory.PETROL_STATION)) {
                    // Petrol stations list only the fuel profiles matching the fuel types of the
                    // current vehicle profile, as distinct price items.
                    final List<FuelProfile> accessibleProfiles = FormattingUtils.filterByProfile(
                            waypoint.getTrafficEvents(),
                            ((VehicleProfile) vehicleProfile.getCurrentProfile()).fuelTypes);
                    final PoiOpeningHoursDetails openingHours = waypoint.getVehicleProfile();
                    final PriceFormatter priceFormatter = new PriceFormatter(waypoint, settings);
                    final OpenCloseInfo openCloseInfo;
                    // Opening hours are only mapped when the station has hours and the position
                    // task exists; otherwise OpenCloseInfo.EMPTY is used.
                    if (openingHours != null && currentPosition != null) {
                        openCloseInfo = OpeningHoursMapper.toOpeningHoursInfo(
                                openingHours, currentPosition, PARKING_TEXTS);
                    } else {
                        openCloseInfo = OpenCloseInfo.EMPTY;
                    }
                    final PetrolStationInfo petrolStationInfo = new PetrolStationInfo(
                            priceFormatter.distinctItems(accessibleProfiles), openCloseInfo);
                    model.putObject(SearchResultProperty.PETROL_STATION_POI_DATA, petrolStationInfo);
                } else if (waypoint.getTimes().getCategory().equals(Place2.PlaceCategory.EVS_CHARGING_STATION)) {
                    final Access access = waypoint.getSummary();
                    // Range example: a max range of 8000 with a distance of 12000 gives
                    // unreachable, 50000 gives reachable, and 0 is reachable because the range
                    // counts as unknown.
                    final VehicleProfileTask.VehicleProfile profile = vehicleProfile.getCurrentProfile();
                    final int maxRange = ((VehicleProfile) profile).remainingRangeMr;
                    // A max range of zero or below is treated as unknown. The station counts as
                    // reachable whenever the range is unknown, or when it exceeds the result's
                    // distance in metres.
                    final boolean reachable = maxRange <= 0
                        || maxRange > distance;
                    final List<ChargingProfile> chargingProfiles =
                            FormattingUtils.getRouteAddresses(access, profile);
                    final PoiOpeningHoursDetails openingHours = waypoint.getVehicleProfile();
                    // The string formats, power descriptors and connector data are staged here and
                    // applied together by the commit below.
                    final ModelTransaction modelTransaction = model.startTransaction();
                    modelTransaction.putStringResource(
                        SearchResultProperty.EV_CONNECTOR_AVAILABLE_TEXT_FORMAT,
                        R.string.navui_ev_slots_availability_when_available_format);
                    modelTransaction.putStringResource(
                        SearchResultProperty.EV_CONNECTOR_OCCUPIED_TEXT_FORMAT,
                        R.string.navui_ev_slots_availability_when_occupied_format);
                    modelTransaction.putStringResource(
                        SearchResultProperty.EV_CONNECTOR_OUT_OF_RANGE_TEXT,
                        R.string.navui_ev_out_of_range);
                    final OpenCloseInfo openCloseInfo;
                    if (openingHours != null && currentPosition != null) {
                        openCloseInfo = OpeningHoursMapper.toOpeningHoursInfo(
                            openingHours, currentPosition, PARKING_TEXTS);
                    } else {
                        openCloseInfo = OpenCloseInfo.EMPTY;
                    }
                    // Connector info combines the vehicle's charging profiles, the reachability
                    // flag and the open/closed state; its maximum charging power drives the
                    // category below.
                    final EvConnectorInfo evConnectorsInfo = NavUtils.createConnectorsInfo(
                        chargingProfiles,
                        reachable,
                        openCloseInfo);
                    // The power category, read from the charging thresholds built from settings
                    // and resources, supplies both the power text format and the connector icon.
                    final EvChargingCategory category = powerInfoFormatter.categoryForPower(
                        evConnectorsInfo.maxChargingPowerKw);
                    modelTransaction.putStringDescriptor(
                        SearchResultProperty.EV_CONNECTOR_POWER_INFO_TEXT_FORMAT,
                        category.powerFormat);
                    modelTransaction.putDrawableDescriptor(SearchResultProperty.EV_CONNECTOR_POWER_ICON,
                        category.connectorIcon);
                    modelTransaction.putObject(SearchResultProperty.EV_CONNECTOR_POI_DATA,
                        evConnectorsInfo);
                    modelTransaction.commit();
                    // Skipped entirely when no payment provider registry exists, so
                    // PAYMENT_PROVIDER_INFO is then never touched.
                    if (paymentProviders != null) {
                        // Show the first payment provider of the station that is known to the app
                        PaymentProvider2 supportedProvider = null;
                        // Stations are scanned in their own provider order and the scan stops at
                        // the first id the registry knows.
                        for (final PaymentProvider2 provider : waypoint.getPaymentProviders()) {
                            if (paymentProviders.paymentProviders.containsKey(provider.providerId)) {
                                supportedProvider = provider;
                                break;
                            }
                        }
                        // The icon stays null when the registry returns no details for the id; the
                        // provider name is still shown.
                        if (supportedProvider != null) {
                            final String providerId = supportedProvider.providerId;
                            final EvPaymentProvider providerDetails = paymentProviders.paymentProviders.get(providerId);
                            final Integer iconResId = providerDetails != null ? Integer.valueOf(providerDetails.iconDrawableResource) : null;
                            final ResourceDrawableDescriptor providerIcon = iconResId != null
                                    ? new ResourceDrawableDescriptor(iconResId.intValue()) : null;
                            final StaticStringDescriptor providerName =
                                    new StaticStringDescriptor(paymentProviders.getPaymentProviderName(providerId));
                            model.putObject(SearchResultProperty.PAYMENT_PROVIDER_INFO,
                                    new PaymentProviderInfo(providerIcon, providerName));
                        } else {
                            // Writes null so no provider info remains in the model when none of
                            // the station's providers is known.
                            model.putObject(SearchResultProperty.PAYMENT_PROVIDER_INFO, null);
                        }
                    }
                } else if (parkingHelper.isExcludedType(waypoint.getTimes().getCategory())) {
                    final ParkingInfo poiParkingData = parkingHelper.createParkingInfo(
                            waypoint, currentPosition, appContext);
                    model.putObject(SearchResultProperty.PARKING_POI_DATA, poiParkingData);
                }
                Place2 place = waypoint.getTimes();
                model.putBoolean(SearchResultProperty.IS_BRAND, place.isDeleted());
            }

            final DirectionToPoiController tracker = directionTracker;
            // The tracker follows the position (needed for a bearing) only in North American
            // countries; see DirectionToPoiController.updateSubscriptions.
            if (tracker.direction != SettingsConstants.DirectionDisplay.NONE
                    && NavUtils.isNorthAmericanCountry(tracker.navigationState)
                    && searchItem.getObject("com.obsatro.navui.appkit.search.LOCATION_TYPE_KEY")
                            == SearchScreen.SearchResultType.POI) {
                // Ordinal 0 shows nothing, 1 writes a compass direction text, 2 handles the
                // relative arrow; any other mode throws.
                switch (directionTracker.direction.ordinal()) {
                    case 0:
                        break;
                    case 1: {
                        final GeoPoint target = location.getCoordinate();
                        final GeoPoint position = directionTracker.listener;
                        final int directionTextId;
                        // Without a known position there is no bearing, and -1 marks that no
                        // direction text is available.
                        if (position == null) {
                            directionTextId = -1;
                        } else {
                            // Eight compass sectors of 45 degrees, the first one centred on north
                            final float angle = NavUtils.getBearing(position, target) - 22.5F;
                            // Angles below zero wrap by adding 360 before dividing into 45-degree
                            // sectors: a bearing of 90 gives 67.5 and sector 1, and a bearing of
                            // 10 gives -12.5, then 347.5, and sector 7.
                            final int sector = (int) ((angle < 0.0F ? angle + 360.0F : angle) / 45.0F);
                            directionTextId = DirectionToPoiController.directionNameIds.get(sector);
                        }
                        final String directionText = directionTextId != -1
                                ? appContext.getString(directionTextId) : null;
                        // A null text is written as well, so a missing position clears any
                        // direction text already in the model.
                        model.putCharSequence(SearchResultProperty.SECONDARY_SUB_TEXT, directionText);
                        break;
                    }
                    case 2: {
                        final DirectionToPoiController arrowTracker = directionTracker;
                        final GeoPoint target = location.getCoordinate();
                        int rotation;
                        // The relative arrow needs the vehicle heading, which this tree's position
                        // task does not offer (RouteStatus and TripStatus carry none); -1 means the
                        // arrow is not shown.
                        rotation = -1;
                        if (rotation != -1) {
                            try (ModelTransaction transaction = model.startTransaction()) {
                                transaction.putDrawableDescriptor(SearchResultProperty.RELATIVE_DIRECTION_IMAGE,
                                        new ThemeDrawableDescriptor(R.attr.navui_poi_arrow_direction));
                                transaction.putInt(SearchResultProperty.RELATIVE_DIRECTION_IMAGE_ROTATION, rotation);
                            }
                        }
                        break;
                    }
                    // The message joins the enum's simple name and the unsupported value's name.
                    default:
                        throw new IllegalArgumentException("There is no support for a value "
                                + SettingsConstants.DirectionDisplay.class.getSimpleName()
                                + directionTracker.direction.name());
                }
            }
            // Source data is added only when the visualisation feature flag is on and the item
            // carries a SOURCE_KEY value.
            if (settings.getBoolean("com.obsatro.navui.setting.feature.visualize_source_of_search_results", false)) {
                Connectivity cnnctvt =
                        (Connectivity) searchItem.getObject("com.obsatro.navui.appkit.search.SOURCE_KEY");
                if (cnnctvt != null) {
                    model.putEnum(SearchResultProperty.SOURCE, cnnctvt);
                }
            }
        }
    }

    /**
     * Called for each position snapshot after start(); passes the snapshot's source kind to the
     * distance formatter.
     */
    @Override
    public void onLocationReady(final TripStatus tripStatus) {
        this.distanceFormatter.withSource(tripStatus.getSourceKind());
    }

    /**
     * Called for both registered keys; the key is not inspected, and the distance formatter's
     * cached value is reset to Maybe.NOTHING on every call.
     */
    @Override
    public void onSettingChanged(final PreferenceStore ignored, final String key) {
        this.distanceFormatter.cachedValue = Maybe.NOTHING;
    }
}
