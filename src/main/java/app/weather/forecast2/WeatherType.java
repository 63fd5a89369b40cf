package app.weather.forecast2;

/**
 * Weather type is an overall classification of the weather at any given time.<br>
 * It is only a generic representation of weather and <br>
 * may not provide enough details to get the full picture.
 */
public enum WeatherType {

    /**
     * Mist or very light drizzle.
     */
    RAIN_LIGHT,

    /**
     * Rain from regular clouds.
     */
    RAIN,

    /**
     * Thunderstorm.
     */
    RAIN_THUNDER,

    /**
     * Light snow.
     */
    SNOW_LIGHT,

    /**
     * Heavy snow.
     */
    SNOW_HEAVY,

    /**
     * Strong convective storms produce hail.
     */
    HAIL,

    /**
     * Easily supercooled raindrops, near the ground, trigger sleet.
     */
    SLEET,

    /**
     * Heavy rain, thunder-thunderstorms.
     */
    STORM,

    /**
     * Fog is a visible aerosol of humidity near the ground, decreasing the visibility.
     */
    FOG,

    /**
     * Frost is a thin layer of ice on a solid surface.
     */
    FROST,

    /**
     * The sky is mostly clear of clouds.
     */
    CLEAR_SKY,

    /**
     * The sky is partly covered with clouds.
     */
    PARTLY_CLOUDY,

    /**
     * Heavy clouds covering most of the sky.
     */
    CLOUDY
}
