package d.a.h.road;

/**
 * Data type describing a road shield with enhanced information.
 */
public final class RoadInfo {

    /**
     * Number of the road.
     */
    public final String roadNumber;

    /**
     * Type of the road.
     */
    public final short roadType;

    /**
     * Prefix and suffix information.
     */
    public final RoadAffix[] affixes;

    /**
     * Identification for the icon associated with the given road.
     */
    public final String iconSetId;

    /**
     * Create a new instance with the given values.
     *
     * @param roadNumber
     *      Number of the road.
     * @param roadType
     *      Type of the road.
     * @param affixes
     *      Prefix and suffix information.
     * @param iconSetId
     *      Identification for the icon associated with the given road.
     */
    public RoadInfo(String roadNumber, short roadType, RoadAffix[] affixes, String iconSetId) {
       // Arrays and strings are stored by reference as given, with no copy or null check.
       this.roadNumber = roadNumber;
       this.roadType   = roadType;
       // Each affix carries its own type, so prefixes and suffixes share one array.
       this.affixes    = affixes;
       this.iconSetId  = iconSetId;
    }

} // /RoadInfo
