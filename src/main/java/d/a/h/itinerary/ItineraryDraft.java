package d.a.h.itinerary;

/**
 * A structure that contains the itinerary information that may be sent to
 * the server. Fields left <code>null</code> are not transmitted.
 */
public final class ItineraryDraft
{
  /**
   * Construct an instance of the <code>ItineraryDraft</code> structure.
   * @param name The value for the <code>name</code> field.
   * @param labels The value for the <code>labels</code> field.
   * @param starred The value for the <code>starred</code> field.
   * @param rank The value for the <code>rank</code> field.
   */
  public ItineraryDraft(String name, String [] labels, Boolean starred, Integer rank)
  {
    // Each null field is sent as a single false presence flag, so the server cannot tell it apart
    // from a field the caller chose to leave unchanged.
    this.name = name;
    this.labels = labels;
    this.starred = starred;
    // The rank is written as an unsigned 16-bit value.
    this.rank = rank;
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
