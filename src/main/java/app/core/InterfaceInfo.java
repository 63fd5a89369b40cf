package app.core;

import java.io.Serializable;

/**
 * Road data: id, name, functional class and road number. getRoadNumber returns a short, so numbers
 * are limited to 32767. The enums are listed from NO structure and MOTORWAY down to OTHER_ROAD.
 * Any code relying on ordinal() breaks if constants are reordered. Since the interface is
 * Serializable, such changes also affect stored forms.
 */
public interface InterfaceInfo extends Serializable
{

    /**
     * Get the ID of a {@link InterfaceInfo}.
     * 
     * @return The ID.
     */
    int getId();

    /**
     * Get the name of a {@link InterfaceInfo}.
     * 
     * @return The name.
     */
    String getName();
    
    /**
     * Get the functional class of a {@link InterfaceInfo}.
     * 
     * @return The function class.
     */
    FunctionalRoadClass getFunctionalClass();
    
    /**
     * Get the number of the road.
     * 
     * @return The road number.
     */
    short getRoadNumber();

    /**
     * Get the speed limit of the road in km/h.
     *
     * @return The speed limit.
     */
    short getSpeedLimit();
    
    /**
     * Enumeration for the type of road structure.
     */
    enum RoadStructure
    {
        /**
         * no structure
         */
        NO,
        
        /**
         * bridge
         */
        BRIDGE, 
        
        /**
         * overpass
         */
        OVERPASS,
        
        /**
         * underpass
         */
        UNDERPASS,
        
        /**
         * tunnel
         */
        TUNNEL
    };
    
    /**
     * Enumeration for the functional road class.
     */
    enum FunctionalRoadClass
    {
        /**
         * motorway
         */
        MOTORWAY,
        /**
         * major road with high importance
         */
        MAJOR_ROAD_OF_HIGH_IMPORTANCE,
        /**
         * other major road
         */
        OTHER_MAJOR_ROAD,
        /**
         * secondary road
         */
        SECONDARY_ROAD,
        /**
         * connecting road
         */
        CONNECTING_ROAD,
        /**
         * local road of major importance
         */
        LOCAL_ROAD_OF_MAJOR_IMPORTANCE,        
        /**
         * local road
         */
        LOCAL_ROAD,
        /**
         * destination road
         */
        DESTINATION_ROAD,
        /**
         * other road
         */
        OTHER_ROAD
    };
    
}
