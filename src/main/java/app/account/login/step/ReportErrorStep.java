/*
 * Carries a login result to report, but first submits a scheduleUpdate(false) task; the stored
 * result is delivered only when that task completes. If the task itself fails, the login ends with
 * OTHER_ERROR instead and the stored result is dropped.
 */
package app.account.login.step;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.login.LoginContract.LoginResult;
import app.account.login.LoginPresenter;
import app.context.AppContext;
import app.core.model.VoiceService;

public class ReportErrorStep extends BaseLoginStep {

    public final LoginResult result;

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ReportErrorStep createFromParcel(Parcel in) {
            return new ReportErrorStep(in);
        }

        @Override
        public ReportErrorStep[] newArray(int size) {
            return new ReportErrorStep[size];
        }
    };

    public ReportErrorStep(LoginResult result) {
        this.result = result;
    }

    @Override
    public void onDone(Object value) {
        LoginPresenter presenter = (LoginPresenter) this.host;
        presenter.finishWithResult(result);
    }

    @Override
    public void onError2(ErrorInfo error) {
        LoginPresenter presenter = (LoginPresenter) this.host;
        // Example: a stored TOO_MANY_DEVICES becomes OTHER_ERROR when this task errors.
        presenter.finishWithResult(LoginResult.OTHER_ERROR);
    }

    @Override
    public long submit(AppContext session, VoiceService missionService) {
        return missionService.scheduleUpdate(false, this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.result.ordinal());
    }

    public ReportErrorStep(Parcel in) {
        super(in);
        // The result is restored by ordinal, matching the int written in writeToParcel after the
        // task id.
        this.result = LoginResult.values()[in.readInt()];
    }
}
