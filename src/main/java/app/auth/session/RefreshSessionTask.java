/*
 * Supplies a usable access token, renewing it from the refresh token when needed, and delivers
 * either the token or an error. A stored access token is returned as it is, unless its isEnabled
 * flag is set or it equals the token the caller passed in. In those cases it is dropped and the
 * stored refresh token is posted to the authorize endpoint. A successful reply replaces both
 * tokens and delivers the new access token. With no refresh token, or when the server rejects the
 * credentials, the result is NOT_SIGNED_IN.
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
import app.auth.uam.UamTokenRefreshException;
import app.config.parser.entries.AuthTokenParser;
import app.content.request.ContentModule;
import app.search.model.QueryValue;
import app.search.model.ResultValue;
import app.search.model.ValueSource;
import app.data.Result2;
import app.request.error.ErrorCode;
import app.request.error.SignInError;
import app.screen.util.ScreenUtilKt;
import app.screens2.AppUtilsKt;

import java.util.Collections;

public class RefreshSessionTask extends BaseTask {
    public final ResultValue storedToken;

    /**
     * storedToken may be null; then only the isEnabled check decides whether the current token is
     * renewed.
     */
    public RefreshSessionTask(ResultValue storedToken) {
        this.storedToken = storedToken;
    }

    @Override
    public void execute() {
        SignInEvents contentSource = ((ContentModule) owner).contentSource;
        ValueSource token = this.storedToken;
        SignInRegistry signInRegistry = (SignInRegistry) contentSource;
        Result2 accessToken = signInRegistry.accessTokenStore.get(Collections.emptyMap());
        Response result;
        if (accessToken.isPresent()) {
            // The current access token is reused unless it has expired or is the given token
            boolean renew = ((ResultValue) accessToken.get()).isEnabled()
                    || (token != null && ((String) token.getValue()).equals(((ResultValue) accessToken.get()).getValue()));
            // For example, a stored token with isEnabled false whose value differs from
            // storedToken is delivered at once, with no network call.
            if (!renew) {
                result = SimpleResponse.success(accessToken.get());
                deliver(result);
                return;
            }
            // The old access token is cleared before the refresh, so it is not handed out again if
            // the refresh fails.
            signInRegistry.setAccessToken(null);
        }
        Result2<QueryValue> refreshToken = signInRegistry.refreshTokenStore.get(Collections.emptyMap());
        if (refreshToken.isPresent()) {
            ValueSource refreshValue = (QueryValue) refreshToken.get();
            ErrorGroups uamClient = (ErrorGroups) signInRegistry.preferences;
            ObjectEntry body = new ObjectEntry();
            KeyStringEntry tokenEntry = new KeyStringEntry("refreshToken", (String) refreshValue.getValue());
            body.entries.add(tokenEntry);
            byte[] bytes = uamClient.transport.serialize(body);
            LcmsRequest request = AppUtilsKt.createRequestWithStatus(LcmsRequest.RequestType.POST,
                    "https://api.content-service.example/api/v3/oauth2/authorize", ErrorGroups.serverErrors, 201, bytes);
            AuthTokenParser parser = new AuthTokenParser();
            SimpleResponse authorize = (SimpleResponse) uamClient.transport.sendWithBody(request, parser, this);
            if (!authorize.ok) {
                // Every failure except the code with ordinal 0 is reported through the registry
                // clock's reportException.
                if (authorize.code.ordinal() != 0) {
                    signInRegistry.clock.reportException(new UamTokenRefreshException(authorize.code));
                }
                // Rejected refresh credentials sign the user out fully: the tokens are cleared,
                // the signed-out state is announced, and the caller gets NOT_SIGNED_IN instead of
                // CREDENTIALS_INVALID.
                if (Response.ResultCode.CREDENTIALS_INVALID.equals(authorize.code)) {
                    signInRegistry.clearTokens();
                    signInRegistry.notifySignedInChanged(false);
                    result = SimpleResponse.error(Response.ResultCode.NOT_SIGNED_IN);
                } else {
                    result = SimpleResponse.error(authorize.code);
                }
            } else {
                UamAuthenticationResult authResult = (UamAuthenticationResult) authorize.result;
                signInRegistry.setAccessToken(authResult.accessToken);
                signInRegistry.setRefreshToken(authResult.refreshToken);
                // The refresh token is replaced too, with the one from the same reply.
                result = SimpleResponse.success(authResult.accessToken);
            }
        } else {
            result = SimpleResponse.error(Response.ResultCode.NOT_SIGNED_IN);
        }
        deliver(result);
    }

    @Override
    public Enum mapErrorCode(Response.ResultCode resultCode) {
        ErrorCode errorCode = ErrorMapper.toRequestError(resultCode);
        // An ErrorCode with no matching SignInError becomes INTERNAL_ERROR.
        return (SignInError) ScreenUtilKt.findItemByKey(SignInError.values(), errorCode).orElse(SignInError.INTERNAL_ERROR);
    }
}
