/*
 * Translates a Response.ResultCode back into the app's ErrorCode using one fixed table, filled
 * once in the static block. toRequestError scans the table's entries for the one whose value
 * matches and returns its key.
 */
package api.response;

import api.response.Response.ResultCode;
import app.ui.search.AppUtilsKt;
import app.request.error.ErrorCode;
import app.data.Result2;

import java.util.EnumMap;
import java.util.Map;

public final class ErrorMapper {

    /**
     * Eleven entries, each with a distinct ResultCode value. So the reverse lookup finds at most
     * one match, whatever order EnumMap iterates in.
     */
    public static final EnumMap<ErrorCode, ResultCode> errorMap;

    static {

        errorMap = new EnumMap<>(ErrorCode.class);

        errorMap.put(ErrorCode.NOT_SIGNED_IN, ResultCode.NOT_SIGNED_IN);

        errorMap.put(ErrorCode.NO_INTERNET_CONNECTION, ResultCode.CONNECTION_ERROR);
        errorMap.put(ErrorCode.INVALID_CREDENTIALS, ResultCode.CREDENTIALS_INVALID);
        errorMap.put(ErrorCode.TOO_MANY_DEVICES, ResultCode.ACCOUNT_ASSOCIATIONS_LIMIT);
        errorMap.put(ErrorCode.LOCAL_TIME_INVALID, ResultCode.LOCAL_TIME_INVALID);
        errorMap.put(ErrorCode.ACCOUNT_USERNAME_EXISTS, ResultCode.ACCOUNT_ALREADY_EXISTS);
        errorMap.put(ErrorCode.ACCOUNT_CREATION_FAILED, ResultCode.ACCOUNT_CREATION_FAILED);
        errorMap.put(ErrorCode.DEVICE_ACCOUNT_REQUIRED, ResultCode.SESSION_TYPE_INVALID_AUTHENTICATED);
        errorMap.put(ErrorCode.USER_ACCOUNT_REQUIRED, ResultCode.SESSION_TYPE_INVALID_ANONYMOUS);
        errorMap.put(ErrorCode.API_DEPRECATED, ResultCode.API_DEPRECATED);
        errorMap.put(ErrorCode.SERVER_INTERNAL_ERROR, ResultCode.SERVER_INTERNAL_ERROR);
    }

    /**
     * OK has no error counterpart and is rejected. A null code throws NullPointerException from
     * equals. For example, CREDENTIALS_INVALID yields INVALID_CREDENTIALS, while GATEWAY_TIMEOUT,
     * which is not in the table, yields INTERNAL_ERROR.
     */
    public static ErrorCode toRequestError(final ResultCode code) {
        if (code.equals(ResultCode.OK)) {
            throw new IllegalArgumentException("Cannot convert OK to RequestError");
        }

        // Reverse lookup: the error code whose mapped result code matches, else INTERNAL_ERROR
        return ((Result2<Map.Entry<ErrorCode, ResultCode>>) AppUtilsKt.findFirstMatching(errorMap.entrySet(), new ErrorCodeFilter(code)))
                .map(Map.Entry::getKey)
                .orElse(ErrorCode.INTERNAL_ERROR);
    }

}
