/*
 * A Response whose fields are all final and whose success depends only on whether the code equals
 * OK. The static factories cover the usual cases: success for a value, error for a bare code, and
 * errorWith for a code with details.
 */
package api.response;

import app.data.ValueConsumer;

public class SimpleResponse<T> implements Response<T> {

    public final T result;
    public final Response.ErrorInfo errorInfo;
    public final boolean ok;
    public final Response.ResultCode code;

    /**
     * Writing OK.equals(code) keeps a null code from throwing; such a response is simply not ok.
     * On success errorInfo is dropped, and on failure result is dropped. So
     * success(x).getErrorInfo() and error(c).getResult() both return null.
     */
    public SimpleResponse(final Response.ResultCode code, final T result, final Response.ErrorInfo errorInfo) {
        this.code = code;
        this.ok = Response.ResultCode.OK.equals(code);
        if (this.ok) {
            this.result = result;
            this.errorInfo = null;
        } else {
            this.result = null;
            this.errorInfo = errorInfo;
        }
    }

    public static <T> Response<T> success(final T result) {
        return new SimpleResponse<>(Response.ResultCode.OK, result, null);
    }

    /**
     * Passing OK here yields an ok response whose result is null.
     */
    public static <T> Response<T> error(final Response.ResultCode resultCode) {
        return errorWith(resultCode, null);
    }

    public static <T> Response<T> errorWith(final Response.ResultCode resultCode, final Response.ErrorInfo errorInfo) {
        return new SimpleResponse<>(resultCode, null, errorInfo);
    }

    @Override
    public Response.ResultCode getCode() {
        return code;
    }

    @Override
    public Response<T> withCallback(final ValueConsumer<T> callback) {
        // On failure the callback is skipped silently. Returning this lets the caller keep working
        // with the same response.
        if (ok) {
            callback.accept(result);
        }
        return this;
    }

    @Override
    public Response.ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    @Override
    public boolean isOk() {
        return ok;
    }

    @Override
    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ResponseImpl{");
        sb.append("mOk=").append(ok);
        sb.append(", mCode=").append(code);
        sb.append(", mResult=").append(result);
        sb.append(", mErrorInformation=").append(errorInfo);
        sb.append('}');
        return sb.toString();
    }
}
