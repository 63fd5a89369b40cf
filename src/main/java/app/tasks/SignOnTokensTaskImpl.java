/*
 * Task that relays sign-on tokens between the SignOnTokensView manager and its own listener set.
 * onStart registers the task as the backend's token listener. execute runs pending callbacks, then
 * unregisters the task and empties the set. Tokens the backend reports through onTokenReceived go
 * to every listener as TokenNotifier events passed to notifyListener. A listener added through
 * addTokenListener replaces all earlier ones and is then replayed the tokens the backend already
 * holds, while token requests and sign-on calls are forwarded to the backend.
 */
package app.tasks;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.core.ListenerSet;
import app.route.manager.SignOnTokensView;
import app.map.events.MapManagerCoordinator;
import app.util.DebugFlags;

import java.util.List;

public class SignOnTokensTaskImpl extends BaseTask implements SignOnTokensTask, SignOnTokensTask.TokenListener {

    /**
     * Holds the registered token listeners. addTokenListener leaves at most one listener in the
     * set at a time.
     */
    public final ListenerSet<SignOnTokensTask.TokenListener> listeners = new ListenerSet<>();

    public final SignOnTokensView backend;

    public SignOnTokensTaskImpl(final TaskContext context) {
        super(context);
        backend = ((MapManagerCoordinator) context.taskRegistry).getManager(SignOnTokensView.class);
    }

    @Override
    public void onStart() {
        backend.addTokenListener(this);
    }

    @Override
    public void execute() {
        // The registered callbacks run before the backend listener is removed and the set is
        // emptied.
        super.execute();
        backend.removeTokenListener(this);
        clearTokens(listeners);
        listeners.listeners.clear();
    }

    @Override
    public void requestTokens(final String s, final SignOnTokensTask.SignOnToken b) {
        if (mscEnabled && DebugFlags.DEBUG_MSC) {
            getMscTagName();
        }
        backend.requestTokens(s, null);
    }

    @Override
    public void signOn(final String s, final SignOnTokensTask.SignOnToken b, final SignOnTokensTask.SignOnError a) {
        if (mscEnabled && DebugFlags.DEBUG_MSC) {
            getMscTagName();
        }
        backend.signOn(s, b, a);
    }

    @Override
    public void addTokenListener(final SignOnTokensTask.TokenListener c) {
        // Clearing first means a new listener replaces the previous one instead of joining it.
        clearTokens(listeners);
        listeners.listeners.clear();
        final List<SignOnTokensView.Request> entries = backend.getTokens();
        listeners.addListener(c);
        // Only the new listener receives the stored tokens. Each entry passes its service provider
        // name as the string argument and its token as the SignOnToken argument.
        for (final SignOnTokensView.Request entry : entries) {
            notifyListener(new TokenNotifier(c, entry.getServiceProviderName(), entry.getToken(), listeners));
        }
    }

    @Override
    public void onTokenReceived(final String token, final SignOnTokensTask.SignOnToken callback) {
        if (mscEnabled && DebugFlags.DEBUG_MSC) {
            getMscTagName();
        }
        // Every current listener receives the same token and callback.
        for (final SignOnTokensTask.TokenListener listener : listeners) {
            notifyListener(new TokenNotifier(listener, token, callback, listeners));
        }
    }

    public static final class TokenNotifier extends ListenerSet.ListenerEvent<SignOnTokensTask.TokenListener> {

        public final SignOnTokensTask.TokenListener listener;
        public final String token;
        public final SignOnTokensTask.SignOnToken callback;

        public TokenNotifier(final SignOnTokensTask.TokenListener listener, final String token,
                final SignOnTokensTask.SignOnToken callback, final ListenerSet<SignOnTokensTask.TokenListener> listeners) {
            super(listeners, listener);
            this.listener = listener;
            this.token = token;
            this.callback = callback;
        }

        @Override
        public void execute() {
            // Calls the listener stored in this event, which is the same one given to the
            // ListenerEvent constructor.
            listener.onTokenReceived(token, callback);
        }
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.SigSignOnTokensTask";
    }
}
