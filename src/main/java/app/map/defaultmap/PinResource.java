package app.map.defaultmap;

import android.util.Pair;

import app.context.RouteTypes;

/**
 * The pin images of a POI marker: the pin and shield file names (drawables in res) and their
 * anchors, each anchor as a fraction (x, y) of the image size.
 */
public enum PinResource implements RouteTypes.PinDetails {
    REGULAR_PIN("map_pin_regular.png", "map_pin_shield_regular.png"),
    REGULAR_PIN_WITH_GREEN_AVAILABILITY_BADGE("map_pin_regular_green_badge.png", "map_pin_shield_regular.png"),
    REGULAR_PIN_WITH_RED_AVAILABILITY_BADGE("map_pin_regular_red_badge.png", "map_pin_shield_regular.png"),
    PAYMENT_PROVIDER_TEST_PIN("map_pin_payment_test.png", "map_pin_shield_payment_test.png"),
    PAYMENT_PROVIDER_TEST_PIN_WITH_GREEN_AVAILABILITY_BADGE("map_pin_payment_test_green_badge.png", "map_pin_shield_payment_test.png"),
    PAYMENT_PROVIDER_TEST_PIN_WITH_RED_AVAILABILITY_BADGE("map_pin_payment_test_red_badge.png", "map_pin_shield_payment_test.png");

    /** The pin stands on the map point with the middle of its bottom edge. */
    private static final Pair<Double, Double> PLACEMENT_ANCHOR = new Pair<>(0.5d, 1.0d);
    /** Icon and shield sit centred in the pin's round head. */
    private static final Pair<Double, Double> HEAD_ANCHOR = new Pair<>(0.5d, 0.4d);

    public final String pinFilename;
    public final String shieldFilename;

    PinResource(final String pinFilename, final String shieldFilename) {
        this.pinFilename = pinFilename;
        this.shieldFilename = shieldFilename;
    }

    @Override
    public String getPinFilename() {
        return pinFilename;
    }

    @Override
    public String getShieldFilename() {
        return shieldFilename;
    }

    @Override
    public Pair<Double, Double> getPlacementAnchor() {
        return PLACEMENT_ANCHOR;
    }

    @Override
    public Pair<Double, Double> getIconAnchor() {
        return HEAD_ANCHOR;
    }

    @Override
    public Pair<Double, Double> getShieldAnchor() {
        return HEAD_ANCHOR;
    }
}
