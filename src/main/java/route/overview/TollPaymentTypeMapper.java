/*
 * Converts one toll payment method into a view payment type and adds it to a set given at
 * construction, so one mapper can gather every method of a route step into one shared set.
 */
package route.overview;

import app.core.value.RouteDetails;
import app.data.Mapper;
import app.navview.PaymentOptions;

import java.io.Serializable;
import java.util.Set;

public final class TollPaymentTypeMapper implements Mapper, Serializable {
    /**
     * The target set, which apply changes in place. It must be able to accept PaymentType values.
     */
    public final Set paymentTypes;

    public TollPaymentTypeMapper(Set paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    @Override
    public final Object apply(Object input) {
        Set paymentTypes = this.paymentTypes;
        RouteDetails.PaymentMethod paymentMethod = (RouteDetails.PaymentMethod) input;
        PaymentOptions.PaymentType paymentType;
        // Relies on the declaration order of PaymentMethod: ordinals 0 to 10 map one-to-one onto
        // the payment types, and any other value throws IllegalArgumentException.
        switch (paymentMethod.ordinal()) {
            case 0:
                paymentType = PaymentOptions.PaymentType.CASH_COINS_AND_BILLS;
                break;
            case 1:
                paymentType = PaymentOptions.PaymentType.CASH_BILLS_ONLY;
                break;
            case 2:
                paymentType = PaymentOptions.PaymentType.CASH_COINS_ONLY;
                break;
            case 3:
                paymentType = PaymentOptions.PaymentType.CASH_EXACT_CHANGE;
                break;
            case 4:
                paymentType = PaymentOptions.PaymentType.CREDIT_CARD;
                break;
            case 5:
                paymentType = PaymentOptions.PaymentType.DEBIT_CARD;
                break;
            case 6:
                paymentType = PaymentOptions.PaymentType.TRAVEL_CARD;
                break;
            case 7:
                paymentType = PaymentOptions.PaymentType.ETC;
                break;
            case 8:
                paymentType = PaymentOptions.PaymentType.ETC_TRANSPONDER;
                break;
            case 9:
                paymentType = PaymentOptions.PaymentType.ETC_VIDEO_CAMERA;
                break;
            case 10:
                paymentType = PaymentOptions.PaymentType.SUBSCRIPTION;
                break;
            default:
                throw new IllegalArgumentException("not recognized tollPaymentType: " + paymentMethod);
        }
        // Returns the Boolean from Set.add: true the first time a type goes in, false for a
        // duplicate. Two methods that map to the same type therefore leave one entry and give
        // false the second time.
        return paymentTypes.add(paymentType);
    }
}
