/*
 * Posts a username to the store's account reset call using the connector's current session, then
 * delivers the resulting response. The session must be a device session; any other type ends with
 * SESSION_TYPE_INVALID_AUTHENTICATED without contacting the server. Session failures pass through
 * with their code and error info, and failed reset calls go through the connector's handleError.
 */
package app.auth.session;

import api.response.ApiClient;
import api.response.Response;
import api.response.SimpleResponse;
import d.a.a.g1.p.lcms.LcmsRequest;
import app.main.core.content.response.entry.KeyStringEntry;
import app.main.core.content.response.entry.ObjectEntry;
import d.a.a.g1.p.session.AssetRepository;
import d.a.a.g1.p.session.Repository;
import d.a.a.g1.p.session.SessionKey;
import app.content.request.ContentManagerModule;
import app.util.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Resets the account of the given user on the server.
 */
public class ResetAccountRequest extends ErrorCodeTask<Void, ContentManagerModule> {
    public final String username;

    public ResetAccountRequest(String username) {
        // A null username fails at construction instead of producing a bad request body later.
        Preconditions.requireNonNullWithMessage(username, "username cannot be null");
        this.username = username;
    }

    @Override
    public void execute() {
        Repository connector = owner.lcmsConnector;
        String username = this.username;
        AssetRepository connectorImpl = (AssetRepository) connector;
        SimpleResponse sessionResponse = (SimpleResponse) connectorImpl.getSession(this);
        Response response;
        if (!sessionResponse.ok) {
            response = SimpleResponse.errorWith(sessionResponse.code, sessionResponse.errorInfo);
        } else {
            SessionKey sessionKey = (SessionKey) sessionResponse.result;
            if (!SessionKey.SessionType.SESSION_TYPE_DEVICE.equals(sessionKey.sessionType)) {
                response = SimpleResponse.error(Response.ResultCode.SESSION_TYPE_INVALID_AUTHENTICATED);
            } else {
                String sessionId = ((SessionKey) sessionResponse.result).sessionId;
                ApiClient api = (ApiClient) connectorImpl.api;
                // The body is an object with a single entry mapping "username" to the given name,
                // serialized by the API transport.
                ObjectEntry body = new ObjectEntry();
                KeyStringEntry entry = new KeyStringEntry("username", username);
                body.entries.add(entry);
                byte[] bytes = api.transport.serialize(body);
                LcmsRequest.RequestType method = LcmsRequest.RequestType.POST;
                Set<Response.ResultCode> codes = ApiClient.sessionLimitErrors;
                Map headers = Collections.singletonMap("TT-Session-Id", sessionId);
                // The request expects status 204 with no response body; sessionLimitErrors is
                // passed as its error code set.
                LcmsRequest request = new LcmsRequest(method,
                        "https://store.example/api/v3/account/reset", 204, codes, headers, bytes);
                Response<Void> resetResponse = api.transport.sendWithoutBody(request, this);
                response = !((SimpleResponse) resetResponse).ok ? connectorImpl.handleError(resetResponse, null) : resetResponse;
            }
        }
        deliver(response);
    }
}
