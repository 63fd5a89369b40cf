/*
 * Maps a result code to a StorageError for storage tasks: ErrorMapper turns the code into an
 * ErrorCode, which is looked up among the StorageError values, with INTERNAL_ERROR as the
 * fallback.
 */
package app.auth.session;

import api.response.ErrorMapper;
import api.response.Response;
import app.content.request.Request2;
import app.request.error.ErrorCode;
import app.request.error.StorageError;
import app.screen.util.ScreenUtilKt;

public abstract class ErrorCodeTask<T, CT extends Request2> extends BaseTask<T, StorageError, CT> {
    @Override
    public StorageError mapErrorCode(Response.ResultCode resultCode) {
        ErrorCode errorCode = ErrorMapper.toRequestError(resultCode);
        return ScreenUtilKt.findItemByKey(StorageError.values(), errorCode).orElse(StorageError.INTERNAL_ERROR);
    }
}
