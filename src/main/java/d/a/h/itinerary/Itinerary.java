package d.a.h.itinerary;

/**
 * The structure containing the information received about an itinerary.
 */
public final class Itinerary
{
  /**
   * Construct an instance of the <code>Itinerary</code> structure.
   * @param n The value for the <code>name</code> field.
   * @param l The value for the <code>labels</code> field.
   * @param s The value for the <code>starred</code> field.
   * @param r The value for the <code>rank</code> field.
   * @param c The value for the <code>created</code> field.
   * @param m The value for the <code>lastModified</code> field.
   */
  public Itinerary(String n, String [] l, boolean s, int r, long c, long m)
  {
    // The labels array is kept as given, not copied, so changes the caller makes to it show
    // through this object.
    name = n;
    labels = l;
    starred = s;
    rank = r;
    // Both timestamps are read off the wire as unsigned 32-bit values, so they lie in 0 to
    // 4294967295.
    created = c;
    lastModified = m;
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
