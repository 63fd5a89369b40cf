/*
 * Failures of storage requests, each returning the ErrorCode of the same name. This is the error
 * type of TransferListeners.ResultListener's callback, and INSUFFICIENT_STORAGE_SPACE_AVAILABLE is
 * its one code not used by another shown enum.
 */
package app.request.error;

public enum StorageError implements ErrorCodeProvider<StorageError> {
    INTERNAL_ERROR(ErrorCode.INTERNAL_ERROR),
    NO_INTERNET_CONNECTION(ErrorCode.NO_INTERNET_CONNECTION),
    SERVER_INTERNAL_ERROR(ErrorCode.SERVER_INTERNAL_ERROR),
    LOCAL_TIME_INVALID(ErrorCode.LOCAL_TIME_INVALID),
    INSUFFICIENT_STORAGE_SPACE_AVAILABLE(
            ErrorCode.INSUFFICIENT_STORAGE_SPACE_AVAILABLE
    ),
    API_DEPRECATED(ErrorCode.API_DEPRECATED);

    public final ErrorCode code;


    private StorageError(final ErrorCode errorCode) {
        this.code = errorCode;
    }

    @Override
    public ErrorCode errorCode() {
        return code;
    }
}
