package app.intent.routing;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.action2.ActionHost;
import app.context.AppContext;
import app.intent.error.ErrorHandler;
import app.intent.error.IntentErrorHandler;
import app.intent.handlers.SubscriptionHandler;
import app.intent.keys.IntentActionKeys;
import app.intent.parse.ParseResult;
import app.launch.AppLaunchEvent;
import app.launch.Callback2;
import app.launch.LaunchEventListener;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Takes the intent of a tap on the subscription ending or ended notification, parses it with
 * {@link SubscriptionHandler}, hands the launch event to the registered listeners and opens the
 * screen that the parser names.
 */
public final class SubscriptionExpiryNotificationHandler implements Callback2<Intent> {

    public final SubscriptionHandler parser = new SubscriptionHandler();
    public final HashSet<LaunchEventListener> listeners = new HashSet<>();
    public final ErrorHandler errorHandler;
    public final AppContext appContext;

    public SubscriptionExpiryNotificationHandler(AppContext appContext) {
        this.errorHandler = new IntentErrorHandler(appContext);
        this.appContext = appContext;
    }

    @Override
    public void dispatch(Intent intent) {
        try {
            ParseResult result = parser.parse(intent);
            AppLaunchEvent event = result.getTarget();
            for (LaunchEventListener listener : new ArrayList<>(listeners)) {
                listener.onLaunch(event);
            }
            // The screen's action runs on the main thread, as IntentRouter runs its parsers' actions.
            ActionHost action = appContext.resolveItem(result.getUri());
            action.setValue(IntentActionKeys.ERROR_HANDLER, errorHandler);
            new Handler(Looper.getMainLooper()).post(new StartTask(action));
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
