/*
 * Drives a chain of login steps: attachStep makes a step current and starts its task, and each
 * step later either attaches its successor or calls finishWithResult, which hands the outcome to
 * callback once.
 */
package app.account.login;

import app.account.login.step.BaseLoginStep;
import app.account.login.step.LoginStep;
import app.account.login.step.LoginStepHost;
import app.context.AppContext;
import app.core.model.VoiceService;
import app.util.DebugFlags;

public class LoginPresenter implements LoginContract, LoginStepHost {

    public final VoiceService repository;

    public final AppContext session;

    /**
     * Must be set before any step finishes; it is cleared after one result, so a second finish
     * would dereference null.
     */
    public Callback2 callback;

    public LoginStep step;

    public LoginPresenter(AppContext session) {
        this.session = session;
        this.repository = session.getTheme().getKit(VoiceService.class);
    }

    public void finishWithResult(LoginResult result) {
        if (DebugFlags.DEBUG_UI) {
            String message = "Finished with result: " + result;
        }
        this.step = null;
        this.callback.onResult(result);
        this.callback = null;
    }

    public void attachStep(LoginStep step) {
        if (DebugFlags.DEBUG_UI) {
            step.getClass().getSimpleName();
        }
        this.step = step;
        ((BaseLoginStep) step).start(this);
    }
}
