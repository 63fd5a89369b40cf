/*
 * Common base for login steps: start stores the host and the task id returned by a subclass's
 * submit, execute cancels that task, and attach rebinds a host to a task still running. Only
 * taskId is parceled here, and it is written first, so subclasses write and read their own fields
 * after calling super.
 */
package app.account.login.step;

import android.os.Parcel;

import app.account.login.LoginContract;
import app.account.login.LoginPresenter;
import app.context.AppContext;
import app.core.model.VoiceService;

public abstract class BaseLoginStep<T, ET extends Enum<ET>> implements LoginStep, VoiceService.Callback2<T, ET> {

    public LoginStepHost host;

    /**
     * Id returned by submit; zero until start runs or a parcel is read.
     */
    public long taskId;

    public BaseLoginStep() {
    }

    public abstract long submit(AppContext session, VoiceService repository);

    @Override
    public void attach(LoginStepHost host) {
        this.host = host;
        LoginPresenter presenter = (LoginPresenter) host;
        // The login fails when the running task cannot take this step back.
        if (!presenter.repository.pauseTask(taskId, this)) {
            presenter.finishWithResult(LoginContract.LoginResult.OTHER_ERROR);
        }
    }

    /**
     * Host is set before submit so callbacks arriving from the task find the presenter.
     */
    public void start(LoginStepHost host) {
        this.host = host;
        LoginPresenter presenter = (LoginPresenter) host;
        this.taskId = submit(presenter.session, presenter.repository);
    }

    @Override
    public void execute() {
        LoginPresenter presenter = (LoginPresenter) this.host;
        presenter.repository.cancelTask(taskId, this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.taskId);
    }

    public BaseLoginStep(Parcel in) {
        this.taskId = in.readLong();
    }
}
