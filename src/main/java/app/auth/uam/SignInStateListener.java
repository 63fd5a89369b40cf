/*
 * Persists the last known signed-in state and username in preferences and forwards sign-in changes
 * to its own progress listeners. The constructor adds this object to the content manager's
 * SignInRegistry listener set, so the registry's main-thread notifications reach it.
 */
package app.auth.uam;

import app.content.request.ContentManager;
import app.core.model.UserCredentials;
import app.core.model.VoiceService;
import app.settings.PreferenceStore;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SignInStateListener implements UamSubscriber, SignInEvents.SignInListener {

    public final Set<VoiceService.ProgressListener> listeners = new HashSet();
    public final PreferenceStore preferences;
    public final SignInEvents registry;

    public SignInStateListener(ContentManager contentManager, PreferenceStore preferences) {
        this.preferences = preferences;
        this.registry = contentManager.ssoHandler.contentSource;
        // The registry must be a SignInRegistry; a false result from add means this object is
        // already in the set.
        if (!((SignInRegistry) this.registry).listeners.add(this)) {
            throw new IllegalStateException("Listener already registered");
        }
    }

    @Override
    public void onSignedInChanged(boolean signedIn) {
        // Acts only while the stored flag is true: it clears the flag and reports signedIn to each
        // listener through onResult.
        if (isSignedIn()) {
            preferences.putBoolean("com.obsatro.mobile.setting.MOBILE_LAST_KNOWN_SIGNED_IN", false);
            VoiceService.ProgressListener listener;
            // Iterates over a copy, so listeners may add or remove themselves during the callback
            // without ConcurrentModificationException.
            for (Iterator iterator = (new HashSet(
                    listeners)).iterator(); iterator.hasNext(); listener.onResult(signedIn)) {
                listener = (VoiceService.ProgressListener) iterator.next();
            }
        }
    }

    @Override
    public void onUserChanged(UserCredentials credentials) {
        // Acts only when the stored flag is false and credentials are present: it saves the
        // username, sets the flag and calls onCompleted on each listener; a null user is ignored.
        if (!isSignedIn() && credentials != null) {
            preferences.putString("com.obsatro.mobile.setting.MOBILE_LAST_USED_TOMTOM_ACCOUNT_USERNAME",
                    credentials.username);
            preferences.putBoolean("com.obsatro.mobile.setting.MOBILE_LAST_KNOWN_SIGNED_IN", true);
            VoiceService.ProgressListener listener;
            for (Iterator iterator = (new HashSet(listeners)).iterator(); iterator.hasNext(); listener.onCompleted()) {
                listener = (VoiceService.ProgressListener) iterator.next();
            }
        }
    }

    public boolean isSignedIn() {
        // Defaults to false when the preference has never been written.
        return preferences.getBoolean("com.obsatro.mobile.setting.MOBILE_LAST_KNOWN_SIGNED_IN", false);
    }
}
