package d.a.h.road;

/**
 * The PrilaRiaInfo is used to describe meta data of a road shield to a road number.
 */
public final class PrilaRiaInfo {

    /**
     * The country this road shield is valid for.
     */
    public final String country;

    /**
     * The state code this road shield is valid for.
     */
    public final String stateCode;

    /**
     * List of roads with their information.
     */
    public final RoadInfo[] roadShields;

    /**
     * Create a new instance with the given values.
     *
     * @param country
     *      The country this road shield is valid for.
     * @param stateCode
     *      The state code this road shield is valid for.
     * @param roadShields
     *      List of roads with their information.
     */
    public PrilaRiaInfo(String country, String stateCode, RoadInfo[] roadShields) {
       // Stored as given; nothing here checks that the country or state code is set.
       this.country    = country;
       this.stateCode  = stateCode;
       // The array is kept by reference, so changes by the caller show through.
       this.roadShields = roadShields;
    }

} // /PrilaRiaInfo
