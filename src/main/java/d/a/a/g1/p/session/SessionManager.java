/*
 * Obtains an application session and caches it for a fixed lifetime. loadSession asks an SSO task
 * run by the content manager for user credentials and waits up to 30 seconds for the callback.
 * createSession then makes two POST calls, one for a transaction id and one for a session id; the
 * second call sends a validation key derived from the application id and the transaction id. The
 * session is a user session when credentials were obtained and a device session otherwise. The
 * whole sequence repeats while the server reports invalid credentials, passing the latest
 * credentials to the next SSO task.
 */
package d.a.a.g1.p.session;

import api.response.ApiClient;
import api.response.Base64Encoder;
import api.response.ErrorMapper;
import api.response.ErrorResult;
import api.response.Response;
import api.response.SaltedDigest;
import api.response.Sha256DigestFactory;
import api.response.SimpleResponse;
import api.response.TokenClient;
import app.main.core.content.response.entry.KeyStringEntry;
import app.main.core.content.response.entry.ObjectEntry;
import app.cache.BaseCache;
import app.cache.TtlCache;
import d.a.a.g1.p.lcms.LcmsRequest;
import app.config.parser.SingleKeyParser;
import app.config.parser.entries.StringValueReader;
import app.content.request.Cancellable;
import app.content.request.ContentManager;
import app.content.request.ResponseErrorImpl;
import app.content.request.Session;
import app.auth.session.RefreshSessionTask;
import app.data.Result2;
import app.search.model.ResultValue;
import app.request.error.ErrorCode;
import app.request.error.SignInError;
import app.core.model.VoiceService;
import app.screens2.AppUtilsKt;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SessionManager implements SessionProvider {
    public final TokenClient api;
    /**
     * Holds at most one session, stored under an empty key; AssetRepository reads and invalidates
     * it directly.
     */
    public final BaseCache<SessionKey> sessionCache = new TtlCache(1140000);
    public final ContentManager executor;

    /**
     * Bridges the asynchronous SSO callback to the waiting thread. Each outcome is stored under
     * the lock before the latch counts down, so once await returns true the reader sees the stored
     * credentials or error. loadSession creates the latch with a count of 1, so either callback
     * releases the waiting thread.
     */
    public static class BlockingCallback extends VoiceService.Callback2.SimpleCallback {
        public VoiceService.Callback2.ErrorInfo<SignInError> result;
        public ResultValue credentials;
        public final Object lock = new Object();
        public final CountDownLatch latch;

        public BlockingCallback(CountDownLatch countDownLatch) {
            this.latch = countDownLatch;
        }

        @Override
        public void onDone(Object result) {
            ResultValue resultValue = (ResultValue) result;
            synchronized (this.lock) {
                this.credentials = resultValue;
            }
            this.latch.countDown();
        }

        @Override
        public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
            synchronized (this.lock) {
                this.result = errorInfo;
            }
            this.latch.countDown();
        }
    }

    public SessionManager(TokenClient tokenClient, ContentManager contentManager) {
        this.api = tokenClient;
        this.executor = contentManager;
    }

    /**
     * Returns the cached session, or runs the SSO step and then createSession. The loop exits on
     * any result other than CREDENTIALS_INVALID, including success and other errors.
     */
    public Response<SessionKey> loadSession(String applicationId, Cancellable cancellable) {
        Result2 cached = sessionCache.get(Collections.emptyMap());
        if (cached.isPresent()) {
            return SimpleResponse.success((SessionKey) cached.get());
        }
        ResultValue credentials = null;
        Response<SessionKey> response;
        // Retries with the latest credentials while the server rejects them as invalid
        do {
            CountDownLatch latch = new CountDownLatch(1);
            BlockingCallback callback = new BlockingCallback(latch);
            // The first pass starts with null credentials; each later pass uses what the previous
            // callback delivered.
            Session task = new RefreshSessionTask(credentials);
            executor.startSsoSession(task, callback);
            boolean completed;
            try {
                // An interrupt is treated like a timeout, and the interrupt flag is restored for
                // the caller.
                completed = latch.await(30L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                completed = false;
            }
            VoiceService.Callback2.ErrorInfo<SignInError> error;
            if (completed) {
                synchronized (callback.lock) {
                    error = callback.result;
                }
            } else {
                // A timeout becomes INTERNAL_ERROR, so it goes through the error mapping below and
                // creates no session.
                executor.hasSession(task.id);
                error = new ResponseErrorImpl<>(SignInError.INTERNAL_ERROR);
            }
            // Credentials are read under the callback lock whatever the outcome; if onDone never
            // ran they stay null.
            synchronized (callback.lock) {
                credentials = callback.credentials;
            }
            if (error != null) {
                // NOT_SIGNED_IN falls back to a device session created without credentials.
                if (error.getErrorCode() == SignInError.NOT_SIGNED_IN) {
                    response = createSession(applicationId, null, cancellable);
                } else {
                    ErrorCode errorCode = error.getErrorCode().code;
                    EnumMap<ErrorCode, Response.ResultCode> errorMap = ErrorMapper.errorMap;
                    Response.ResultCode resultCode;
                    // Sign-in codes that ErrorMapper lacks become SERVER_INTERNAL_ERROR, and the
                    // response carries error kind 9; a mapping that yields CREDENTIALS_INVALID
                    // makes the loop run again.
                    if (errorMap.containsKey(errorCode)) {
                        resultCode = errorMap.get(errorCode);
                    } else {
                        resultCode = Response.ResultCode.SERVER_INTERNAL_ERROR;
                    }
                    response = SimpleResponse.errorWith(resultCode, new ErrorResult(9, resultCode.value));
                }
            } else {
                response = createSession(applicationId, credentials, cancellable);
            }
        } while (Response.ResultCode.CREDENTIALS_INVALID.equals(((SimpleResponse) response).code));
        return response;
    }

    /**
     * Makes two POST requests in order: the first returns a transaction id, and the second
     * exchanges the application id, an optional access token and the validation key for a session
     * id. A failure in the first step returns error kind 4 and in the second error kind 5; in both
     * cases nothing is cached.
     */
    public final Response<SessionKey> createSession(String applicationId, ResultValue credentials, Cancellable cancellable) {
        ApiClient transactionClient = (ApiClient) this.api;
        Objects.requireNonNull(transactionClient);
        ObjectEntry transactionBody = new ObjectEntry();
        KeyStringEntry transactionAppEntry = new KeyStringEntry("applicationId", applicationId);
        transactionBody.entries.add(transactionAppEntry);
        byte[] transactionBytes = transactionClient.transport.serialize(transactionBody);
        LcmsRequest.RequestType post = LcmsRequest.RequestType.POST;
        LcmsRequest transactionRequest = AppUtilsKt.createRequestWithBody(post,
                "https://android.lcms.services.example/api/v3/application/transaction-id",
                ApiClient.applicationErrors, transactionBytes);
        // Reads only the transactionId field of the response body, as a string.
        SingleKeyParser transactionParser = new SingleKeyParser<>("transactionId", new StringValueReader());
        SimpleResponse transactionResponse = (SimpleResponse) transactionClient.transport.execute(transactionRequest, transactionParser, cancellable);
        if (!transactionResponse.ok) {
            ErrorResult error = new ErrorResult(4, transactionResponse.code.value);
            return SimpleResponse.errorWith(transactionResponse.code, error);
        }
        TokenClient sessionApi = this.api;
        String transactionId = (String) transactionResponse.result;
        ApiClient sessionClient = (ApiClient) sessionApi;
        Objects.requireNonNull(sessionClient);
        ObjectEntry sessionBody = new ObjectEntry();
        KeyStringEntry sessionAppEntry = new KeyStringEntry("applicationId", applicationId);
        sessionBody.entries.add(sessionAppEntry);
        // Without credentials no accessToken entry is sent, and the session is typed as a device
        // session below.
        if (credentials != null) {
            KeyStringEntry tokenEntry = new KeyStringEntry("accessToken", credentials.getValue());
            sessionBody.entries.add(tokenEntry);
        }
        // Validation key: SHA-256 digest of application id and transaction id, then encoded
        KeyStringEntry validationEntry = new KeyStringEntry("validationKey",
                (String) Result2.of(Sha256DigestFactory.INSTANCE).map(new SaltedDigest(applicationId, transactionId)).map(Base64Encoder.INSTANCE).get());
        sessionBody.entries.add(validationEntry);
        byte[] sessionBytes = sessionClient.transport.serialize(sessionBody);
        LcmsRequest sessionRequest = AppUtilsKt.createRequestWithBody(post,
                "https://android.lcms.services.example/api/v3/application/session",
                ApiClient.credentialErrors, sessionBytes);
        SingleKeyParser sessionParser = new SingleKeyParser<>("sessionId", new StringValueReader());
        SimpleResponse sessionResponse = (SimpleResponse) sessionClient.transport.execute(sessionRequest, sessionParser, cancellable);
        if (!sessionResponse.ok) {
            ErrorResult error = new ErrorResult(5, sessionResponse.code.value);
            return SimpleResponse.errorWith(sessionResponse.code, error);
        }
        SessionKey.SessionType sessionType = credentials != null
                ? SessionKey.SessionType.SESSION_TYPE_USER
                : SessionKey.SessionType.SESSION_TYPE_DEVICE;
        String sessionId = (String) sessionResponse.getResult();
        SessionKey sessionKey = new SessionKey(sessionId, sessionType);
        // Cached under the empty key that loadSession and AssetRepository.getSession read.
        sessionCache.put(sessionKey, Collections.emptyMap());
        return SimpleResponse.success(sessionKey);
    }
}
