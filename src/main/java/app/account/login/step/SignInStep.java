/*
 * Authenticates with the stored credentials; success moves the login on to a VerifyLcmsStep, and
 * failure ends it at once with a result mapped from the login error. CreateAccountStep hands its
 * credentials here after creating an account. Its parcel holds the task id followed by the
 * credentials.
 */
package app.account.login.step;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.login.LoginContract.LoginResult;
import app.account.login.LoginPresenter;
import app.context.AppContext;
import app.core.model.UserCredentials;
import app.core.model.VoiceService;
import app.request.error.LoginError;
import app.util.DebugFlags;
import support.text.StringBuilders;

public class SignInStep extends BaseLoginStep {

    public final UserCredentials credentials;

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public SignInStep createFromParcel(Parcel in) {
            return new SignInStep(in);
        }

        @Override
        public SignInStep[] newArray(int size) {
            return new SignInStep[size];
        }
    };

    public SignInStep(UserCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public void onDone(Object value) {
        LoginPresenter presenter = (LoginPresenter) this.host;
        // The presenter's current step is replaced, and the new step submits its own task with its
        // own id.
        presenter.attachStep(new VerifyLcmsStep());
    }

    @Override
    public void onError2(ErrorInfo error) {
        if (DebugFlags.DEBUG_ERRORS) {
            StringBuilders.newBuilder("Sign in failed with error: ").append(error.getErrorCode()).toString();
        }
        // Requires the error code to be a LoginError, else the cast throws; for example ordinal 1
        // maps to INVALID_CREDENTIALS, and ordinal 0 or anything past 3 maps to OTHER_ERROR.
        LoginResult loginResult;
        // Maps the position of the login error onto a login result.
        switch (((LoginError) error.getErrorCode()).ordinal()) {
            case 1:
                loginResult = LoginResult.INVALID_CREDENTIALS;
                break;
            case 2:
                loginResult = LoginResult.NO_DATA_CONNECTION;
                break;
            case 3:
                loginResult = LoginResult.SERVER_INTERNAL_ERROR;
                break;
            default:
                loginResult = LoginResult.OTHER_ERROR;

        }
        LoginPresenter presenter = (LoginPresenter) this.host;
        presenter.finishWithResult(loginResult);
    }

    @Override
    public long submit(AppContext session, VoiceService missionService) {
        // The returned id lets execute cancel, or attach pause, this authentication.
        return missionService.authenticate(credentials, this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.credentials, flags);
    }

    public SignInStep(Parcel in) {
        super(in);
        this.credentials = in.readParcelable(UserCredentials.class.getClassLoader());
    }
}
