/*
 * Function object that casts its argument to a Result2 failure and hands it to
 * ResponseMappers.toResponse. An argument of any other type throws ClassCastException. The
 * constructor records it as a one-argument reference to that method.
 */
package app.content.external;

import api.response.ContentFile;
import api.response.Response;
import app.voice.external.Result2;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ErrorToResponseMapper extends FunctionReferenceImpl implements Function1 {
    public static final ErrorToResponseMapper INSTANCE = new ErrorToResponseMapper();

    @Override
    public Response<List<? extends ContentFile>> invoke(Object error) {
        return ResponseMappers.toResponse((Result2.Failure) error);
    }

    public ErrorToResponseMapper() {
        super(1, ResponseMappers.class, "toResponse",
                "toResponse(Lcom/obsatro/navui/contentkit/ext/ExternalContentResponse$Error;)Lcom/obsatro/navui/mobilecontentkit/lcmsconnector/Response;",
                1);
    }
}
