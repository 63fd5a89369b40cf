package d.a.h.itinerary;

/**
 * The male side of the <code>iItinerary</code> interface, receiving the
 * responses to itinerary requests.
 */
public interface ItineraryCallbacks
{
  /**
   * These values mirror ItineraryService, but __IS_MALE is true on this side.
   */
  public static final String __INTERFACE_NAME = "iItinerary";

  public static final int __INTERFACE_ID = 153;

  public static final boolean __IS_MALE = true;

  public static final boolean __IS_FEMALE = __IS_MALE == false;

  /**
   * The response carrying the list of itineraries.
   * @param result The result of the request.
   * @param itineraries The itineraries received.
   */
  public void Itineraries(short result, Itinerary [] itineraries);

  /**
   * The result of an itinerary operation.
   * @param result The result of the request.
   */
  public void Result(short result, short itineraryId);

  /**
   * The response carrying the location handles of an itinerary.
   * @param result The result of the request.
   * @param handles The location handles, or <code>null</code> if none were
   * sent.
   */
  public void Locations(short result, short locationCount, LocationHandle [] handles);

  /**
   * The result of a label operation.
   * @param result The result of the request.
   */
  public void LabelResult(short result, short labelId);

  /**
   * The response carrying the defined labels.
   * @param labels The labels, or <code>null</code> if none were sent.
   */
  public void Labels(short result, short labelId, String [] labels);

}
