/*
 * Defines the read side of a call outcome: a ResultCode, an ok flag, the typed result and optional
 * error details, plus a hook that runs a callback.
 */
package api.response;

import app.data.Maybe;
import app.data.ValueConsumer;

import java.util.EnumSet;

public interface Response<T> {

    Response.ResultCode getCode();

    /**
     * Returns a Response so that calls can be chained.
     */
    Response<T> withCallback(ValueConsumer<T> callback);

    Response.ErrorInfo getErrorInfo();

    boolean isOk();

    T getResult();

    public interface ErrorInfo {

        Maybe<Integer> getErrorCode();
    }

    /**
     * OK is 0. The error codes are negative or positive numbers with gaps between them, so
     * ordinal() and value differ and code should compare value when matching numbers.
     */
    enum ResultCode {
        CONNECTION_ERROR(-100),
        REQUEST_EXECUTION_CANCELLED(-99),
        NOT_SIGNED_IN(-20),
        LOCAL_TIME_INVALID(-10),
        CONNECTOR_INTERNAL_ERROR(-3),
        UNSUPPORTED (-2),
        INVALID_FORMAT(-1),

        OK(0),
        ACCOUNT_ALREADY_EXISTS(1),
        SESSION_INVALID(2),
        SKU_INVALID(4),
        TRANSACTION_ID_LIMIT_REACHED(5),
        APPLICATION_ID_INVALID(6),
        ACCOUNT_ASSOCIATIONS_LIMIT(7),
        ENTITLEMENT_NOT_AVAILABLE(8),
        REQUEST_METHOD_INVALID(9),
        SERVER_INTERNAL_ERROR(10),
        REQUEST_PARAMETER_MISSING(11),
        MUID_INVALID(13),
        GATEWAY_TIMEOUT(15),
        VALIDATION_KEY_INVALID(20),
        PLATFORM_INVALID(21),
        LICENSE_INVALID(22),
        SESSION_TYPE_INVALID_ANONYMOUS(26),
        SESSION_TYPE_INVALID_AUTHENTICATED(27),
        CREDENTIALS_INVALID(28),
        ACCOUNT_CREATION_FAILED(29),
        API_DEPRECATED(999);

        public final int value;

        ResultCode(final int value) {
            this.value = value;
        }

        /**
         * Declared after the constants, so EnumSet.allOf sees every one of them, OK included.
         */
        public static final EnumSet<Response.ResultCode> ALL_CODES = EnumSet.allOf(Response.ResultCode.class);
    }
}
