package app.weather.forecast2;

/**
 * Compass wind direction system.
 * Each milestone has 22.5 degrees, dividing it to 16 general directions.
 */
public enum WindDirection {

    /**
     * Light, variable winds.
     */
    DirectionVariable,

    /**
     * North.
     */
    DirectionN,

    /**
     * North-northeast.
     */
    DirectionNNE,

    /**
     * Northeast.
     */
    DirectionNE,

    /**
     * East-northeast.
     */
    DirectionENE,

    /**
     * East.
     */
    DirectionE,

    /**
     * East-southeast.
     */
     DirectionESE,

    /**
     * Southeast.
     */
    DirectionSE,

    /**
     * South-southeast.
     */
    DirectionSSE,

    /**
     * South.
     */
    DirectionS,

    /**
     * South-southwest.
     */
    DirectionSSW,

    /**
     * Southwest.
     */
    DirectionSw,

    /**
     * West-southwest.
     */
    DirectionWSW,

    /**
     * West.
     */
    DirectionW,

    /**
     * West-northwest.
     */
    DirectionWNW,

    /**
     * Northwest.
     */
    DirectionNW,

    /**
     * North-northwest.
     */
     DirectionNNW,


}
