/*
 * Failures of device requests, each returning the ErrorCode of the same name. Most codes, such as
 * NO_INTERNET_CONNECTION, are shared with the other request error enums.
 */
package app.request.error;

public enum DeviceError implements ErrorCodeProvider<DeviceError> {
    INTERNAL_ERROR(ErrorCode.INTERNAL_ERROR),
    NO_INTERNET_CONNECTION(ErrorCode.NO_INTERNET_CONNECTION),
    SERVER_INTERNAL_ERROR(ErrorCode.SERVER_INTERNAL_ERROR),
    /**
     * TOO_MANY_DEVICES is the only code here not used by another shown enum.
     */
    TOO_MANY_DEVICES(ErrorCode.TOO_MANY_DEVICES),
    LOCAL_TIME_INVALID(ErrorCode.LOCAL_TIME_INVALID),
    API_DEPRECATED(ErrorCode.API_DEPRECATED);

    public final ErrorCode code;


    private DeviceError(final ErrorCode errorCode) {
        this.code = errorCode;
    }

    @Override
    public ErrorCode errorCode() {
        return code;
    }
}
