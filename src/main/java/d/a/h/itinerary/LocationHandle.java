package d.a.h.itinerary;

/**
 * A location handle and its type, as received through the iItinerary
 * interface.
 */
public final class LocationHandle
{
  /**
   * Construct an instance of the <code>LocationHandle</code> structure.
   * @param locationHandle The value for the <code>locationHandle</code> field.
   * @param type The value for the <code>type</code> field.
   */
  public LocationHandle(long locationHandle, short type)
  {
    // The handle is read as an unsigned 32-bit value and the type as an unsigned 8-bit value.
    this.locationHandle = locationHandle;
    this.type = type;
  }

  /**
   * The handle of this location.
   */
  public final long locationHandle;

  /**
   * The type of this location.
   */
  public final short type;

}
