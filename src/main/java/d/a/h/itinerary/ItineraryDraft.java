package d.a.h.itinerary;

/**
 * A structure that contains the itinerary information that may be sent to
 * the server. Fields left <code>null</code> are not transmitted.
 */
public final class ItineraryDraft
{
  /**
   * Construct an instance of the <code>ItineraryDraft</code> structure.
   * @param n The value for the <code>name</code> field.
   * @param l The value for the <code>labels</code> field.
   * @param s The value for the <code>starred</code> field.
   * @param r The value for the <code>rank</code> field.
   */
  public ItineraryDraft(String n, String [] l, Boolean s, Integer r)
  {
    // Each null field is sent as a single false presence flag, so the server cannot tell it apart
    // from a field the caller chose to leave unchanged.
    name = n;
    labels = l;
    starred = s;
    // The rank is written as an unsigned 16-bit value.
    rank = r;
  }

  /**
   * The name of this itinerary.
   */
  public final String name;

  /**
   * Labels associated with this itinerary.
   */
  public final String [] labels;

  /**
   * Starred status of this itinerary.
   */
  public final Boolean starred;

  /**
   * The rank of this itinerary.
   */
  public final Integer rank;

}
