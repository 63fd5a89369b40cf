/*
 * Holds a nullable error code and exposes it, wrapped in Maybe, through getErrorCode.
 */
package api.response;

import app.data.Maybe;
import app.util.DebugFlags;

/**
 * Basic default implementer of the {@link
 * Response.ErrorInfo} interface
 */
public class ErrorResult implements Response.ErrorInfo {

    public final Integer code;

    @Override
    public Maybe<Integer> getErrorCode() {
        // Maybe.of receives the raw field, which may be null.
        return Maybe.of(this.code);
    }

    public ErrorResult(Integer code, Integer subcode) {
        super();

        if (code == null) {
            boolean debugMissingCode = DebugFlags.DEBUG_MISSING_CODE;
        }

        this.code = code;
    }
}
