/*
 * Wraps its argument, cast to a list of ContentFile, in a success response. It builds the response
 * itself with SimpleResponse.success, which matches ResponseMappers.toOkResponse, and its
 * constructor records it as a reference to that method.
 */
package app.content.external;

import api.response.ContentFile;
import api.response.Response;
import api.response.SimpleResponse;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OkResponseMapper extends FunctionReferenceImpl implements Function1 {
    public static final OkResponseMapper INSTANCE = new OkResponseMapper();

    @Override
    public Response<List<? extends ContentFile>> invoke(Object items) {
        return SimpleResponse.success((List<? extends ContentFile>) items);
    }

    public OkResponseMapper() {
        super(1, ResponseMappers.class, "toOkResponse",
                "toOkResponse(Ljava/lang/Object;)Lcom/obsatro/navui/mobilecontentkit/lcmsconnector/Response;", 1);
    }

}
