/*
 * Maps place categories to along-route search radii read from theme attributes, and picks the
 * radius for a search area. poiRadii starts empty. The first along-route getRadius call fills it
 * from the Context passed in, and later calls reuse those values even when given another Context.
 * Categories with no entry fall back to the general along-route radius.
 */
package d.a.a.v.searchradius;

import android.content.Context;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import com.obsatro.gplay.navapp.nds.R;

import app.context.SearchOptions.SearchArea;
import app.core.Place2.PlaceCategory;
import app.screen.NavUtils;
import app.util.CountryCodes.CountryCode;

import java.util.EnumMap;
import java.util.Map;

/**
 * Helper class to hold mapping between categories/countries and their search radii.
 */
public final class SearchRadiusConfig {
	public static final Map<CountryCode, Integer> categoryRadii;
	/**
	 * initRadii fills this with one entry per listed category. getRadius treats an empty map as
	 * not yet filled.
	 */
	public static final Map<PlaceCategory, Integer> poiRadii;

	static {
		Map<CountryCode, Integer> countryRadii = new EnumMap<>(CountryCode.class);
		categoryRadii = countryRadii;

		// An EnumMap keeps its entries in enum order and rejects null keys on put.
		Map<PlaceCategory, Integer> placeRadii = new EnumMap<>(PlaceCategory.class);
		poiRadii = placeRadii;
	}

	/**
	 * Reads 48 category attributes through putRadius. Each put is unconditional, so calling this
	 * again overwrites every entry with values from the new Context.
	 */
	public static void initRadii(Context ctx) {
		putRadius(ctx, PlaceCategory.AIRPORT, R.attr.navui_airport_along_route_search_radius);
		putRadius(ctx, PlaceCategory.AMUSEMENT_PARK, R.attr.navui_amusement_park_along_route_search_radius);
		putRadius(ctx, PlaceCategory.CAMPING_GROUND, R.attr.navui_camping_ground_along_route_search_radius);
		putRadius(ctx, PlaceCategory.CAR_DEALER, R.attr.navui_car_dealer_along_route_search_radius);
		putRadius(ctx, PlaceCategory.CAR_REPAIR_FACILITY, R.attr.navui_car_repair_facility_along_route_search_radius);
		putRadius(ctx, PlaceCategory.CARWASH, R.attr.navui_carwash_along_route_search_radius);
		putRadius(ctx, PlaceCategory.CASH_DISPENSER, R.attr.navui_cash_dispenser_along_route_search_radius);
		putRadius(ctx, PlaceCategory.CINEMA, R.attr.navui_cinema_along_route_search_radius);
		putRadius(ctx, PlaceCategory.CITY_CENTER, R.attr.navui_city_center_along_route_search_radius);
		putRadius(ctx, PlaceCategory.COMPANY, R.attr.navui_company_along_route_search_radius);
		putRadius(ctx, PlaceCategory.COURTHOUSE, R.attr.navui_courthouse_along_route_search_radius);
		putRadius(ctx, PlaceCategory.DENTIST, R.attr.navui_dentist_along_route_search_radius);
		putRadius(ctx, PlaceCategory.DOCTOR, R.attr.navui_doctor_along_route_search_radius);
		putRadius(ctx, PlaceCategory.EMBASSY, R.attr.navui_embassy_along_route_search_radius);
		putRadius(ctx, PlaceCategory.EXHIBITION_CENTER, R.attr.navui_exhibition_center_along_route_search_radius);
		putRadius(ctx, PlaceCategory.FERRY_TERMINAL, R.attr.navui_ferry_terminal_along_route_search_radius);
		putRadius(ctx, PlaceCategory.FIRESTATION, R.attr.navui_firestation_along_route_search_radius);
		putRadius(ctx, PlaceCategory.FRONTIER_CROSSING, R.attr.navui_frontier_crossing_along_route_search_radius);
		putRadius(ctx, PlaceCategory.GENERAL_PARKING, R.attr.navui_general_parking_along_route_search_radius);
		putRadius(ctx, PlaceCategory.GOLF_COURSE, R.attr.navui_golf_course_along_route_search_radius);
		putRadius(ctx, PlaceCategory.GOVERNMENT_OFFICE, R.attr.navui_government_office_along_route_search_radius);
		putRadius(ctx, PlaceCategory.HOSPITAL_OR_POLYCLINIC, R.attr.navui_hospital_or_polyclinic_along_route_search_radius);
		putRadius(ctx, PlaceCategory.HOTEL_OR_MOTEL, R.attr.navui_hotel_or_motel_along_route_search_radius);
		putRadius(ctx, PlaceCategory.LIBRARY, R.attr.navui_library_along_route_search_radius);
		putRadius(ctx, PlaceCategory.MUSEUM, R.attr.navui_museum_along_route_search_radius);
		putRadius(ctx, PlaceCategory.NIGHTLIFE, R.attr.navui_nightlife_along_route_search_radius);
		putRadius(ctx, PlaceCategory.OPEN_PARKING, R.attr.navui_open_parking_along_route_search_radius);
		putRadius(ctx, PlaceCategory.PARKING_GARAGE, R.attr.navui_parking_garage_along_route_search_radius);
		putRadius(ctx, PlaceCategory.PETROL_STATION, R.attr.navui_petrol_station_along_route_search_radius);
		putRadius(ctx, PlaceCategory.PHARMACY, R.attr.navui_pharmacy_along_route_search_radius);
		putRadius(ctx, PlaceCategory.PLACE_OF_WORSHIP, R.attr.navui_place_of_worship_along_route_search_radius);
		putRadius(ctx, PlaceCategory.POLICE_STATION, R.attr.navui_police_station_along_route_search_radius);
		putRadius(ctx, PlaceCategory.POSTOFFICE, R.attr.navui_postoffice_along_route_search_radius);
		putRadius(ctx, PlaceCategory.RAILWAY_STATION, R.attr.navui_railway_station_along_route_search_radius);
		// RECREATION is read from the park-and-recreation attribute. It is the one pair here whose
		// names differ.
		putRadius(ctx, PlaceCategory.RECREATION, R.attr.navui_park_and_recreation_area_along_route_search_radius);
		putRadius(ctx, PlaceCategory.RENT_CAR_FACILITY, R.attr.navui_rent_car_facility_along_route_search_radius);
		putRadius(ctx, PlaceCategory.REST_AREA, R.attr.navui_rest_area_along_route_search_radius);
		putRadius(ctx, PlaceCategory.RESTAURANT, R.attr.navui_restaurant_along_route_search_radius);
		putRadius(ctx, PlaceCategory.SHOP, R.attr.navui_shop_along_route_search_radius);
		putRadius(ctx, PlaceCategory.SHOPPING_CENTER, R.attr.navui_shopping_center_along_route_search_radius);
		putRadius(ctx, PlaceCategory.SPORTS_CENTRE, R.attr.navui_sports_centre_along_route_search_radius);
		putRadius(ctx, PlaceCategory.STADIUM, R.attr.navui_stadium_along_route_search_radius);
		putRadius(ctx, PlaceCategory.SWIMMING_POOL, R.attr.navui_swimming_pool_along_route_search_radius);
		putRadius(ctx, PlaceCategory.THEATRE, R.attr.navui_theatre_along_route_search_radius);
		putRadius(ctx, PlaceCategory.TOURIST_ATTRACTION, R.attr.navui_tourist_attraction_along_route_search_radius);
		putRadius(ctx, PlaceCategory.TOURIST_INFORMATION_OFFICE, R.attr.navui_tourist_information_office_along_route_search_radius);
		putRadius(ctx, PlaceCategory.VETERINARIAN, R.attr.navui_veterinarian_along_route_search_radius);
		putRadius(ctx, PlaceCategory.ZOO, R.attr.navui_zoo_along_route_search_radius);
	}

