/*
 * Defines the outcomes a login flow can end with and the callback that receives one.
 */
package app.account.login;

public interface LoginContract {

    enum LoginResult {
        CANCELED, INVALID_CREDENTIALS, NO_DATA_CONNECTION, SERVER_INTERNAL_ERROR, TOO_MANY_DEVICES, USERNAME_ALREADY_EXISTS, OTHER_ERROR, CONNECTED
    }

    interface Callback2 {

        void onResult(LoginResult result);
    }
}
