/*
 * Creates an account with the given credentials, country code and verification flag, and on
 * success hands the same credentials to a SignInStep. Failures end the login directly with a
 * result picked from the account error. The parcel layout is task id, credentials, country code
 * ordinal, then the flag as 1 or 0.
 */
package app.account.login.step;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.login.LoginContract.LoginResult;
import app.account.login.LoginPresenter;
import app.context.AppContext;
import app.core.model.UserCredentials;
import app.core.model.VoiceService;
import app.request.error.AccountError;
import app.util.CountryCodes.CountryCode;
import app.util.DebugFlags;
import support.text.StringBuilders;

public class CreateAccountStep extends BaseLoginStep {

    public final boolean requiresVerification;

    /**
     * Only its alpha2 code is sent with the request; the whole constant is parceled by ordinal.
     */
    public final CountryCode accountType;

    public final UserCredentials credentials;

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public CreateAccountStep createFromParcel(Parcel in) {
            return new CreateAccountStep(in);
        }

        @Override
        public CreateAccountStep[] newArray(int size) {
            return new CreateAccountStep[size];
        }
    };

    public CreateAccountStep(UserCredentials credentials, CountryCode countryCode, boolean requiresVerification) {
        this.credentials = credentials;
        this.accountType = countryCode;
        this.requiresVerification = requiresVerification;
    }

    @Override
    public void onDone(Object value) {
        LoginPresenter presenter = (LoginPresenter) this.host;
        // Sign-in reuses the credentials just registered; the value delivered by the create task
        // is ignored.
        presenter.attachStep(new SignInStep(credentials));
    }

    @Override
    public void onError2(ErrorInfo error) {
        if (DebugFlags.DEBUG_ERRORS) {
            StringBuilders.newBuilder("Account creation failed with error: ").append(error.getErrorCode()).toString();
        }
        // The error code must be an AccountError or the cast throws; for example ordinal 4 gives
        // USERNAME_ALREADY_EXISTS, while ordinals 0 and 3 fall to OTHER_ERROR.
        LoginResult loginResult;
        // Maps the position of the account error onto a login result.
        switch (((AccountError) error.getErrorCode()).ordinal()) {
            case 1:
                loginResult = LoginResult.NO_DATA_CONNECTION;
                break;
            case 2:
                loginResult = LoginResult.SERVER_INTERNAL_ERROR;
                break;
            case 4:
                loginResult = LoginResult.USERNAME_ALREADY_EXISTS;
                break;
            default:
                loginResult = LoginResult.OTHER_ERROR;

        }
        LoginPresenter presenter = (LoginPresenter) this.host;
        presenter.finishWithResult(loginResult);
    }

    @Override
    public long submit(AppContext session, VoiceService missionService) {
        // Returns the task id that start stores, so execute and attach can target this request
        // later.
        return missionService.download(credentials, accountType.alpha2, requiresVerification, this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.credentials, flags);
        dest.writeInt(accountType.ordinal());
        dest.writeInt(this.requiresVerification ? 1 : 0);
    }

    public CreateAccountStep(Parcel in) {
        super(in);
        // Reads must follow the write order in writeToParcel, after super has consumed the task
        // id.
        this.credentials = in.readParcelable(UserCredentials.class.getClassLoader());
        this.accountType = CountryCode.values()[in.readInt()];
        this.requiresVerification = in.readInt() == 1;
    }
}
