package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemLocaleObservable;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import app.reflection.MalformedParameterException;
import app.map.selection.MapSelectionItem;
import app.core.Place2.PlaceCategory;
import app.core.value.PositionSample.RoadType;
import app.core.value.RouteRequest.RouteOptions;
import app.core.value.RouteRequest.RouteOptions.Avoidance;
import app.core.value.RouteRequest.RouteOptions.Effort;
import app.core.value.RouteRequest.RouteOptions.Preference;
import app.core.value.RouteRequest.RouteOptions.RouteCriterion;
import app.core.value.RouteRequest.RouteOptions.RoutingMode;
import app.core.value.RouteType;
import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.settings.SettingsConstants;
import app.settings.SettingsConstants.RetryPolicy;
import app.settings.SettingsConstants.RoutingPreference;
import app.settings.SettingsConstants.StopCount;
import app.settings.SettingsConstants.VehicleRouteType;
import app.util.BoundingBox;
import app.util.CompositeReleasable;
import app.util.CountryCodes;
import app.util.CountryCodes.CountryCode;
import app.util.DebugFlags;
import app.tasks.TaskContext;
import app.route.elements.RouteCriteria;
import app.route.manager.AlternativesSettingListener;
import app.route.manager.AvoidTollSettingListener;
import app.route.manager.AvoidTunnelSettingListener;
import app.route.manager.BorderCrossingSettingListener;
import app.route.manager.AvoidFerriesListener;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.RoutingComponent.ComponentStateListener;
import app.route.manager.MotorwaySettingListener;
import app.route.manager.PlanningPickSettingListener;
import app.route.manager.NoOpVehicleCallback;
import app.route.manager.BooleanSettingListener2;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteSettingsView;
import app.route.manager.SettingChangeListener;
import app.route.manager.SettingValueFunction;
import app.route.manager.SettingsApplyTask;
import app.route.manager.SettingsChangeListener;
import app.route.manager.SettingsChangeListener2;
import app.route.manager.SettingsChangeListener3;
import app.route.manager.SettingsStateListener;
import app.route.manager.TollSettingListener;
import app.route.manager.VehicleProfileController;
import app.route.manager.VehicleProfileSettingListener;
import app.itinerary.settings.ItinerarySettingsStore;
import app.itinerary.settings.SettingsStore;
import app.route.plan.PlanState.PlanOptions;
import app.route.plan.PlanState.PlanOptions.AlternativesMode;
import app.vehicle.profile.VehicleProfile;
import app.task.listener.VehicleListener;
import app.nav.client.tasks.settings.SettingKey;
import app.nav.client.tasks.settings.SettingKey.DataUsageConsentSetting;
import app.nav.client.tasks.settings.SettingKey.DayNightSetting;
import app.nav.client.tasks.settings.SettingKey.DecideBySteeringSetting;
import app.nav.client.tasks.settings.SettingKey.IntSettingValue;
import app.nav.client.tasks.settings.SettingKey.IntToggleSetting;
import app.nav.client.tasks.settings.SettingKey.LocaleSetting;
import app.nav.client.tasks.settings.SettingKey.RangeToggleSetting;
import app.nav.client.tasks.settings.SettingKey.RoutingModeSetting;
import app.nav.client.tasks.settings.SettingKey.StringSetting;
import app.map.events.MapManagerCoordinator;
import app.plate.parse.LocalTimeInfo;
import app.plate.parse.RouteConfigReader;
import app.screen.NavUtils;
import d.a.a.q0.functional.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SettingsManagerImpl extends RouteManagerBase implements RouteSettingsView, VehicleListener.VehicleCallback, VehicleListener.VehicleEventListener {
	
	public static final ManagerRegistration registration = new ManagerRegistration(RouteSettingsView.class,
			SettingsManagerImpl.class);

	static {
		registration.internalDependencies.add(VehicleListener.class);
	}

	public boolean activeMapHasSlopeData;
	public int alternativesCount = -1;
	public boolean alternativesEnabled;
	public final SystemLocaleObservable localeObservable;
	public final Model<SystemLocaleObservable.LocaleAttribute> localeModel;
	public RetryPolicy avoidBorderCrossing, avoidEtcTransponder, avoidFerries, avoidHov, avoidMotorways, avoidTolls, avoidTunnels, avoidUnpaved;
	public CountryCode homeCountry;
	public LocaleSetting locale;
	public boolean multiProfileEnabled;
	public boolean trackLearning;
	public boolean learnedRoutes;
	public final VehicleListener navigationSettings;
	public boolean noProfileSettings;
	public int connectionType;
	public final RouteConfigReader criteriaStore;
	public final EnumSet<VehicleType> activeProfiles = EnumSet.noneOf(VehicleType.class);
	public final PreferenceStore settings;
	public boolean removeDemoDialog;
	public final Set<LocaleListener> localeListeners = new CopyOnWriteArraySet<>();
	public final Set<RouteChangeListener> routeListeners = new CopyOnWriteArraySet<>();
	public final Set<RouteOptionsListener> criteriaListeners = new CopyOnWriteArraySet<>();
	public final Set<FlagListener> trackLearningListeners = new CopyOnWriteArraySet<>();
	public final Set<ProfileListener> profileListeners = new CopyOnWriteArraySet<>();
	public boolean useSystemTime;
	public int inactiveTrackId = -1;
	public int activeTrackId = -1;
	public boolean routeComparisonPanel;
	public final SettingsStore itineraryStore;
	public VehicleProfileController vehicleProfiles;

	public final CompositeReleasable settingsCache = new CompositeReleasable();

	public final PreferenceChangeListener dataUsageListener = new PreferenceChangeListener() {

		@Override
		public void onSettingChanged(final PreferenceStore prefs, final String key) {
			final DataUsageConsentSetting value = prefs.getBoolean(key, false) ? DataUsageConsentSetting.ENABLED : DataUsageConsentSetting.DISABLED;
			if (DebugFlags.DEBUG_WELNENIX) {
				String message = "setSetting(" + SettingKey.DATAUSAGE_CONSENT + "," + value + ")";
			}
			navigationSettings.requestVehicleData(SettingKey.DATAUSAGE_CONSENT, value, SettingsManagerImpl.this);
		}
	};
	public final Model.Listener localeModelListener = new Model.Listener() {

		@Override
		public void onChanged() {
			if (localeModel == null) {
				return;
			}
			final String localeName = localeModel.getString(SystemLocaleObservable.LocaleAttribute.LOCALE);
			LocaleSetting localeSetting = null;
			for (final LocaleSetting loc : LocaleSetting.values()) {
				if (loc.localeCode.equalsIgnoreCase(localeName)) {
					localeSetting = loc;
					break;
				}
			}
			if ((localeSetting == null) && (localeName.length() >= 2)) {
				final String lang = localeName.substring(0, 2);
				for (final LocaleSetting s : LocaleSetting.values()) {
					if ((s.languageCode != null) && s.languageCode.equalsIgnoreCase(lang)) {
						localeSetting = s;
						break;
					}
				}
			}
			if (localeSetting == null) {
				localeSetting = LocaleSetting.ENGLISH_UK;
			}
			if (DebugFlags.DEBUG_LIST) {
				String message = "got NavLocale:" + localeSetting + " for new locale:" + localeName;
			}
			if (DebugFlags.DEBUG_WELNENIX) {
				String message = "setSetting(" + SettingKey.LOCALE + "," + localeSetting + ")";
			}
			navigationSettings.requestVehicleData(SettingKey.LOCALE, localeSetting, SettingsManagerImpl.this);
		}
	};
	
	public final PreferenceChangeListener defaultAlternativesListener = new AlternativesSettingListener(this);

	public final PreferenceChangeListener avoidMotorwaysListener = new MotorwaySettingListener(this);

	public final PreferenceChangeListener avoidFerriesListener = new AvoidFerriesListener(this);

	public final PreferenceChangeListener avoidTollsListener = new AvoidTollSettingListener(this);

	public final PreferenceChangeListener avoidUnpavedListener = new SettingChangeListener(this);

	public final PreferenceChangeListener avoidHovListener = new SettingsChangeListener2(this);

	public final PreferenceChangeListener avoidTunnelsListener = new AvoidTunnelSettingListener(this);
	
	public final PreferenceChangeListener avoidBorderListener = new BorderCrossingSettingListener(this);

	public final PreferenceChangeListener avoidEtcListener = new TollSettingListener(this);

	public final PreferenceChangeListener criteriaTypeListener = new PlanningPickSettingListener(this);

	public final PreferenceChangeListener onlineRoutingListener = new SettingsChangeListener3(this);

	public final PreferenceChangeListener routePlanningAvoidListener = new SettingsChangeListener(this);

	public final PreferenceChangeListener demoDialogListener = new PreferenceChangeListener() {

		@Override
		public void onSettingChanged(final PreferenceStore prefs, final String key) {
			removeDemoDialog = settings.getBoolean(key, false);
		}
	};

	public final PreferenceChangeListener systemTimeListener = new PreferenceChangeListener() {

		@Override
		public void onSettingChanged(final PreferenceStore prefs, final String key) {
			useSystemTime = settings.getBoolean(key, false);
			((LocalTimeInfo) kernel.lifelineCache).useSystemTime = useSystemTime;
		}
	};

	public final PreferenceChangeListener trackLearningListener = new PreferenceChangeListener() {

		@Override
		public void onSettingChanged(final PreferenceStore prefs, final String key) {
			trackLearning = settings.getBoolean(key, false);
			for (FlagListener listener : trackLearningListeners) {
				listener.onFlagChanged(trackLearning);
			}
		}
	};

	public final PreferenceChangeListener learnedRoutesListener = new PreferenceChangeListener() {

		@Override
		public void onSettingChanged(final PreferenceStore prefs, final String key) {
			learnedRoutes = settings.getBoolean(key, false);
		}
	};

	public final PreferenceChangeListener homeCountryListener = new PreferenceChangeListener() {

		@Override
		public void onSettingChanged(final PreferenceStore prefs, final String key) {
			homeCountry = CountryCodes.fromCode(settings.getStringOrDefault(key, "UNK"));
			if (DebugFlags.DEBUG_UI) {
				String message = "home country: " + homeCountry;
			}
			final CountryCode country = homeCountry;
			if (country != CountryCode.COUNTRY_UNKNOWN) {
				navigationSettings.requestVehicleData(SettingKey.HOME_COUNTRY, new StringSetting(country), SettingsManagerImpl.this);
			}
		}
	};

	public final PreferenceChangeListener connectionTypeListener = new PreferenceChangeListener() {

		@Override
		public void onSettingChanged(final PreferenceStore prefs, final String key) {
			final String hexMask = settings.getStringOrDefault("com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type", null);

			try {
				connectionType = Integer.parseInt(hexMask, 16);
			} catch (NumberFormatException e) {
				connectionType = 0x0;
			}

		}
	};

	public final PreferenceChangeListener trafficRefreshListener = new PreferenceChangeListener() {

		@Override
		public void onSettingChanged(final PreferenceStore prefs, final String key) {
			final int value = settings.getIntOrDefault(key, 300);
			navigationSettings.requestVehicleData(SettingKey.TRAFFIC_SERIALIZATION, new IntSettingValue(value), SettingsManagerImpl.this);
		}
	};

	public final PreferenceChangeListener routeComparisonListener = new BooleanSettingListener2(this);

	public final PreferenceChangeListener vehicleProfileListener = new VehicleProfileSettingListener(this);

	public SettingsManagerImpl(TaskContext kernel, ComponentStateListener listener) {
		super(kernel, listener);

		avoidMotorways = RetryPolicy.NEVER;
		avoidFerries = RetryPolicy.NEVER;
		avoidTolls = RetryPolicy.NEVER;
		avoidUnpaved = RetryPolicy.NEVER;
		avoidHov = RetryPolicy.NEVER;
		avoidTunnels = RetryPolicy.NEVER;
		avoidBorderCrossing = RetryPolicy.NEVER;
		avoidEtcTransponder = RetryPolicy.NEVER;

		navigationSettings = registration.getInternal(kernel, VehicleListener.class);

		localeObservable = this.kernel.system.getComponent(SystemLocaleObservable.class);
		if (localeObservable != null) {
			localeModel = localeObservable.getModel();
			localeModel.addModelChangedListener(SystemLocaleObservable.LocaleAttribute.LOCALE, localeModelListener);
		} else {
			localeModel = null;
		}
		
		settings = this.kernel.system.getSettings("com.obsatro.navui.settings");
		criteriaStore = new RouteConfigReader(settings);

		settings.addListener(dataUsageListener, "com.obsatro.navui.setting.DataUsageConsent");
		settings.addListener(defaultAlternativesListener, "com.obsatro.navui.setting.feature.default.number.of.alternatives");
		settings.addListener(avoidMotorwaysListener, "com.obsatro.navui.settings.avoid.motorways.criteria.level");
		settings.addListener(avoidTollsListener, "com.obsatro.navui.settings.avoid.toll.criteria.level");
		settings.addListener(avoidFerriesListener, "com.obsatro.navui.settings.avoid.ferries.criteria.level");
		settings.addListener(avoidUnpavedListener, "com.obsatro.navui.settings.avoid.unpaved.criteria.level");
		settings.addListener(avoidHovListener, "com.obsatro.navui.settings.avoid.hov.criteria.level");
		settings.addListener(avoidTunnelsListener, "com.obsatro.navui.settings.avoid.tunnels.criteria.level");
		settings.addListener(avoidBorderListener, "com.obsatro.navui.settings.avoid.border.crossing.criteria.level");
		settings.addListener(avoidEtcListener, "com.obsatro.navui.settings.avoid.etc.transponder.only.toll.road.criteria.level");
		settings.addListeners(criteriaTypeListener, Lists.map(Arrays.asList(VehicleRouteType.values()), SettingValueFunction.INSTANCE));
		settings.addListener(onlineRoutingListener, "com.obsatro.navui.setting.feature.plan.use.online.routing");
		settings.addListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidFerries");
		settings.addListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidTollRoads");
		settings.addListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidCarpoolLanes");
		settings.addListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidTunnels");
		settings.addListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidUnpavedRoads");
		settings.addListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningForbidMotorways");
		settings.addListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidETCTransponderOnlyTollRoad");
		settings.addListener(demoDialogListener, "com.obsatro.navui.feature.remove.route.demo.dialog");
		settings.addListener(systemTimeListener, "com.obsatro.navui.feature.use.system.time.not.gps.time");
		settings.addListener(trackLearningListener, "com.obsatro.navui.setting.feature.track.learning");
		settings.addListener(learnedRoutesListener, "com.obsatro.navui.feature.allow.use.of.learned.routes");
		settings.addListener(homeCountryListener, "com.obsatro.navui.setting.home.country");
		settings.addListener(trafficRefreshListener, "com.obsatro.navui.setting.traffic_serialization_refresh_period");
		settings.addListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.car");
		settings.addListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bus");
		settings.addListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.truck");
		settings.addListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.taxi");
		settings.addListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.van");
		settings.addListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bicycle");
		settings.addListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.pedestrian");
		settings.addListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.motorcycle");
		settings.addListener(connectionTypeListener, "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type");

		connectionTypeListener.onSettingChanged(settings, "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type");
		settingsCache.track(new SettingsApplyTask(this, connectionTypeListener, "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type"));

		settings.addListener(routeComparisonListener, "com.obsatro.navui.setting.feature.route_comparison_panel");
		routeComparisonListener.onSettingChanged(settings, "com.obsatro.navui.setting.feature.route_comparison_panel");
		settingsCache.track(new SettingsApplyTask(this, routeComparisonListener, "com.obsatro.navui.setting.feature.route_comparison_panel"));

		itineraryStore = new ItinerarySettingsStore(kernel);
		final ItinerarySettingsStore store = (ItinerarySettingsStore) itineraryStore;

		// restore the stored itinerary criteria
		final String criteriaTable = store.store.getStringOrDefault("com.obsatro.navui.itinerary.criteria.table", "");
		if (!criteriaTable.isEmpty()) {
			boolean malformed = false;
			for (String entry : criteriaTable.split("\u0007")) {
				String[] parts = entry.split("\u0011");
				if (parts.length != 2) {
					malformed = true;
				} else {
					final RouteCriteria criteria = new RouteCriteria();
					String[] fields = parts[1].split(",");
					if (fields.length < 10) {
						throw new IllegalArgumentException("We expect a minimum of 10 fields in order to build a Criteria");
					}
					criteria.setRouteType(fields[0] != null && !fields[0].isEmpty() ? RouteCriterion.valueOf(fields[0]) : RouteCriterion.FASTEST);
					criteria.windiness = fields[1] != null && !fields[1].isEmpty() ? Effort.valueOf(fields[1]) : Effort.MEDIUM;
					criteria.hilliness = fields[2] != null && !fields[2].isEmpty() ? Preference.valueOf(fields[2]) : Preference.IGNORE;
					if (fields[3] != null && !fields[3].isEmpty()) {
						criteria.setAvoidance(RoadType.FREEWAY, Avoidance.valueOf(fields[3]));
					}
					if (fields[4] != null && !fields[4].isEmpty()) {
						criteria.setAvoidance(RoadType.TOLL_ROAD, Avoidance.valueOf(fields[4]));
					}
					if (fields[5] != null && !fields[5].isEmpty()) {
						criteria.setAvoidance(RoadType.FERRY, Avoidance.valueOf(fields[5]));
					}
					if (fields[6] != null && !fields[6].isEmpty()) {
						criteria.setAvoidance(RoadType.HOV, Avoidance.valueOf(fields[6]));
					}
					if (fields[7] != null && !fields[7].isEmpty()) {
						criteria.setAvoidance(RoadType.UNPAVED, Avoidance.valueOf(fields[7]));
					}
					if (fields[8] != null && !fields[8].isEmpty()) {
						criteria.tunnelPreference = Avoidance.valueOf(fields[8]);
					}
					if (fields[9] != null && !fields[9].isEmpty()) {
						criteria.borderPreference = Avoidance.valueOf(fields[9]);
					}
					store.setCriteria(parts[0], criteria, false);
				}
			}
			if (malformed) {
				store.saveCriteria();
			}
		}

		// restore the stored itinerary bounding boxes
		final String boundingBoxTable = store.store.getStringOrDefault("com.obsatro.navui.itinerary.boundingbox.table", "");
		if (!boundingBoxTable.isEmpty()) {
			boolean malformed = false;
			for (String entry : boundingBoxTable.split("\u0007")) {
				String[] parts = entry.split("\u0011");
				if (parts.length == 2) {
					String[] fields = parts[1].split(",");
					if (fields.length < 5) {
						store.store.putString("com.obsatro.navui.itinerary.boundingbox.table", "");
						return;
					}
					try {
						int first = Integer.parseInt(fields[0]);
						int second = Integer.parseInt(fields[1]);
						int third = Integer.parseInt(fields[2]);
						int fourth = Integer.parseInt(fields[3]);
						BoundingBox boundingBox = new BoundingBox(first, second, third, fourth);
						String[] codes = fields[4].split("\t");
						Set<CountryCode> countryCodes = EnumSet.noneOf(CountryCode.class);
						for (String code : codes) {
							countryCodes.add(CountryCodes.fromCode(code));
						}
						store.setBoundingBox(parts[0], boundingBox, countryCodes, false);
						continue;
					} catch (NumberFormatException e) {
						// a coordinate that is not a number marks the entry as malformed
					}
				}
				malformed = true;
			}
			if (malformed) {
				store.saveBoundingBox();
			}
		}
	}

	@Override
	public void addCriteriaListener(RouteOptionsListener listener) {
		criteriaListeners.add(listener);
	}

	@Override
	public void addLocaleListener(LocaleListener listener) {
		localeListeners.add(listener);

		// notify new listener
		listener.onLocaleChanged(locale);
	}

	@Override
	public void addProfileListener(ProfileListener listener) {
		profileListeners.add(listener);
	}

	@Override
	public void addRouteListener(RouteChangeListener listener) {
		routeListeners.add(listener);

		// notify new listener
		listener.onRouteChanged();
	}

	@Override
	public RouteOptions buildDefaultCriteria() {
		final RouteCriteria criteria = new RouteCriteria();

		applyRouteType(criteria, false);
		applyAvoidances(criteria, false);
		applyCriteriaSettings(criteria);

		/**
		 * Alternatives
		 */
		criteria.nrAlternatives = (alternativesEnabled || routeComparisonPanel) ? alternativesCount : 0;

		/**
		 * Are we going to plan for route comparison panel
		 */
		if (routeComparisonPanel) {
			/**
			 * We can do that through the alternatives mode switch.
			 */
			criteria.navigationMode = AlternativesMode.FIND_ALTERNATIVES;
		}

		if (DebugFlags.DEBUG_UI) {
			String message = "default criteria: " + criteria;
		}
		return criteria;
	}

	@Override
	public List<RouteOptions> buildMultipleCriteria() {
		List<RouteOptions> criteriaList = new ArrayList<RouteOptions>();
		if (hasMultipleRouteTypes()) {
			final List<RouteCriterion> types = criteriaStore.readPreferredRoutes();
			if (types.size() != 3) {
				throw new IllegalStateException("The number of route type should be 3 while calling buildMultipleCriteria()");
			}
			for (RouteCriterion rt : types) {
				PlanOptions criteria = (PlanOptions) buildDefaultCriteria();
				// Override the routeType
				criteria.setRouteType(rt);
				criteria.setMaxDetour(0);
				criteriaList.add(criteria);
			}
			// Multi-routes, only avoid the ferry in last route type
			criteriaList.get(2).setFerryPreference(Avoidance.AVOID);
		}
		return criteriaList;
	}

	@Override
	public LocationSearchManagerInterface.FuzzySearchLevel getFuzzySearchMode() {
		final LocationSearchManagerInterface.FuzzySearchLevel fuzzySetting = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.feature.fuzzy.search", LocationSearchManagerInterface.FuzzySearchLevel.class);
		return fuzzySetting == null ? LocationSearchManagerInterface.FuzzySearchLevel.NONE : fuzzySetting;
	}

	@Override
	public boolean isLivePoiServiceEnabled(final PlaceCategory category) {

		if (category == null) {
			return false;
		}

		switch (category.ordinal()) {
		case 74:
			return settings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_EV_STATIONS", false);
		case 30:
			return settings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS", false);
		case 20:
		case 28:
		case 29:
			return settings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_PARKING", false);

		default:
			return false;
		}
	}

	@Override
	public EnumSet<VehicleType> getActiveProfiles() {
		final EnumSet<VehicleType> result = EnumSet.noneOf(VehicleType.class);
		result.addAll(activeProfiles);
		return result;
	}

	@Override
	public SettingsConstants.PromptPolicy getFasterRouteSetting() {
		return NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.WhenAFasterRouteIsAvailable",
				SettingsConstants.PromptPolicy.class);
	}

	@Override
	public int getAlternativesCount() {
		return alternativesCount;
	}

	@Override
	public int getConnectionType() {
		return connectionType;
	}

	@Override
	public LocaleSetting getLocale() {
		return locale;
	}

	@Override
	public RouteSettingsView.ItineraryEntry getItineraryEntry(String name) {
		ItinerarySettingsStore.EntrySettings entry = ((ItinerarySettingsStore) itineraryStore).entries.get(name);
		return (entry == null) ? new ItinerarySettingsStore.EntrySettings() : entry;
	}

	@Override
	public int getActiveTrackId() {
		return activeTrackId;
	}

	@Override
	public int getInactiveTrackId() {
		return inactiveTrackId;
	}

	@Override
	public SettingsConstants.RoutingMode getOnlineSearchMode() {

		SettingsConstants.RoutingMode onlineSetting = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.feature.plan.use.online.search",
				SettingsConstants.RoutingMode.class);

		return onlineSetting == null ? SettingsConstants.RoutingMode.ONBOARD_ONLY : onlineSetting;
	}

	@Override
	public long getStaleRouteUtc() {
		return settings.getLong("com.obsatro.navui.stale.route.utc", -1);
	}

	@Override
	public int getStaleRouteTimeout() {
		boolean withinRadius = settings.getBoolean("com.obsatro.navui.stale.route.within.radius", false);
		return withinRadius ? settings.getIntOrDefault("com.obsatro.navui.stale.route.radius.timeout", 2 * 3600) : settings.getIntOrDefault(
				"com.obsatro.navui.stale.route.timeout", 86400);

	}

	@Override
	public boolean hasMultipleRouteTypes() {
		return criteriaStore.readPreferredRoutes() != null && criteriaStore.readPreferredRoutes().size() > 1;
	}

	@Override
	public boolean isDestinationPredictionLogging() {
		return settings.getBoolean("com.obsatro.navui.setting.feature.destination.prediction.logging", false);
	}

	@Override
	public boolean isFilterPetrolStations() {
		return settings.getBoolean("com.obsatro.navui.settings.feature.filter_petrol_stations", false);
	}

	@Override
	public boolean isFindAlternatives(RouteOptions routeOptions) {
		return ((PlanOptions) routeOptions).getAlternativesMode() == AlternativesMode.FIND_ALTERNATIVES;
	}

	@Override
	public boolean isLearnedRoutesEnabled() {
		return learnedRoutes;
	}

	@Override
	public boolean isLdevrEnabled() {
		return settings.getBoolean("com.obsatro.navui.setting.feature.navui_ldevr", false);
	}

	@Override
	public boolean isOnlineSearchAllowed(app.core.result.RouteRequest searchRequest) {

		int onlineSearch = searchRequest.getExtras().getInt("com.obsatro.navui.taskkit.search.LocationSearchTask.ONLINE_SEARCH_MODE_KEY", -1);

		if (onlineSearch != -1) {
			return (settings.getBoolean("com.obsatro.navui.setting.feature.live_data_from_lns", false) && (onlineSearch == 2 || onlineSearch == 3));
		}

		return settings.getBoolean("com.obsatro.navui.setting.feature.live_data_from_lns", false);
	}

	@Override
	public boolean isProfileUsable() {
		return getVehicleProfiles().isProfileActive();
	}

	@Override
	public boolean isRemoveDemoDialog() {
		return removeDemoDialog;
	}

	@Override
	public boolean isRouteComparisonEnabled() {
		return routeComparisonPanel;
	}

	@Override
	public boolean isStaleRouteWithinRadius() {
		return settings.getBoolean("com.obsatro.navui.stale.route.within.radius", false);
	}

	@Override
	public RouteOptions buildLdevrCriteria() {
		final RouteCriteria criteria = new RouteCriteria();

		applyRouteType(criteria, true);
		applyAvoidances(criteria, true);
		applyCriteriaSettings(criteria);

		/**
		 * Alternatives
		 */
		criteria.nrAlternatives = 0;

		if (DebugFlags.DEBUG_UI) {
			String message = "ldevr criteria: " + criteria;
		}
		return criteria;
	}

	public final void applyCriteriaSettings(final PlanOptions criteria) {
		final RouteCriteria routeCriteria = (RouteCriteria) criteria;
		/**
		 * Criteria Settings
		 */
		routeCriteria.iqr = settings.getBoolean("com.obsatro.navui.setting.UseIQRoutes", true);
		routeCriteria.disallowReuseOfLegs = settings.getBoolean("com.obsatro.navui.setting.feature.disallow.used.legs", false);

		RoutingPreference online = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.feature.plan.use.online.routing",
				RoutingPreference.class);
		final int ordinal = (online == null ? RoutingPreference.ONBOARD_ONLY : online).ordinal();
		routeCriteria.onlineRoutingMode = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? RoutingMode.ONBOARD_ONLY : RoutingMode.HYBRID
				: RoutingMode.ONLINE_ONLY : RoutingMode.INITIAL_HYBRID;

		Effort windiness = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.setting.thriling.route.current.windiness.level", Effort.class);
		routeCriteria.windiness = windiness == null ? Effort.MEDIUM : windiness;

		Preference hilliness = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.setting.thriling.route.current.hilliness.level", Preference.class);
		routeCriteria.hilliness = hilliness == null ? Preference.IGNORE : hilliness;
	}

	public final void applyAvoidances(final PlanOptions criteria, boolean all) {
		final RouteCriteria routeCriteria = (RouteCriteria) criteria;

		if (avoidMotorways == RetryPolicy.NEVER) {
			// fall back to planning page
			routeCriteria.setAvoidance(RoadType.FREEWAY, settings.getBoolean("com.obsatro.navui.setting.RoutePlanningForbidMotorways", false)
					? Avoidance.AVOID : Avoidance.DISABLED);
		} else {
			routeCriteria.setAvoidance(RoadType.FREEWAY, toRoutePreference(avoidMotorways));
		}
		
		if (avoidTolls == RetryPolicy.NEVER) {
			routeCriteria.setAvoidance(RoadType.TOLL_ROAD, settings.getBoolean("com.obsatro.navui.setting.RoutePlanningAvoidTollRoads", false)
					? Avoidance.AVOID : Avoidance.DISABLED);
		} else {
			routeCriteria.setAvoidance(RoadType.TOLL_ROAD, toRoutePreference(avoidTolls));
		}
		
		if (avoidUnpaved == RetryPolicy.NEVER) {
			routeCriteria.setAvoidance(RoadType.UNPAVED, settings.getBoolean("com.obsatro.navui.setting.RoutePlanningAvoidUnpavedRoads", false)
					? Avoidance.AVOID : Avoidance.DISABLED);
		} else {
			routeCriteria.setAvoidance(RoadType.UNPAVED, toRoutePreference(avoidUnpaved));
		}
		
		if (avoidFerries == RetryPolicy.NEVER) {
			routeCriteria.setAvoidance(RoadType.FERRY, settings.getBoolean("com.obsatro.navui.setting.RoutePlanningAvoidFerries", false)
					? Avoidance.AVOID : Avoidance.DISABLED);
		} else {
			routeCriteria.setAvoidance(RoadType.FERRY, toRoutePreference(avoidFerries));
		}
		
		if (all) {
			routeCriteria.tunnelPreference = Avoidance.DISABLED;
		} else {
			if (avoidTunnels == RetryPolicy.NEVER) {
				routeCriteria.tunnelPreference = settings.getBoolean("com.obsatro.navui.setting.RoutePlanningAvoidTunnels", false)
						? Avoidance.AVOID : Avoidance.DISABLED;
			} else {
				routeCriteria.tunnelPreference = toRoutePreference(avoidTunnels);
			}
		}
		
		if (avoidHov == RetryPolicy.NEVER) {
			routeCriteria.setAvoidance(RoadType.HOV, settings.getBoolean("com.obsatro.navui.setting.RoutePlanningAvoidCarpoolLanes", false)
					? Avoidance.AVOID : Avoidance.DISABLED);
		} else {
			routeCriteria.setAvoidance(RoadType.HOV, toRoutePreference(avoidHov));
		}
		
		if (avoidEtcTransponder == RetryPolicy.NEVER) {
			routeCriteria.setAvoidance(RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD,
					!settings.getBoolean("com.obsatro.navui.setting.RoutePlanningAvoidETCTransponderOnlyTollRoad", false)
							? Avoidance.DISABLED : Avoidance.AVOID);
		} else {
			routeCriteria.setAvoidance(RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD, toRoutePreference(avoidEtcTransponder));
		}
		
		if (avoidBorderCrossing != RetryPolicy.NEVER) {
			routeCriteria.borderPreference = toRoutePreference(avoidBorderCrossing);
		}
	}

	public final void applyRouteType(final PlanOptions criteria, boolean ldevr) {
		final RouteCriterion ldevrDefault = RouteCriterion.FASTEST;
		final RouteCriteria routeCriteria = (RouteCriteria) criteria;
		boolean notUsableSystemProfile;

		VehicleProfileController profileController = getVehicleProfiles();

		VehicleProfile systemInfo = (VehicleProfile) profileController.getProfileByName("__SystemProfile");
		notUsableSystemProfile = (systemInfo == null || !systemInfo.usable);

		if (DebugFlags.DEBUG_UI) {
			String message = "buildCriteria() notUsableSystemProfile[" + notUsableSystemProfile + "][" + systemInfo + "]";
		}

		if (notUsableSystemProfile) {
			systemInfo = (VehicleProfile) profileController.getCurrentProfile();
			if (DebugFlags.DEBUG_UI) {
				String message = "active profile[" + systemInfo + "]";
			}
		}

		if (ldevr) {
			routeCriteria.setRouteType(ldevrDefault);
		} else if (notUsableSystemProfile) {
			// single-route criteria map the preference values/enums to routeType
			List<RouteCriterion> types = criteriaStore.readPreferredRoutes();
			RouteCriterion routeType = RouteCriterion.FASTEST;
			if (types != null && types.size() == 1) {
				switch (types.get(0).ordinal()) {
				case 1:
					routeType = RouteCriterion.SHORTEST;
					break;
				case 2:
					routeType = RouteCriterion.MOST_ECONOMICAL;
					break;
				case 3:
					routeType = RouteCriterion.WALKING_ROUTE;
					break;
				case 4:
					routeType = RouteCriterion.BICYCLE_ROUTE;
					break;
				case 5:
					routeType = RouteCriterion.WINDING;
					break;
				default:
					break;
				}
			}

			routeCriteria.setRouteType(routeType);

		} else {

			// profile-specific route criterion
			List<RouteCriterion> types = criteriaStore.readPreferredRoutes();

			if (types == null) {
				VehicleType vehicleType = systemInfo.vehicleType;
				String key = VehicleRouteType.forVehicleType(vehicleType).key;
				String value = criteriaStore.settings.getStringOrDefault(key, null);
				if (value == null) {
					types = null;
				} else {
					types = criteriaStore.toRoutePreferences(RouteType.fromSettingsValue(value));
				}
			}

			if (types != null && !types.isEmpty()) {
				routeCriteria.setRouteType(types.get(0)); // apply first of multi-routes
			}
		}

		if (DebugFlags.DEBUG_UI) {
			String message = "criteria RouteType[" + routeCriteria.routeType + "]";
		}

		routeCriteria.vehicleProfileId = systemInfo.profileId;
		routeCriteria.vehicleType = systemInfo.vehicleType;
	}

	@Override
	public void onInitialize() {
		if (settings.containsKey("com.obsatro.navui.setting.DataUsageConsent")) {
			dataUsageListener.onSettingChanged(settings, "com.obsatro.navui.setting.DataUsageConsent");
		} else {
			navigationSettings.requestVehicleStatus(SettingKey.DATAUSAGE_CONSENT, this);
		}

		if (DebugFlags.DEBUG_WELNENIX) {
			String message = "getSetting(" + SettingKey.HOME_COUNTRY + ")";
		}
		navigationSettings.requestVehicleStatus(SettingKey.HOME_COUNTRY, this);

		if (DebugFlags.DEBUG_WELNENIX) {
			String message = "setSetting(" + SettingKey.DECIDE_BY_STEERING + ",true)";
		}
		navigationSettings.requestVehicleData(SettingKey.DECIDE_BY_STEERING, DecideBySteeringSetting.ENABLED, this);

		trackLearning = settings.getBoolean("com.obsatro.navui.setting.feature.track.learning", false);

		int value = settings.getIntOrDefault("com.obsatro.navui.setting.traffic_serialization_refresh_period", 300);
		navigationSettings.requestVehicleData(SettingKey.TRAFFIC_SERIALIZATION, new IntSettingValue(value), this);

		navigationSettings.addVehicleCallback(this);
		navigationSettings.addVehicleListener(this);
		navigationSettings.requestVehicleData(SettingKey.THREE_SIXTY_RANGE, RangeToggleSetting.ENABLED, this);

		applyThreeSixtyRangeMode();

		final StopCount defaultAlternatives = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.feature.default.number.of.alternatives",
				StopCount.class);
		if (defaultAlternatives == StopCount.NONE) {
			alternativesEnabled = false;
			alternativesCount = 0;
		} else {
			alternativesEnabled = true;
			alternativesCount = alternativesToCount(defaultAlternatives);
		}

		final RetryPolicy motorways = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.settings.avoid.motorways.criteria.level",
				RetryPolicy.class);
		if (motorways != null) {
			avoidMotorways = motorways;
		}

		final RetryPolicy ferries = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.settings.avoid.ferries.criteria.level",
				RetryPolicy.class);
		if (ferries != null) {
			avoidFerries = ferries;
		}

		final RetryPolicy tolls = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.settings.avoid.toll.criteria.level", RetryPolicy.class);
		if (tolls != null) {
			avoidTolls = tolls;
		}

		final RetryPolicy unpaved = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.settings.avoid.unpaved.criteria.level", RetryPolicy.class);
		if (unpaved != null) {
			if (unpaved == RetryPolicy.BEST_EFFORT && settings.getBoolean("com.obsatro.navui.setting.feature.PlanThrill", false)) {
				avoidUnpaved = RetryPolicy.ALWAYS;
			} else {
				avoidUnpaved = unpaved;
			}
		}

		final RetryPolicy hov = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.settings.avoid.hov.criteria.level", RetryPolicy.class);
		if (hov != null) {
			avoidHov = hov;
		}

		final RetryPolicy tunnels = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.settings.avoid.tunnels.criteria.level", RetryPolicy.class);
		if (tunnels != null) {
			avoidTunnels = tunnels;
		}
		
		final RetryPolicy borderCrossing = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.settings.avoid.border.crossing.criteria.level", RetryPolicy.class);
		if (borderCrossing != null) {
			avoidBorderCrossing = borderCrossing;
		}
				
		final RetryPolicy etcTransponder = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.settings.avoid.etc.transponder.only.toll.road.criteria.level", RetryPolicy.class);
		if (etcTransponder != null) {
			avoidEtcTransponder = etcTransponder;
		}

		removeDemoDialog = settings.getBoolean("com.obsatro.navui.feature.remove.route.demo.dialog", false);
		useSystemTime = settings.getBoolean("com.obsatro.navui.feature.use.system.time.not.gps.time", false);

		if (noProfileSettings) {
			activeMapHasSlopeData = settings.getBoolean("com.obsatro.navui.setting.active.map.contains.slope.data", false);
		}

		learnedRoutes = settings.getBoolean("com.obsatro.navui.feature.allow.use.of.learned.routes", false);

		((LocalTimeInfo) kernel.lifelineCache).useSystemTime = useSystemTime;

		inactiveTrackId = settings.getIntOrDefault("com.obsatro.navui.setting.inactive.track.id", -1);
		activeTrackId = settings.getIntOrDefault("com.obsatro.navui.setting.active.track.id", -1);

		navigationSettings.requestVehicleStatus(SettingKey.NAVCLOUD_CONNECTION, this);

		if (DebugFlags.DEBUG_WELNENIX) {
			String message = "getSetting(" + SettingKey.DAY_NIGHT_MODE + ")";
		}
		navigationSettings.requestVehicleStatus(SettingKey.DAY_NIGHT_MODE, new SettingsStateListener(this));

		navigationSettings.addVehicleCallback(this);
		navigationSettings.addVehicleListener(this);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStart() {
		onActivate();
	}

	@Override
	public void onStop() {
		navigationSettings.removeVehicleCallback(this);
		navigationSettings.removeVehicleListener(this);

		localeListeners.clear();
		routeListeners.clear();
		criteriaListeners.clear();
		trackLearningListeners.clear();
		profileListeners.clear();

		if (localeModel != null) {
			localeModel.removeModelChangedListener(SystemLocaleObservable.LocaleAttribute.LOCALE, localeModelListener);
		}
		if (localeObservable != null) {
			localeObservable.refresh();
		}

		settings.removeListener(dataUsageListener, "com.obsatro.navui.setting.DataUsageConsent");
		settings.removeListener(defaultAlternativesListener, "com.obsatro.navui.setting.feature.default.number.of.alternatives");
		settings.removeListener(avoidMotorwaysListener, "com.obsatro.navui.settings.avoid.motorways.criteria.level");
		settings.removeListener(avoidTollsListener, "com.obsatro.navui.settings.avoid.toll.criteria.level");
		settings.removeListener(avoidFerriesListener, "com.obsatro.navui.settings.avoid.ferries.criteria.level");
		settings.removeListener(avoidUnpavedListener, "com.obsatro.navui.settings.avoid.unpaved.criteria.level");
		settings.removeListener(avoidHovListener, "com.obsatro.navui.settings.avoid.hov.criteria.level");
		settings.removeListener(avoidTunnelsListener, "com.obsatro.navui.settings.avoid.tunnels.criteria.level");
		settings.removeListener(avoidBorderListener, "com.obsatro.navui.settings.avoid.border.crossing.criteria.level");
		settings.removeListener(avoidEtcListener, "com.obsatro.navui.settings.avoid.etc.transponder.only.toll.road.criteria.level");
		settings.removeListeners(criteriaTypeListener, Lists.map(Arrays.asList(VehicleRouteType.values()), SettingValueFunction.INSTANCE));
		settings.removeListener(onlineRoutingListener, "com.obsatro.navui.setting.feature.plan.use.online.routing");
		settings.removeListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidFerries");
		settings.removeListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidTollRoads");
		settings.removeListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidCarpoolLanes");
		settings.removeListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidTunnels");
		settings.removeListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidUnpavedRoads");
		settings.removeListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningForbidMotorways");
		settings.removeListener(routePlanningAvoidListener, "com.obsatro.navui.setting.RoutePlanningAvoidETCTransponderOnlyTollRoad");
		settings.removeListener(demoDialogListener, "com.obsatro.navui.feature.remove.route.demo.dialog");
		settings.removeListener(systemTimeListener, "com.obsatro.navui.feature.use.system.time.not.gps.time");
		settings.removeListener(trackLearningListener, "com.obsatro.navui.setting.feature.track.learning");
		settings.removeListener(learnedRoutesListener, "com.obsatro.navui.feature.allow.use.of.learned.routes");
		settings.removeListener(homeCountryListener, "com.obsatro.navui.setting.home.country");
		settings.removeListener(trafficRefreshListener, "com.obsatro.navui.setting.traffic_serialization_refresh_period");
		settings.removeListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.car");
		settings.removeListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bus");
		settings.removeListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.truck");
		settings.removeListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.taxi");
		settings.removeListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.van");
		settings.removeListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bicycle");
		settings.removeListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.pedestrian");
		settings.removeListener(vehicleProfileListener, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.motorcycle");

		settingsCache.execute();

		onShutdownComplete();
	}

	@Override
	public void onVehicleProfileChanged(MapSelectionItem item) {
		noProfileSettings = item == null;
		if (noProfileSettings) {
			activeMapHasSlopeData = false;
			activeProfiles.clear();
		} else {
			activeMapHasSlopeData = item.isVisible();
			multiProfileEnabled = item.isSelected();
			updateProfileSetting(settings, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.car",
					"com.obsatro.navui.setting.feature.enable.vehicle.profile.for.car", VehicleType.CAR, false);
			if (multiProfileEnabled) {
				updateProfileSetting(settings, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bus",
						"com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bus", VehicleType.BUS, false);
				updateProfileSetting(settings, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.truck",
						"com.obsatro.navui.setting.feature.enable.vehicle.profile.for.truck", VehicleType.TRUCK, false);
			}
			updateProfileSetting(settings, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.taxi",
					"com.obsatro.navui.setting.feature.enable.vehicle.profile.for.taxi", VehicleType.TAXI, false);
			updateProfileSetting(settings, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.van",
					"com.obsatro.navui.setting.feature.enable.vehicle.profile.for.van", VehicleType.VAN, false);
			updateProfileSetting(settings, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bicycle",
					"com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bicycle", VehicleType.BICYCLE, false);
			updateProfileSetting(settings, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.pedestrian",
					"com.obsatro.navui.setting.feature.enable.vehicle.profile.for.pedestrian", VehicleType.PEDESTRIAN, false);
			updateProfileSetting(settings, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.motorcycle",
					"com.obsatro.navui.setting.feature.enable.vehicle.profile.for.motorcycle", VehicleType.MOTORCYCLE, false);
		}

		settings.putBoolean("com.obsatro.navui.setting.active.map.contains.slope.data", activeMapHasSlopeData);
	}

	@Override
	public void onVehicleData(SettingKey setting, SettingKey.Setting2 value) {
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onNavSetting() key:" + setting + " value:" + value;
		}

		switch (setting.ordinal()) {
		case 1:
			final boolean enabled = value == DataUsageConsentSetting.ENABLED;
			kernel.system.getSettingsStore().putBoolean("com.obsatro.navui.pubsub.datausage", enabled);
			if (settings.getBoolean("com.obsatro.navui.setting.DataUsageConsent", false) != enabled) {
				settings.putBoolean("com.obsatro.navui.setting.DataUsageConsent", enabled);
			}
			break;

		case 6:
			kernel.system.getSettingsStore().putBoolean("com.obsatro.navui.pubsub.navcloud_connection_enabled", value == IntToggleSetting.ENABLED);
			break;

		case 0:
			settings.putBoolean("com.obsatro.navui.setting.NightMode", value == DayNightSetting.NIGHT);
			break;

		case 5:
			homeCountry = ((StringSetting) value).value;
			break;

		case 2:
		case 3:
			locale = (LocaleSetting) value;
			if (!localeListeners.isEmpty()) {
				for (LocaleListener listener : localeListeners) {
					listener.onLocaleChanged(locale);
				}
			}
			break;

		case 9:
			int refresh;
			try {
				refresh = value.toValue().getEiSetting2ValueTypeInt();
			} catch (MalformedParameterException e) {
				throw new IllegalArgumentException(e);
			}
			if (refresh != settings.getIntOrDefault("com.obsatro.navui.setting.traffic_serialization_refresh_period", 300)) {
				settings.putInt("com.obsatro.navui.setting.traffic_serialization_refresh_period", refresh);
			}

			break;
			
		default:
			if (DebugFlags.DEBUG_UI) {
				String message = "ignore setting change report from welnenix - key:" + setting + " value:" + value;
			}
			break;
		}
	}

	@Override
	public void onVehicleEvent() {
		if (!routeListeners.isEmpty()) {
			for (RouteChangeListener listener : routeListeners) {
				listener.onRouteChanged();
			}
		}
	}

	@Override
	public void removeCriteriaListener(RouteOptionsListener listener) {
		criteriaListeners.remove(listener);
	}

	@Override
	public void removeLocaleListener(LocaleListener listener) {
		localeListeners.remove(listener);
	}

	@Override
	public void removeRouteListener(RouteChangeListener listener) {
		routeListeners.remove(listener);
	}

	@Override
	public void removeRemoveDemoDialog(boolean removeDialog) {
		settings.putBoolean("com.obsatro.navui.feature.remove.route.demo.dialog", removeDialog);
	}

	@Override
	public void setStaleRouteWithinRadius(boolean withinRadius) {
		settings.putBoolean("com.obsatro.navui.stale.route.within.radius", withinRadius);
	}

	@Override
	public void setStaleRouteUtc(long utcSeconds) {
		settings.putLong("com.obsatro.navui.stale.route.utc", utcSeconds);
	}

	@Override
	public void clearStaleRoute() {
		settings.putBoolean("com.obsatro.navui.stale.route.within.radius", false);
		settings.putLong("com.obsatro.navui.stale.route.utc", -1L);
	}

	public final void applyThreeSixtyRangeMode() {

		NoOpVehicleCallback listener = NoOpVehicleCallback.INSTANCE;

		final RoutingPreference online = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.feature.plan.use.online.routing",
						RoutingPreference.class);
		final RoutingPreference timingMode = online == null ? RoutingPreference.ONBOARD_ONLY : online;

		switch (timingMode.ordinal()) {
		case 2:
			navigationSettings.requestVehicleData(SettingKey.THREE_SIXTY_RANGE_COMPUTATION_MODE, RoutingModeSetting.ONLINE, listener);
			break;

		case 1:
		case 3:
			navigationSettings.requestVehicleData(SettingKey.THREE_SIXTY_RANGE_COMPUTATION_MODE, RoutingModeSetting.HYBRID, listener);
			break;

		default:
			navigationSettings.requestVehicleData(SettingKey.THREE_SIXTY_RANGE_COMPUTATION_MODE, RoutingModeSetting.ONBOARD, listener);
			break;
		}
	}

	@Override
	public String describeState() {
		return "TaskKit.Manager.SettingsManager";
	}

	@Override
	public void storeItinerary(String label, RouteOptions criteria) {
		((ItinerarySettingsStore) itineraryStore).setCriteria(label, criteria, true);
	}
	
	@Override
	public void storeItineraryBoundingBox(String label, BoundingBox boundingBox, Set<CountryCode> countryCodes) {
		((ItinerarySettingsStore) itineraryStore).setBoundingBox(label, boundingBox, countryCodes, true);
	}

	@Override
	public void removeItinerary(String label) {
		final ItinerarySettingsStore store = (ItinerarySettingsStore) itineraryStore;
		final ItinerarySettingsStore.EntrySettings entry = store.entries.remove(label);
		if (entry != null) {
			if (entry.criteria != null) {
				store.saveCriteria();
			}
			if (entry.boundingBox != null) {
				store.saveBoundingBox();
			}
		}
	}

	@Override
	public void renameItinerary(String oldLabel, String newLabel) {
		final ItinerarySettingsStore store = (ItinerarySettingsStore) itineraryStore;
		final ItinerarySettingsStore.EntrySettings entry = store.entries.remove(oldLabel);
		if (entry != null) {
			store.entries.put(newLabel, entry);
			if (entry.criteria != null) {
				store.saveCriteria();
			}
			if (entry.boundingBox != null) {
				store.saveBoundingBox();
			}
		}
	}

	@Override
	public void flushSettings() {
		navigationSettings.connectVehicle();
	}

	public final void notifyCriteriaListeners() {
		for (RouteOptionsListener listener : criteriaListeners) {
			listener.onRouteOptionsChanged(buildDefaultCriteria());
		}
	}
	
	public final int alternativesToCount(StopCount count) {
		if (count == null) {
			return -1;
		} else {
			switch (count.ordinal()) {
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			default:
				return -1;
			}
		}
	}

	public final Avoidance toRoutePreference(RetryPolicy retryPolicy) {
		switch (retryPolicy.ordinal()) {
		case 0:
			return Avoidance.DISABLED;
		case 1:
			return Avoidance.AVOID;
		default:
			return Avoidance.FORBID;
		}
	}

	public final boolean updateProfileSetting(PreferenceStore prefs, String key, String keyForProfile, VehicleType profileType, boolean notifyListeners) {
		if (key.equals(keyForProfile)) {
			final boolean setChanged = prefs.getBoolean(keyForProfile, true) ? activeProfiles.add(profileType) : activeProfiles.remove(profileType);

			if (setChanged && notifyListeners) {
				for (ProfileListener listener : profileListeners) {
					listener.onProfileChanged();
				}
			}

			return true;
		}

		return false;
	}

	public final VehicleProfileController getVehicleProfiles() {
		if (vehicleProfiles == null) {
			vehicleProfiles = ((MapManagerCoordinator) kernel.taskRegistry).getManager(VehicleProfileController.class);
		}
		
		return vehicleProfiles;
	}
}
