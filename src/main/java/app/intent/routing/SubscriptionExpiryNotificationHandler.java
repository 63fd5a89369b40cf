package app.intent.routing;

import android.content.Intent;

import app.context.AppContext;
import app.intent.error.ErrorHandler;
import app.intent.error.IntentErrorHandler;
import app.intent.handlers.SubscriptionHandler;
import app.launch.AppLaunchEvent;
import app.launch.Callback2;
import app.launch.LaunchEventListener;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Takes the intent of a tap on the subscription ending or ended notification, parses it with
 * {@link SubscriptionHandler} and hands the launch event to the registered listeners.
 */
public final class SubscriptionExpiryNotificationHandler implements Callback2<Intent> {

    public final SubscriptionHandler parser = new SubscriptionHandler();
    public final HashSet<LaunchEventListener> listeners = new HashSet<>();
    public final ErrorHandler errorHandler;

    public SubscriptionExpiryNotificationHandler(AppContext appContext) {
        this.errorHandler = new IntentErrorHandler(appContext);
    }

    @Override
    public void dispatch(Intent intent) {
        try {
            AppLaunchEvent event = parser.parse(intent).getTarget();
            for (LaunchEventListener listener : new ArrayList<>(listeners)) {
                listener.onLaunch(event);
            }
        } catch (Exception e) {
            errorHandler.onError(e);
        }
    }

    @Override
    public boolean isAllowed(Intent intent) {
        return parser.canParse(intent);
    }

    @Override
    public void addListener(LaunchEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(LaunchEventListener listener) {
        listeners.remove(listener);
    }
}
