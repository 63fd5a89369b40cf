/*
 * Requests a session from the repository and, on success, sends a GET for the DAM session with the
 * session id as a header, then delivers that response. A failed session request is delivered as an
 * error with its code and error info, and a failed DAM request is passed through the repository's
 * error handler.
 */
package app.auth.session;

import api.response.ApiClient;
import api.response.ErrorResult;
import api.response.Response;
import api.response.SessionData;
import api.response.SimpleResponse;
import api.response.TokenClient;
import d.a.a.g1.p.lcms.LcmsRequest;
import d.a.a.g1.p.session.AssetRepository;
import d.a.a.g1.p.session.SessionKey;
import app.config.parser.entries.DamSessionParser;
import app.content.request.ContentManagerModule;
import app.screens2.AppUtilsKt;

import java.util.Collections;

public class SessionLoadTask extends ErrorCodeTask<SessionData, ContentManagerModule> {

    /**
     * Requests a session and, once it is granted, the DAM session for its id.
     */
    @Override
    public void execute() {
        AssetRepository repository = (AssetRepository) owner.lcmsConnector;
        SimpleResponse sessionResponse = (SimpleResponse) repository.getSession(this);
        Response result;
        // The DAM request is sent only once a session id exists, because its header needs that id.
        if (!sessionResponse.ok) {
            result = SimpleResponse.errorWith(sessionResponse.code, sessionResponse.errorInfo);
        } else {
            ApiClient client = (ApiClient) repository.api;
            String sessionId = ((SessionKey) sessionResponse.result).sessionId;
            TokenClient tokenClient = (TokenClient) client;
            LcmsRequest request = AppUtilsKt.createRequestWithHeaders(LcmsRequest.RequestType.GET,
                    "https://android.content-service.example/api/v3/application/session/dam", ApiClient.sessionGatewayErrors,
                    Collections.singletonMap("TT-Session-Id", sessionId));
            DamSessionParser parser = new DamSessionParser();
            // The response body is parsed with a DAM session parser, and this task is passed along
            // with the request.
            Response damResponse = client.transport.execute(request, parser, this);
            SimpleResponse damResult = (SimpleResponse) damResponse;
            // On failure the handler receives an ErrorResult holding 10 and the numeric value of
            // the DAM response code.
            result = !damResult.ok
                    ? repository.handleError(damResponse, new ErrorResult(Integer.valueOf(10), Integer.valueOf(damResult.code.value)))
                    : damResponse;
        }
        deliver(result);
    }
}
