/*
 * Parcelable login step that can be executed and attached to a host.
 */
package app.account.login.step;

import android.os.Parcelable;

public interface LoginStep extends Parcelable {

    void execute();

    void attach(LoginStepHost host);
}
