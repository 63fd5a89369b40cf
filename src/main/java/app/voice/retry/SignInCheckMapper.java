/*
 * Decides for each error whether to wait for sign-in. A NOT_SIGNED_IN error is answered with the
 * signedIn stream, so the caller resumes once a sign-in completes. Any other error is passed on as
 * a failing Flowable.
 */
package app.voice.retry;

import app.request.error.ErrorCode;
import app.screen.util.ScreenUtilKt;

import java.util.Objects;

public final class SignInCheckMapper implements io.reactivex.functions.Function<Throwable, io.reactivex.Flowable<Boolean>> {

    public final SignInState signIn;

    public SignInCheckMapper(SignInState signIn) {
        this.signIn = signIn;
    }

    @Override
    public final io.reactivex.Flowable<Boolean> apply(Throwable error) {
        if (ScreenUtilKt.unwrapError(error) == ErrorCode.NOT_SIGNED_IN) {
            return signIn.signedIn;
        }
        Objects.requireNonNull(error, "throwable is null");
        return io.reactivex.Flowable.error(error);
    }
}
