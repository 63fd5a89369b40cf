/*
 * Failures of login requests, each mapped onto the ErrorCode of the same name. Callers that need
 * only the shared code can read errorCode() without knowing which kind of request failed.
 */
package app.request.error;

public enum LoginError implements ErrorCodeProvider<LoginError> {
    INTERNAL_ERROR(ErrorCode.INTERNAL_ERROR),
    INVALID_CREDENTIALS(ErrorCode.INVALID_CREDENTIALS),
    NO_INTERNET_CONNECTION(ErrorCode.NO_INTERNET_CONNECTION),
    SERVER_INTERNAL_ERROR(ErrorCode.SERVER_INTERNAL_ERROR),
    LOCAL_TIME_INVALID(ErrorCode.LOCAL_TIME_INVALID),
    API_DEPRECATED(ErrorCode.API_DEPRECATED),
    NOT_SIGNED_IN(ErrorCode.NOT_SIGNED_IN);

    public final ErrorCode code;


    private LoginError(final ErrorCode errorCode) {
        this.code = errorCode;
    }

    @Override
    public ErrorCode errorCode() {
        return code;
    }
}
