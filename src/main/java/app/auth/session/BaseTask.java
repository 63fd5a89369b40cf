/*
 * Base for tasks that finish with a Response: deliver passes the result to deliverValue on
 * success, and on failure builds an error from the subclass's mapErrorCode result and the
 * response's error info.
 */
package app.auth.session;

import api.response.Response;
import app.content.request.Request2;
import app.content.request.ResponseErrorImpl;
import app.content.request.Session;

public abstract class BaseTask<T, ET extends Enum<ET>, CT extends Request2> extends Session<T, ET, CT> {
    public void deliver(Response<T> response) {
        if (response.isOk()) {
            deliverValue(response.getResult());
        } else {
            ET error = mapErrorCode(response.getCode());
            Response.ErrorInfo errorInfo = response.getErrorInfo();
            deliverError(new ResponseErrorImpl<>(error, errorInfo));
        }
    }

    public abstract ET mapErrorCode(Response.ResultCode resultCode);
}
