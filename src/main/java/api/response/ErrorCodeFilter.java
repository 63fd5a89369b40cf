package api.response;

import app.data.Predicate;

import java.util.Map;

/**
 * Matches map entries whose value is the given error code
 */
public final class ErrorCodeFilter implements Predicate {

    public final Response.ResultCode errorCode;

    @Override
    public final boolean test(Object obj) {
        Response.ResultCode code = errorCode;
        // Compares by reference, so only the same code instance matches.
        return ((Map.Entry) obj).getValue() == code;
    }

    public ErrorCodeFilter(Response.ResultCode errorCode) {
        super();
        this.errorCode = errorCode;
    }
}
