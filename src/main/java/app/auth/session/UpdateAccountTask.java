/*
 * Sends account details (username, password, country and newsletter choice) to the account
 * endpoint under the current device session, then delivers only the outcome code and error info. A
 * session is first obtained from the connector. If that lookup fails, its code and info are passed
 * on. A session of any type other than device yields SESSION_TYPE_INVALID_AUTHENTICATED and sends
 * no request. The request carries the session id in the TT-Session-Id header and expects status
 * 201. Failure codes map to an AccountError, with INTERNAL_ERROR as the fallback.
 */
package app.auth.session;

import api.response.ApiClient;
import api.response.ErrorMapper;
import api.response.Response;
import api.response.SimpleResponse;
import api.response.TokenClient;
import app.main.core.content.response.entry.KeyStringEntry;
import app.main.core.content.response.entry.NamedBooleanEntry;
import app.main.core.content.response.entry.ObjectEntry;
import d.a.a.g1.p.session.AssetRepository;
import d.a.a.g1.p.session.Repository;
import d.a.a.g1.p.session.SessionKey;
import d.a.a.g1.p.lcms.LcmsRequest;
import app.content.request.ContentManagerModule;
import app.core.model.UserCredentials;
import app.request.error.AccountError;
import app.request.error.ErrorCode;
import app.screen.util.ScreenUtilKt;
import app.util.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class UpdateAccountTask extends BaseTask {
    public final UserCredentials credentials;
    public final String countryCode;
    public final boolean receiveNewsletter;

    public UpdateAccountTask(UserCredentials credentials, String countryCode, boolean receiveNewsletter) {
        // Both checks run before any field is set, so a task never exists with null credentials or
        // a null country code; receiveNewsletter is a primitive and needs no check.
        Preconditions.requireNonNullWithMessage(credentials, "User credentials cannot be null");
        Preconditions.requireNonNullWithMessage(countryCode, "Country code cannot be null");
        this.credentials = credentials;
        this.countryCode = countryCode;
        this.receiveNewsletter = receiveNewsletter;
    }

    @Override
    public void execute() {
        Repository lcmsConnector = ((ContentManagerModule) owner).lcmsConnector;
        UserCredentials credentials = this.credentials;
        String countryCode = this.countryCode;
        boolean receiveNewsletter = this.receiveNewsletter;
        AssetRepository connector = (AssetRepository) lcmsConnector;
        SimpleResponse sessionResponse = (SimpleResponse) connector.getSession(this);
        Response result;
        if (!sessionResponse.ok) {
            result = SimpleResponse.errorWith(sessionResponse.code, sessionResponse.errorInfo);
        } else {
            SessionKey session = (SessionKey) sessionResponse.result;
            // Only device sessions may update the account here; equals is called on the constant,
            // so a null session type also ends in the error branch.
            if (!SessionKey.SessionType.SESSION_TYPE_DEVICE.equals(session.sessionType)) {
                result = SimpleResponse.error(Response.ResultCode.SESSION_TYPE_INVALID_AUTHENTICATED);
            } else {
                TokenClient service = connector.api;
                String sessionId = session.sessionId;
                ApiClient accountService = (ApiClient) service;
                ObjectEntry body = new ObjectEntry();
                KeyStringEntry usernameEntry = new KeyStringEntry("username", credentials.username);
                body.entries.add(usernameEntry);
                KeyStringEntry passwordEntry = new KeyStringEntry("password", credentials.password);
                body.entries.add(passwordEntry);
                KeyStringEntry countryEntry = new KeyStringEntry("country", countryCode);
                body.entries.add(countryEntry);
                // The newsletter flag is sent as a boolean entry, unlike the string entries above.
                NamedBooleanEntry newsletterEntry = new NamedBooleanEntry("receiveNewsletter", receiveNewsletter);
                body.entries.add(newsletterEntry);
                byte[] bytes = accountService.transport.serialize(body);
                LcmsRequest.RequestType method = LcmsRequest.RequestType.POST;
                Set<Response.ResultCode> errors = ApiClient.accountErrors;
                // singletonMap gives an immutable header map whose one entry is TT-Session-Id.
                Map headers = Collections.singletonMap("TT-Session-Id", sessionId);
                LcmsRequest request = new LcmsRequest(method, "https://api.content-service.example/api/v3/account",
                        201, errors, headers, bytes);
                Response<Void> accountResponse = accountService.transport.sendWithoutBody(request, this);
                // A failed reply goes through connector.handleError with a null second argument,
                // and the response it returns replaces the reply; a successful reply is used as it
                // is.
                result = !((SimpleResponse) accountResponse).ok ? connector.handleError(accountResponse, null) : accountResponse;
            }
        }
        SimpleResponse response = (SimpleResponse) result;
        Response.ResultCode code = response.code;
        Response.ErrorInfo errorInfo = response.errorInfo;
        // On every path only the code and error info reach deliver, so success carries a null
        // value and failures keep their error info.
        deliver(new SimpleResponse<>(code, null, errorInfo));
    }

    @Override
    public Enum mapErrorCode(Response.ResultCode resultCode) {
        ErrorCode errorCode = ErrorMapper.toRequestError(resultCode);
        // An ErrorCode with no matching AccountError falls back to INTERNAL_ERROR.
        return (AccountError) ScreenUtilKt.findItemByKey(AccountError.values(), errorCode).orElse(AccountError.INTERNAL_ERROR);
    }
}
