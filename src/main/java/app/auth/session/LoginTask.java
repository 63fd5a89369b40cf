/*
 * Signs a user in with a username and password and reports the outcome through deliver. Stored
 * tokens are cleared and the signed-out state is announced before the request, so a failed attempt
 * leaves the user signed out. The credentials are serialized into a POST to the authenticate
 * endpoint, which must answer with status 201, and the reply is parsed into access and refresh
 * tokens. On success both tokens are stored and a SignedInNotifier is posted to the registry's
 * handler. Failure codes map to a LoginError through mapErrorCode.
 */
package app.auth.session;

import api.response.ErrorGroups;
import api.response.ErrorMapper;
import api.response.Response;
import api.response.SimpleResponse;
import api.response.UamAuthenticationResult;
import app.main.core.content.response.entry.KeyStringEntry;
import app.main.core.content.response.entry.ObjectEntry;
import d.a.a.g1.p.lcms.LcmsRequest;
import app.auth.uam.SignInEvents;
import app.auth.uam.SignInRegistry;
import app.auth.uam.SignedInNotifier;
import app.auth.uam.UamAuthenticationException;
import app.config.parser.entries.AuthTokenParser;
import app.content.request.ContentModule;
import app.core.model.UserCredentials;
import app.request.error.ErrorCode;
import app.request.error.LoginError;
import app.screen.util.ScreenUtilKt;
import app.screens2.AppUtilsKt;
import app.util.Preconditions;

public class LoginTask extends BaseTask {
    public final UserCredentials credentials;

    public LoginTask(UserCredentials credentials) {
        // Null credentials fail here, not later when execute reads the username and password.
        Preconditions.requireNonNullWithMessage(credentials, "User credentials cannot be null");
        this.credentials = credentials;
    }

    @Override
    public void execute() {
        SignInEvents contentSource = ((ContentModule) owner).contentSource;
        UserCredentials credentials = this.credentials;
        SignInRegistry signInRegistry = (SignInRegistry) contentSource;
        signInRegistry.clearTokens();
        signInRegistry.notifySignedInChanged(false);
        ErrorGroups uamClient = (ErrorGroups) signInRegistry.preferences;
        ObjectEntry body = new ObjectEntry();
        KeyStringEntry usernameEntry = new KeyStringEntry("username", credentials.username);
        body.entries.add(usernameEntry);
        KeyStringEntry passwordEntry = new KeyStringEntry("password", credentials.password);
        body.entries.add(passwordEntry);
        byte[] bytes = uamClient.transport.serialize(body);
        LcmsRequest request = AppUtilsKt.createRequestWithStatus(LcmsRequest.RequestType.POST,
                "https://api.content-service.example/api/v3/oauth2/authenticate", ErrorGroups.authErrors, 201, bytes);
        AuthTokenParser parser = new AuthTokenParser();
        SimpleResponse response = (SimpleResponse) uamClient.transport.sendWithBody(request, parser, this);
        Response result;
        if (!response.ok) {
            // Each failure is reported through the registry clock's reportException, except the
            // code with ordinal 25; that code is still delivered as an error.
            if (response.code.ordinal() != 25) {
                signInRegistry.clock.reportException(new UamAuthenticationException(response.code));
            }
            result = SimpleResponse.error(response.code);
        } else {
            UamAuthenticationResult authResult = (UamAuthenticationResult) response.result;
            signInRegistry.setAccessToken(authResult.accessToken);
            signInRegistry.setRefreshToken(authResult.refreshToken);
            // Both tokens are set before the signed-in notice is posted to the handler; a failure
            // posts no notice, so the signed-out state set at the start stays.
            signInRegistry.handler.post(new SignedInNotifier(signInRegistry, credentials));
            result = SimpleResponse.success(null);
        }
        deliver(result);
    }

    @Override
    public Enum mapErrorCode(Response.ResultCode resultCode) {
        ErrorCode errorCode = ErrorMapper.toRequestError(resultCode);
        // An ErrorCode with no matching LoginError falls back to INTERNAL_ERROR.
        return (LoginError) ScreenUtilKt.findItemByKey(LoginError.values(), errorCode).orElse(LoginError.INTERNAL_ERROR);
    }
}
