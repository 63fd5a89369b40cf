/*
 * Helpers that turn failures and results into API responses.
 */
package app.content.external;

import api.response.Response;
import api.response.SimpleResponse;
import app.voice.external.Result2;

import kotlin.NoWhenBranchMatchedException;

public final class ResponseMappers {
    /**
     * Only InvalidMessageFailure maps to an UNSUPPORTED error; any other failure, and null too
     * since instanceof is false for it, throws NoWhenBranchMatchedException.
     */
    public static final <T> Response<T> toResponse(Result2.Failure error) {
        Response response;
        if (error instanceof Result2.Failure.InvalidMessageFailure) {
            response = SimpleResponse.error(Response.ResultCode.UNSUPPORTED);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return response;
    }

    public static final <T> Response<T> toOkResponse(T result) {
        return SimpleResponse.success(result);
    }

}
