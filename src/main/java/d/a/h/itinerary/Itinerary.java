package d.a.h.itinerary;

/**
 * The structure containing the information received about an itinerary.
 */
public final class Itinerary
{
  /**
   * Construct an instance of the <code>Itinerary</code> structure.
   * @param name The value for the <code>name</code> field.
   * @param labels The value for the <code>labels</code> field.
   * @param starred The value for the <code>starred</code> field.
   * @param rank The value for the <code>rank</code> field.
   * @param created The value for the <code>created</code> field.
   * @param lastModified The value for the <code>lastModified</code> field.
   */
  public Itinerary(String name, String [] labels, boolean starred, int rank, long created, long lastModified)
  {
    // The labels array is kept as given, not copied, so changes the caller makes to it show
    // through this object.
    this.name = name;
    this.labels = labels;
    this.starred = starred;
    this.rank = rank;
    // Both timestamps are read off the wire as unsigned 32-bit values, so they lie in 0 to
    // 4294967295.
    this.created = created;
    this.lastModified = lastModified;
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
  public final boolean starred;

  /**
   * The rank of this itinerary.
   */
  public final int rank;

  /**
   * The creation timestamp of this itinerary.
   */
  public final long created;

  /**
   * The most recent modification timestamp of this itinerary.
   */
  public final long lastModified;

}
