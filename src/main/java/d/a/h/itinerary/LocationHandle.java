package d.a.h.itinerary;

/**
 * A location handle and its type, as received through the iItinerary
 * interface.
 */
public final class LocationHandle
{
  /**
   * Construct an instance of the <code>LocationHandle</code> structure.
   * @param h The value for the <code>locationHandle</code> field.
   * @param t The value for the <code>type</code> field.
   */
  public LocationHandle(long h, short t)
  {
    // The handle is read as an unsigned 32-bit value and the type as an unsigned 8-bit value.
    locationHandle = h;
    type = t;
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
