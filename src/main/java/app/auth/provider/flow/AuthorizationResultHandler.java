/*
 * Forwards each authorization state to the presenter's current sign-on task. It expects that task
 * to be set, which holds while the presenter's state subscription is live.
 */
package app.auth.provider.flow;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.auth.AuthorizationState;
import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

public final class AuthorizationResultHandler
    implements Consumer<AuthorizationState> {

    public final AuthorizationPresenter presenter;

    public AuthorizationResultHandler(AuthorizationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(AuthorizationState state) {
        AuthorizationPresenter presenter = this.presenter;
        if (DebugFlags.DEBUG_UI) {
            String message = "new authorization: " + state;
        }
        // A granted state signs on with its token and SignOnError.NONE; an ungranted state asks
        // the task for new tokens for that provider, passing null.
        if (state.authorizationGranted) {
            presenter.authorizationTask.signOn(state.serviceProvider.getName(),
                    state.token, SignOnTokensTask.SignOnError.NONE);
        } else {
            presenter.authorizationTask.requestTokens(state.serviceProvider.getName(), null);
        }
    }
}
