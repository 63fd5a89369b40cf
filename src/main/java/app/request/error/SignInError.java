/*
 * Sign-in failures, each returning the ErrorCode of the same name. It holds the fewest constants
 * of the request error enums.
 */
package app.request.error;

public enum SignInError implements ErrorCodeProvider<SignInError> {
    INTERNAL_ERROR(ErrorCode.INTERNAL_ERROR),
    NO_INTERNET_CONNECTION(ErrorCode.NO_INTERNET_CONNECTION),
    SERVER_INTERNAL_ERROR(ErrorCode.SERVER_INTERNAL_ERROR),
    NOT_SIGNED_IN(ErrorCode.NOT_SIGNED_IN);


    public final ErrorCode code;


    private SignInError(final ErrorCode errorCode) {
        this.code = errorCode;
    }

    @Override
    public ErrorCode errorCode() {
        return code;
    }
}
