/*
 * Adapts a preference callback to the ValueCallback interface, passing success values and errors
 * straight through without checking or converting them.
 */
package d.a.a.a3.usertask;

import com.obsatro.navui.clientlibrarykit.userprofile.UserPreferencesTask;

import app.savedtrip.api.ValueCallback;

public final class UserPreferencesCallbackAdapter implements ValueCallback {

    public final UserPreferencesTask.PreferenceCallback callback;

    public UserPreferencesCallbackAdapter(UserPreferencesTask.PreferenceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object value) {
        callback.onSuccess(value);
    }

    @Override
    public void onError() {
        callback.onError();
    }
}
