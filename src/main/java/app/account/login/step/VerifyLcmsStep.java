/*
 * Submits a startUpdate task as the last login stage; completion finishes the login as CONNECTED.
 * On failure it does not finish directly but attaches a ReportErrorStep carrying the mapped
 * result, so a scheduleUpdate task runs before the outcome reaches the callback. Only the base
 * task id is parceled.
 */
package app.account.login.step;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.login.LoginContract.LoginResult;
import app.account.login.LoginPresenter;
import app.context.AppContext;
import app.core.model.VoiceService;
import app.request.error.DeviceError;
import app.util.DebugFlags;
import support.text.StringBuilders;

public class VerifyLcmsStep extends BaseLoginStep {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public VerifyLcmsStep createFromParcel(Parcel in) {
            return new VerifyLcmsStep(in);
        }

        @Override
        public VerifyLcmsStep[] newArray(int size) {
            return new VerifyLcmsStep[size];
        }
    };

    /**
     * Takes no input; the task gets what it needs from the repository it is submitted to.
     */
    public VerifyLcmsStep() {
    }

    @Override
    public void onDone(Object value) {
        LoginPresenter presenter = (LoginPresenter) this.host;
        presenter.finishWithResult(LoginResult.CONNECTED);
    }

    @Override
    public void onError2(ErrorInfo error) {
        if (DebugFlags.DEBUG_ERRORS) {
            StringBuilders.newBuilder("Verify LCMS session failed with error: ").append(error.getErrorCode()).toString();
        }
        // The error code must be a DeviceError or the cast throws; ordinal 3 gives
        // TOO_MANY_DEVICES, and ordinal 0 or anything above 3 gives OTHER_ERROR.
        LoginResult loginResult;
        // Maps the position of the device error onto a login result.
        switch (((DeviceError) error.getErrorCode()).ordinal()) {
            case 1:
                loginResult = LoginResult.NO_DATA_CONNECTION;
                break;
            case 2:
                loginResult = LoginResult.SERVER_INTERNAL_ERROR;
                break;
            case 3:
                loginResult = LoginResult.TOO_MANY_DEVICES;
                break;
            default:
                loginResult = LoginResult.OTHER_ERROR;

        }

        LoginStepHost loginStepHost = this.host;
        // The result is reported only after the follow-up step's own task finishes, and it becomes
        // OTHER_ERROR if that task fails.
        LoginStep step = new ReportErrorStep(loginResult);
        ((LoginPresenter) loginStepHost).attachStep(step);
    }

    @Override
    public long submit(AppContext session, VoiceService missionService) {
        return missionService.startUpdate(this);
    }

    public VerifyLcmsStep(Parcel in) {
        super(in);
    }
}
