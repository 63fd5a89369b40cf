/*
 * Pairs each pin kind with three pin resources and hands them out as the start, end and via pins
 * of a route source.
 */
package app.map.defaultmap;

import app.context.RouteTypes.PinDetails;
import app.context.RouteTypes.RouteSource;

public enum PinType implements RouteSource {
    /**
     * Each constant lists its plain, green-badge and red-badge resources in that constructor
     * order.
     */
    REGULAR_PIN(PinResource.REGULAR_PIN, PinResource.REGULAR_PIN_WITH_GREEN_AVAILABILITY_BADGE, PinResource.REGULAR_PIN_WITH_RED_AVAILABILITY_BADGE),
    PAYMENT_PROVIDER_TEST_PIN(PinResource.PAYMENT_PROVIDER_TEST_PIN, PinResource.PAYMENT_PROVIDER_TEST_PIN_WITH_GREEN_AVAILABILITY_BADGE, PinResource.PAYMENT_PROVIDER_TEST_PIN_WITH_RED_AVAILABILITY_BADGE);

    /**
     * Returned by getStart, so a route start shows the plain pin.
     */
    public final PinResource regularPin;
    /**
     * Returned by getEnd, so a route end shows the green-badge variant.
     */
    public final PinResource greenBadgePin;
    /**
     * Returned by getVia, so via points show the red-badge variant.
     */
    public final PinResource redBadgePin;

    private PinType(final PinResource regularPin, final PinResource greenBadgePin,
                    final PinResource redBadgePin) {
        this.regularPin = regularPin;
        this.greenBadgePin = greenBadgePin;
        this.redBadgePin = redBadgePin;
    }

    @Override
    public PinDetails getEnd() {
        return greenBadgePin;
    }

    @Override
    public PinDetails getStart() {
        return regularPin;
    }

    @Override
    public PinDetails getVia() {
        return redBadgePin;
    }
}
