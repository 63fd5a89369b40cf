/*
 * Extends Location2 with getters for station data: text fields, two int values, a Place2, payment
 * providers, and lists of FuelProfile, PaymentMethod, Attribute and SDK vehicle types.
 */
package app.core;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.util.List;

public interface FuelStationWaypoint extends Location2 {

  String getDescription();

  String getLabel();

  int getTravelTime();

  PoiAttributes getRouteProfile();

  int getDistance();

  Place2 getTimes();

  /**
   * Payment service providers.
   */
  List<PaymentProvider2> getPaymentProviders();

  Access getSummary();

  PoiOpeningHoursDetails getVehicleProfile();

  List<FuelProfile> getTrafficEvents();

  List<PaymentMethod> getViaPoints();

  List<Attribute> getTolls();

  List<VehicleProfileTask.VehicleProfile.VehicleType> getVehicleRestrictions();
}
