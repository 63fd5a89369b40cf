package app.weather.forecast2;

/**
 * Ultraviolet (UV) index levels.
 */
public enum UvIndex {
    //Low risk
    /**
     * Exposure of the average fair-skinned person to solar radiation results in no skin sunburn and no eye damage.
     */
    Low1,

    /**
     * Exposure of the average fair-skinned person to solar radiation results in no skin sunburn and no eye damage.
     */
    Low2,

    //Moderate risk
    /**
     * Exposure of the average fair-skinned person to solar radiation results in sunburn unless skin is protected.<br>
     * Damage to the eyes can occur.
     */
    Moderate3,

    /**
     * Exposure of the average fair-skinned person to solar radiation results in sunburn unless skin is protected.<br>
     * Damage to the eyes can occur.
     */
    Moderate4,

    /**
     * Exposure of the average fair-skinned person to solar radiation results in sunburn unless skin is protected.<br>
     * Damage to the eyes can occur.
     */
    Moderate5,

    //High Risk
    /**
     * Exposure of the average fair-skinned person to solar radiation results in rapid sunburn.<br>
     * Damage to the eyes can occur.
     */
    High6,

    /**
     * Exposure of the average fair-skinned person to solar radiation results in rapid sunburn.<br>
     * Damage to the eyes can occur.
     */
    High7,

    //Very High Risk
    /**
     * Exposure of the average fair-skinned person to solar radiation results in very rapid sunburn.<br>
     * Damage to the eyes can occur.
     */
    VeryHigh8,

    /**
     * Exposure of the average fair-skinned person to solar radiation results in very rapid sunburn.<br>
     * Damage to the eyes can occur.
     */
    VeryHigh9,

    /**
     * Exposure of the average fair-skinned person to solar radiation results in very rapid sunburn.<br>
     * Damage to the eyes can occur.
     */
    VeryHigh10,

    //Extreme
    /**
     * Extreme risk of harm from unprotected sun exposure.<br>
     * Take all precautions, as unprotected skin and eyes, can burn rather quickly.
     */
    Extreme11
}
