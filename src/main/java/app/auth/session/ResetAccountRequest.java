package app.auth.session;

import app.content.api.LcmsApiImpl;
import api.response.Response;
import app.content.api.ResponseImpl;
import app.content.api.http.HttpRequest;
import app.main.core.content.response.entry.KeyStringEntry;
import app.main.core.content.response.entry.ObjectEntry;
import app.content.api.session.LcmsConnector;
import app.content.api.session.LcmsConnectorImpl;
import d.a.a.g1.p.session.SessionKey;
import app.content.request.ContentManagerModule;
import app.util.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Resets the account of the given user on the server.
 */
public class ResetAccountRequest extends ApiSession<Void, ContentManagerModule> {
    public final String username;

    public ResetAccountRequest(String username) {
        Preconditions.requireNonNullWithMessage(username, "username cannot be null");
        this.username = username;
    }

    @Override
    public void execute() {
        LcmsConnector connector = ((ContentManagerModule) owner).lcmsConnector;
        String username = this.username;
        LcmsConnectorImpl connectorImpl = (LcmsConnectorImpl) connector;
        ResponseImpl sessionResponse = (ResponseImpl) connectorImpl.getSession(this);
        Response response;
        // Session errors are copied and delivered, so the reset call is never attempted without a
        // session.
        if (!sessionResponse.success) {
            response = ResponseImpl.copyError(sessionResponse.code, sessionResponse.message);
        } else {
            SessionKey sessionKey = (SessionKey) sessionResponse.result;
            if (!SessionKey.Type.SESSION_TYPE_DEVICE.equals(sessionKey.type)) {
                response = ResponseImpl.generateError(Response.Code.SESSION_TYPE_INVALID_AUTHENTICATED);
            } else {
                String sessionId = ((SessionKey) sessionResponse.result).sessionId;
                LcmsApiImpl api = (LcmsApiImpl) connectorImpl.api;
                ObjectEntry body = new ObjectEntry();
                KeyStringEntry entry = new KeyStringEntry("username", username);
                body.entries.add(entry);
                byte[] bytes = api.client.serialize(body);
                HttpRequest.Method method = HttpRequest.Method.POST;
                Set<Response.Code> codes = LcmsApiImpl.RESET_CODES;
                Map headers = Collections.singletonMap("TT-Session-Id", sessionId);
                // The request expects a 204 reply; any other failure goes through the connector's
                // error handling.
                HttpRequest request = new HttpRequest(method,
                        "https://store.example/api/v3/account/reset", 204, codes, headers, bytes);
                Response<Void> resetResponse = api.client.executeEmpty(request, this);
                response = !((ResponseImpl) resetResponse).success ? connectorImpl.handleError(resetResponse, null) : resetResponse;
            }
        }
        deliverResponse(response);
    }
}
