package app.content.external;

import api.response.Response;
import api.response.ResponseImpl;
import app.voice.external.ExternalContentResponse;

import kotlin.NoWhenBranchMatchedException;

public final class ResponseMappers {
    /**
     * Only an invalid message failure is mapped, to UNSUPPORTED; any other error kind throws
     * NoWhenBranchMatchedException.
     */
    public static final Response toResponse(ExternalContentResponse.Error error) {
        Response response;
        if (error instanceof ExternalContentResponse.Error.InvalidMessageFailure) {
            response = ResponseImpl.generateErrorResponse(Response.Code.UNSUPPORTED);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return response;
    }

}
