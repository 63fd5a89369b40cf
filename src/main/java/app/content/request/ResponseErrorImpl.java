/*
 * Error info carrying an enum error type and optional response error details. getProgress wraps
 * those details in Maybe and flatMaps to their numeric error code. The one-argument constructor
 * leaves the details null. The observers turn getErrorCode and getProgress into a
 * RequestException.
 */
package app.content.request;

import api.response.Response;
import app.core.model.VoiceService;
import app.data.Maybe;

public class ResponseErrorImpl<ET extends Enum<ET>> implements VoiceService.Callback2.ErrorInfo<ET>
{

    public final ET errorType;

    public final Response.ErrorInfo errorInformation;

    public ResponseErrorImpl(ET errorType)
    {
        this.errorType = errorType;
        this.errorInformation = null;
    }

    public ResponseErrorImpl(ET errorType, Response.ErrorInfo errorInformation)
    {
        this.errorType = errorType;
        this.errorInformation = errorInformation;
    }

    @Override
    public Maybe<Integer> getProgress()
    {
        return Maybe.of(errorInformation).flatMap(Response.ErrorInfo::getErrorCode);
    }

    @Override
    public ET getErrorCode()
    {
        return errorType;
    }

    @Override
    public String toString()
    {
        // Used for logging and debugging only; nothing here parses this text.
        return new StringBuilder().append("ResponseErrorImpl [ErrorType=").append(errorType)
                .append(", mErrorInformation=").append(errorInformation).append("]").toString();
    }

}
