/*
 * Signs the user out locally first, then tells the server, and can also wipe the local store.
 * Tokens are cleared and the signed-out state is announced before any request, so a failed or
 * skipped server call still leaves the user signed out. A stored refresh token is posted to the
 * signout endpoint; a failed reply is only reported, never delivered. When clearLocal is set, the
 * store clear runs on the main thread and any error it raises is rethrown from execute.
 */
package app.auth.session;

import api.response.ErrorGroups;
import api.response.Response;
import api.response.SimpleResponse;
import api.response.Marker2;
import app.main.core.content.response.entry.KeyStringEntry;
import app.main.core.content.response.entry.ObjectEntry;
import d.a.a.g1.p.lcms.LcmsRequest;
import app.auth.uam.SignInRegistry;
import app.auth.uam.SignInTask;
import app.auth.uam.UamSignOutException;
import app.auth.uam.UamStore;
import app.content.request.ContentModule;
import app.search.model.QueryValue;
import app.search.model.ValueSource;
import app.data.Result2;
import app.screen.NavUtils;
import app.screens2.AppUtilsKt;

import java.util.Collections;
import java.util.Objects;

public class SignOutTask extends ErrorCodeTask<Void, ContentModule> {
    public final boolean clearLocal;

    public SignOutTask(boolean clearLocal) {
        this.clearLocal = clearLocal;
    }

    @Override
    public void execute() {
        SignInRegistry signInRegistry = (SignInRegistry) owner.contentSource;
        // The refresh token is read before clearTokens runs, so the signout request still gets the
        // token held at the start.
        Result2<QueryValue> refreshToken = signInRegistry.refreshTokenStore.get(Collections.emptyMap());
        signInRegistry.clearTokens();
        signInRegistry.notifySignedInChanged(false);
        if (refreshToken.isPresent()) {
            Marker2 service = signInRegistry.preferences;
            ValueSource token = (QueryValue) refreshToken.get();
            ErrorGroups uamClient = (ErrorGroups) service;
            ObjectEntry body = new ObjectEntry();
            KeyStringEntry tokenEntry = new KeyStringEntry("refreshToken", (String) token.getValue());
            body.entries.add(tokenEntry);
            byte[] bytes = uamClient.transport.serialize(body);
            LcmsRequest request = AppUtilsKt.createRequestWithBody(LcmsRequest.RequestType.POST,
                    "https://api.content-service.example/api/v3/oauth2/signout", ErrorGroups.transientErrors, bytes);
            // The signout reply has no body to parse; a failed status is reported and otherwise
            // ignored.
            SimpleResponse response = (SimpleResponse) uamClient.transport.sendWithoutBody(request, this);
            if (!response.ok) {
                signInRegistry.clock.reportException(new UamSignOutException(response.code));
            }
        }
        // The result is success whatever the server replied; only a failed local clear stops
        // delivery, and it does so by throwing.
        Response result = SimpleResponse.success(null);
        if (clearLocal) {
            // Clear the local store on the main thread and block until it is done
            UamStore uamStore = (UamStore) owner.contentSink;
            SignInTask clearAction = new SignInTask(uamStore);
            io.reactivex.Completable completable = io.reactivex.Completable.create(clearAction::signIn);
            io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
            // Blocks until the clear is done. On interrupt the subscription is disposed, and the
            // InterruptedException is rethrown below.
            Throwable error = completable.subscribeOn(scheduler).blockingGet();
            if (error != null) {
                // The clear's error leaves execute unchanged, even when it is a checked exception,
                // and deliver is not reached.
                throw sneakyThrow(error);
            }
        }
        deliver(result);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
