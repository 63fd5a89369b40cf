package app.core.value;

import app.util.CountryCodes;

/**
 * Status of a trip: its id, whether it was restored and its source kind.
 */
public interface TripStatus  {

  /**
   * Id of the trip this status belongs to.
   */
  String getTripId();

  boolean isRestored();

  CountryCodes.CountryCode getSourceKind();
}