	/**
	 * Gets the configured radius.
	 *
	 * @param attr attribute resource value for the radius
	 * @return the configured radius.
	 */
	public static int getRadius(Context ctx, int attr) {
		// Passes -1 as the fallback, the same value the area overload returns for areas that have
		// no radius.
		return NavUtils.getAttrDataOrDefault(ctx, attr, -1);
	}

	/**
	 * Radius for a search area: along the route the category's own radius, near the destination the
	 * theme's near-destination radius; -1 for the other areas, which have no radius.
	 */
	public static int getRadius(Context ctx, SearchArea area, PlaceCategory category, CurrentPositionTask positionTask) {
		switch (area) {
			case ALONG_ROUTE:
				// The map is filled only while it is empty, so its values come from the first
				// caller's Context.
				if (poiRadii.isEmpty()) {
					initRadii(ctx);
				}
				// A null category, or one with no entry, gives null here, and so gets the general
				// radius below.
				Integer radius = category != null ? poiRadii.get(category) : null;
				// Example: AIRPORT has an entry, so its value is returned. A category outside the
				// 48 falls to navui_poi_along_route_search_radius, read with -1 as the fallback.
				return radius != null ? radius : getRadius(ctx, R.attr.navui_poi_along_route_search_radius);
			case NEAR_DESTINATION:
			// Both destination variants share one radius, and the category is ignored.
			case NEAR_DESTINATION_FIXED:
				return getRadius(ctx, R.attr.navui_poi_near_destination_search_radius);
			default:
				// Any other SearchArea constant gets -1 without reading the theme. A null area
				// throws NullPointerException at the switch.
				return -1;
		}
	}

	public static void putRadius(Context ctx, PlaceCategory category, int attr) {
		// Unlike the -1 used by getRadius(ctx, attr), a listed category whose lookup falls back is
		// stored with 1000.
		int defaultRadius = 1000;
		poiRadii.put(category, NavUtils.getAttrDataOrDefault(ctx, attr, defaultRadius));
	}
}
