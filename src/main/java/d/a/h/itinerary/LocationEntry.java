package d.a.h.itinerary;

/**
 * A location of an itinerary, as sent to the server through the iItinerary
 * interface.
 */
public final class LocationEntry
{
  /**
   * Construct an instance of the <code>LocationEntry</code> structure.
   * @param locationHandle The value for the <code>locationHandle</code> field.
   * @param type The value for the <code>type</code> field.
   * @param name The value for the <code>name</code> field.
   */
  public LocationEntry(long locationHandle, short type, String name)
  {
    // The handle is written as an unsigned 32-bit value and the type as an unsigned 8-bit value; a
    // null name is sent as an absent field.
    this.locationHandle = locationHandle;
    this.type = type;
    this.name = name;
  }

  /**
   * The handle of this location.
   */
  public final long locationHandle;

  /**
   * The type of this location.
   */
  public final short type;

  /**
   * The optional name of this location.
   */
  public final String name;

}
