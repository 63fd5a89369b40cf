package route.instruction;

/**
 * Provides the specification for RouteInfo attribute request from a RouteInfo handler. The names of these enums
 * describe what the attribute does. The enum string gives the full and correct attribute name.
 */
public enum InstructionAttribute {
    /**
     * Handle of the alternative route which the instruction belongs to.
     */
    ALTERNATIVE_ROUTE_HANDLE("alternativeRouteHandle"),
    /**
     * Offset of decision point on reference route.
     */
    ROUTE_OFFSET_REFERENCE_ROUTE("routeOffsetReferenceRoute"),
    /**
     * Offset of decision point on alternative route.
     */
    ROUTE_OFFSET_ALTERNATIVE_ROUTE("routeOffsetAlternativeRoute"),
    /**
     * Distance to decision point.
     */
    DISTANCE_TO_DECISION_POINT("distanceToDecisionPoint"),
    /**
     * Wgs84 Coordinate latitude.
     */
    COORDINATE_LATITUDE("wgs84CoordinateLat"),
    /**
     * Wgs84 Coordinate longitude.
     */
    COORDINATE_LONGITUDE("wgs84CoordinateLon"),
    /**
     * Country code for the reference route.
     */
    COUNTRY_CODE_REFERENCE_ROUTE("countryCodeReferenceRoute"),
    /**
     * Country code for the alternative route.
     */
    COUNTRY_CODE_ALTERNATIVE_ROUTE("countryCodeAlternativeRoute"),
    /**
     * Region code for the reference route.
     */
    STATE_CODE_REFERENCE_ROUTE("stateCodeReferenceRoute"),
    /**
     * Region code for the alternative route.
     */
    STATE_CODE_ALTERNATIVE_ROUTE("stateCodeAlternativeRoute"),
    /**
     * Instruction type of next instruction for reference route.
     */
    INSTRUCTION_TYPE_REFERENCE_ROUTE("instructionTypeReferenceRoute"),
    /**
     * Instruction type of next instruction for alternative route.
     */
    INSTRUCTION_TYPE_ALTERNATIVE_ROUTE("instructionTypeAlternativeRoute"),
    /**
     * Driving side.
     */
    DRIVING_SIDE("drivingSide"),
    /**
     * Signpost text of road that originates from the junction for reference route.
     */
    SIGNPOST_TEXT_REFERENCE_ROUTE("signpostTextReferenceRoute"),
    /**
     * Signpost text of road that originates from the junction for alternative route.
     */
    SIGNPOST_TEXT_ALTERNATIVE_ROUTE("signpostTextAlternativeRoute"),
    /**
     * Nuance phonetic signpost text of road that originates from the junction for reference route.
     */
    NUANCE_PHONETIC_SIGNPOST_TEXT_REFERENCE_ROUTE("nuancePhoneticSignpostTextReferenceRoute"),
    /**
     * Nuance phonetic signpost text of road that originates from the junction for alternative route.
     */
    NUANCE_PHONETIC_SIGNPOST_TEXT_ALTERNATIVE_ROUTE("nuancePhoneticSignpostTextAlternativeRoute"),
    /**
     * Nuance familiar language code of road that originates from the junction for reference route.
     */
    NUANCE_FAMILIAR_NAME_LANGUAGE_CODE_REFERENCE_ROUTE("nuanceFamiliarNameLanguageCodeReferenceRoute"),
    /**
     * Nuance familiar language code of road that originates from the junction for alternative route.
     */
    NUANCE_FAMILIAR_NAME_LANGUAGE_CODE_ALTERNATIVE_ROUTE("nuanceFamiliarNameLanguageCodeAlternativeRoute"),
    /**
     * Junction type for reference route.
     */
    JUNCTION_TYPE_REFERENCE_ROUTE("junctionTypeReferenceRoute"),
    /**
     * Junction type for alternative route.
     */
    JUNCTION_TYPE_ALTERNATIVE_ROUTE("junctionTypeAlternativeRoute"),
    /**
     * Turn angle for reference route.
     */
    TURN_ANGLE_REFERENCE_ROUTE("turnAngleReferenceRoute"),
    /**
     * Turn angle for alternative route.
     */
    TURN_ANGLE_ALTERNATIVE_ROUTE("turnAngleAlternativeRoute"),
    /**
     * Roundabout exit number for reference route.
     */
    ROUNDABOUT_EXIT_NUMBER_REFERENCE_ROUTE("roundaboutExitNumberReferenceRoute"),
    /**
     * Roundabout exit number for alternative route.
     */
    ROUNDABOUT_EXIT_NUMBER_ALTERNATIVE_ROUTE("roundaboutExitNumberAlternativeRoute"),
    /**
     * Maneuver length for reference route.
     */
    MANEUVER_LENGTH_REFERENCE_ROUTE("maneuverLengthReferenceRoute"),
    /**
     * Maneuver length for alternative route.
     */
    MANEUVER_LENGTH_ALTERNATIVE_ROUTE("maneuverLengthAlternativeRoute"),
    /**
     * If the road for the reference route is a toll road.
     */
    TOLL_ROAD_REFERENCE_ROUTE("tollRoadReferenceRoute"),
    /**
     * If the road for alternative route is a toll road.
     */
    TOLL_ROAD_ALTERNATIVE_ROUTE("tollRoadAlternativeRoute"),
    /**
     * The lane guidance distance
     */
    LANE_GUIDANCE_DISTANCE("laneGuidanceDistance"),
    /**
     * The lane guidance bit masks for possible drive directions per lane.
     */
    LANE_GUIDANCE_DIRECTIONS("laneGuidanceDirections"),
    /**
     * The lane guidance divider indicators
     */
    LANE_GUIDANCE_DIVIDERS("laneGuidanceDividers"),
    /**
     * The lane guidance bit masks for resulting drive direction per lane for given reference route.
     */
    LANE_GUIDANCE_DIRECTION_TO_FOLLOW_REFERENCE_ROUTE("laneGuidanceDirectionToFollowReferenceRoute"),
    /**
     * The lane guidance bit masks for resulting drive direction per lane for given alternative route.
     */
    LANE_GUIDANCE_DIRECTION_TO_FOLLOW_ALTERNATIVE_ROUTE("laneGuidanceDirectionToFollowAlternativeRoute");

    /**
     * Name sent to the route info service for this attribute. buildColumns joins these names in
     * declaration order, and onResult reads the result by that same position. Reordering,
     * inserting or removing a constant therefore shifts every index read in
     * DecisionPointQueryHandler.
     */
    public final String attributeName;

    /**
     * Each constant passes its column name here. The name has to match the service's spelling
     * exactly, since it is sent verbatim.
     */
    InstructionAttribute(String attribute) {
        attributeName = attribute;
    }
}
