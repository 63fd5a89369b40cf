package app.content.external;

import api.response.ContentFile;
import api.response.Response;
import app.voice.external.ExternalContentResponse;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function object forwarding an external error to ResponseMappers.toResponse.
 */
public final class ErrorToResponseMapper extends FunctionReferenceImpl implements Function1<ExternalContentResponse.Error, Response<List<? extends ContentFile>>> {
    public static final ErrorToResponseMapper INSTANCE = new ErrorToResponseMapper();

    @Override
    public Response<List<? extends ContentFile>> invoke(ExternalContentResponse.Error error) {
        return ResponseMappers.toResponse(error);
    }

    public ErrorToResponseMapper() {
        // The name and signature strings describe the forwarded function and must stay in step
        // with it.
        super(1, ResponseMappers.class, "toResponse",
                "toResponse(Lcom/obsatro/navui/contentkit/ext/ExternalContentResponse$Error;)Lcom/obsatro/navui/mobilecontentkit/lcmsconnector/Response;",
                1);
    }
}
