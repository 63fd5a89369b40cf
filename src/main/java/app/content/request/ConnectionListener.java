/*
 * Registers itself on construction with the sign-in registry reached through the manager's single
 * sign-on module, throwing if adding it to that registry's listener collection reports no change.
 * On every sign-in change it queues a session clear on the manager's content queue, and
 * ContentManager.shutdown removes it from the registry again.
 */
package app.content.request;

import app.auth.session.SessionClearRequest;
import app.auth.uam.SignInEvents;
import app.auth.uam.SignInEvents.SignInListener;
import app.auth.uam.SignInRegistry;
import app.core.model.UserCredentials;
import app.core.model.VoiceService.Callback2.SimpleCallback;
import app.request.error.StorageError;

public class ConnectionListener implements SignInListener {
    public final ContentManager manager;
    public final SignInEvents listenerRegistry;


    public ConnectionListener(ContentManager manager) {
        this.manager = manager;
        listenerRegistry = manager.ssoHandler.contentSource;
        if (!((SignInRegistry) listenerRegistry).listeners.add(this)) {
            throw new IllegalStateException("Listener already registered");
        }
    }

    @Override
    public void onSignedInChanged(boolean isSignedIn) {
        manager.startSession(new SessionClearRequest(), new SimpleCallback<Void, StorageError>() {});
    }

    @Override
    public void onUserChanged(UserCredentials credentials) {
        // no action on user change
    }

}
