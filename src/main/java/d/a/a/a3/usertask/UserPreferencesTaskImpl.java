/*
 * Reads one user preference by key name and value class and sends the outcome to the caller's
 * callback through an adapter. If the preferences store already exists the read runs at once;
 * otherwise the read is wrapped in CreateSyncPreferencesFunction and handed to an active-profile
 * request. The task holds no state besides the profile components, and execute does nothing.
 */
package d.a.a.a3.usertask;

import com.obsatro.welnenix.userprofile.UserPreferencesStore;
import com.obsatro.navui.clientlibrarykit.userprofile.UserPreferencesTask;

import app.userprofile.ActiveProfileCallback;
import app.userprofile.ActiveUserProfileProvider;
import app.userprofile.UserProfileComponents;
import app.userprofile.store.CreateSyncPreferencesFunction;
import app.userprofile.store.GetUserPreferencesFunction;
import app.userprofile.store.UserPreferencesHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class UserPreferencesTaskImpl implements UserPreferencesTask {

    public final String name;
    public final String signature;
    public final UserProfileComponents userProfileApi;


    public UserPreferencesTaskImpl(UserProfileComponents userProfileApi) {
        Intrinsics.checkNotNullParameter(userProfileApi, "userProfileApi");
        this.userProfileApi = userProfileApi;
        this.signature = "SigUserPreferencesTask";
        this.name = "UserPreferencesTask";
    }

    @Override
    public void configureMsc(boolean enabled, String mscTagName) {
        // The tag name is fixed for this task; no message sequence chart is recorded.
    }

    @Override
    public String getMscTagName() {
        // Always the fixed task name, whatever configureMsc was given.
        return name;
    }

    @Override
    public void execute() {
    }

    @Override
    public <T> void requestPreference(PreferenceKey key, PreferenceCallback<T> callback) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(callback, "callback");

        UserPreferencesHolder preferences = this.userProfileApi.preferences;
        // The key is split into its name and its expected value class, and both are passed to the
        // read function.
        String keyName = key.keyName;
        KClass<?> valueClass = key.valueClass;
        UserPreferencesCallbackAdapter adapter = new UserPreferencesCallbackAdapter(callback);
        // Read right away if the preferences store exists, otherwise create it from the active profile first
        GetUserPreferencesFunction getPreference = new GetUserPreferencesFunction(keyName, valueClass, adapter);
        UserPreferencesStore store = preferences.store;
        if (store != null) {
            getPreference.invoke(store);
        } else {
            CreateSyncPreferencesFunction createStore = new CreateSyncPreferencesFunction(preferences, getPreference);
            ActiveUserProfileProvider profileProvider = preferences.profileProvider;
            ActiveProfileCallback profileCallback = new ActiveProfileCallback(createStore);
            // In this branch the read waits for the profile manager to answer, so the callback
            // hears nothing before then.
            profileProvider.manager.getActiveProfile(profileCallback);
        }
    }
}
