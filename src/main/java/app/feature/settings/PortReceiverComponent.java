package app.feature.settings;

import android.content.Intent;

import app.context.AppContext;
import app.intent.routing.IntentRouter;
import app.intent.routing.SubscriptionExpiryNotificationHandler;
import app.kit.NavAppContext;
import app.launch.Callback2;
import app.launch.LaunchHost;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hands intent callbacks to the launch host of the system port.
 */
public final class PortReceiverComponent implements Lifecycle {

    /**
     * Registered with the launch host only from onPause, so it receives intents that arrive after
     * the first pause.
     */
    public final Callback2<Intent> resumeReceiver;
    /**
     * Registered on each resume, once the app runs: an intent that comes before (a cold start's
     * launch intent) waits in the launch host until then, as its action needs the running app.
     */
    public final Callback2<Intent> initialReceiver;
    public final LaunchHost systemPort;

    public PortReceiverComponent(final AppContext appContext) {
        super();
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // The cast assumes the AppContext is a NavAppContext; any other implementation throws
        // ClassCastException here.
        LaunchHost systemPort = (LaunchHost) (
                ((NavAppContext) appContext).systemPort.getViewModel(LaunchHost.class));
        this.systemPort = systemPort;
        this.resumeReceiver = new SubscriptionExpiryNotificationHandler(appContext);
        this.initialReceiver = new IntentRouter(appContext);
    }

    @Override
    public void onResume() {
        systemPort.onStart();
        systemPort.requestIntent(initialReceiver);
    }

    @Override
    public void onPause() {
        // onStart runs before the receiver is swapped, the same call onResume makes.
        systemPort.onStart();
        systemPort.requestIntent(resumeReceiver);
    }

    @Override
    public void onCreate() {
        LifecycleHelper.onStart(this);
    }

    @Override
    public void onDestroy() {
        LifecycleHelper.onStop(this);
    }

}
