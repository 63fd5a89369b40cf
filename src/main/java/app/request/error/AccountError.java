/*
 * Failures of account requests, each bound to one shared ErrorCode that errorCode() returns.
 * USERNAME_EXISTS maps to ACCOUNT_USERNAME_EXISTS, the only constant whose code name differs from
 * its own.
 */
package app.request.error;

public enum AccountError implements ErrorCodeProvider<AccountError> {
    INTERNAL_ERROR(ErrorCode.INTERNAL_ERROR),
    NO_INTERNET_CONNECTION(ErrorCode.NO_INTERNET_CONNECTION),
    SERVER_INTERNAL_ERROR(ErrorCode.SERVER_INTERNAL_ERROR),
    LOCAL_TIME_INVALID(ErrorCode.LOCAL_TIME_INVALID),
    USERNAME_EXISTS(ErrorCode.ACCOUNT_USERNAME_EXISTS),
    ACCOUNT_CREATION_FAILED(ErrorCode.ACCOUNT_CREATION_FAILED),
    DEVICE_ACCOUNT_REQUIRED(ErrorCode.DEVICE_ACCOUNT_REQUIRED),
    API_DEPRECATED(ErrorCode.API_DEPRECATED);

    public final ErrorCode code;


    private AccountError(final ErrorCode errorCode) {
        this.code = errorCode;
    }

    @Override
    public ErrorCode errorCode() {
        return code;
    }
}
