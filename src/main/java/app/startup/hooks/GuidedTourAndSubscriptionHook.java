/*
 * Shows the guided tour once at startup. When a billing manager is available, it first runs a
 * startup subscription flow, which may ask for another screen to open after the tour. The tour and
 * any forwarded screen report back through messages built by createMessenger. handleMessage turns
 * those messages either into finishing or into terminating; finishing marks the tour as displayed,
 * tears down the flow and continues. The displayed flag is read at start and again after the
 * subscription check, so the tour is skipped if the flag was set in between.
 */
package app.startup.hooks;

import android.content.Intent;
import android.os.Message;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.GuidedTourScreen;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.billing.manager.BillingManager;
import app.context.AppContext;
import app.context.FlowType;
import app.data.Mapper;
import app.flow.FlowAction;
import app.flow.SubscriptionFlow;
import app.reporting.ScreenHost;
import app.settings.PreferenceStore;
import d.a.a.task.state.TaskAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Startup hook that shows the guided tour until it has been displayed once. When the subscription flow asks for
 * another screen, the guided tour forwards to it.
 */
public final class GuidedTourAndSubscriptionHook extends BaseHook.HookBase {

    /**
     * Set only when the tour is launched on its own. A tour-finished message is acted on only
     * then, so a tour that forwards to a subscription screen waits for a purchase or close message
     * instead.
     */
    public boolean tourRequested;
    public final PreferenceStore settings;
    public SubscriptionFlow guidedTourSession;

    public final AppContext appContext;


    public GuidedTourAndSubscriptionHook(final AppContext appContext) {
        super();
        this.appContext = appContext;
        // Null when no BillingManager kit is present; start then skips the subscription check and
        // launches the tour directly.
        this.guidedTourSession = (SubscriptionFlow) appContext.getKitComponent().getKitAsync(BillingManager.class).map(new Mapper<BillingManager, SubscriptionFlow>() {
            @Override
            public SubscriptionFlow apply(final BillingManager it) {
                final AppContext appContext = GuidedTourAndSubscriptionHook.this.appContext;
                return new SubscriptionFlow(appContext, it, FlowType.STARTUP_FLOW, createMessenger());
            }
        }).orNull();
        this.settings = this.appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void start() {
        if (this.settings.getBoolean("com.obsatro.navui.setting.MOBILE_GUIDED_TOUR_DISPLAYED", false)) {
            finishGuidedTour();
        } else {
            // Posted to the handler, so the check and the screen launch run there after start
            // returns.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    final SubscriptionFlow session = GuidedTourAndSubscriptionHook.this.guidedTourSession;
                    if (session != null) {
                        session.checkSubscription(false, new GuidedTourOutcomeHandler());
                    } else {
                        GuidedTourAndSubscriptionHook.this.tourRequested = true;
                        launchIntent(GuidedTourAndSubscriptionHook.this, createGuidedTourIntent());
                    }
                }
            });
        }
    }

    private class GuidedTourOutcomeHandler extends Lambda<Unit> implements Function1<FlowAction, Unit> {

        GuidedTourOutcomeHandler() {
            super(1);
        }

        @Override
        public Unit invoke(final FlowAction result) {
            if (result instanceof FlowAction.NoAction) {
                if (GuidedTourAndSubscriptionHook.this.settings.getBoolean("com.obsatro.navui.setting.MOBILE_GUIDED_TOUR_DISPLAYED", false)) {
                    finishGuidedTour();
                } else {
                    GuidedTourAndSubscriptionHook.this.tourRequested = true;
                    launchIntent(GuidedTourAndSubscriptionHook.this, createGuidedTourIntent());
                }
            } else if (result instanceof FlowAction.LaunchIntentAction) {
                // The forwarded screen gets its own messenger, so its results also come back to
                // handleMessage.
                final Intent forwardedIntent = ((FlowAction.LaunchIntentAction) result).intent
                    .putExtra("messenger", createMessenger());

                // The tour opens first and carries the forwarded intent under forwardsTo;
                // tourRequested stays false on this path.
                final Intent launchIntent = GuidedTourAndSubscriptionHook.this.createGuidedTourIntent().putExtra("forwardsTo", forwardedIntent);
                launchIntent(GuidedTourAndSubscriptionHook.this, launchIntent);
            }
            // Any other FlowAction is ignored and leaves the hook waiting.
            return Unit.INSTANCE;
        }
    }

    public static void launchIntent(final GuidedTourAndSubscriptionHook hook, final Intent screenIntent) {
        hook.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(screenIntent);
    }

    @Override
    public boolean handleMessage(final Message message) {
        final boolean handled;
        final int what = message.what;
        // A tour-finished message is still reported as handled when tourRequested is false, but it
        // then changes nothing.
        if (what == R.id.MESSAGE_RESULT_GUIDED_TOUR_FINISHED) {
            handled = true;
            if (this.tourRequested) {
                finishGuidedTour();
            }
        } else if (what == R.id.MESSAGE_RESULT_SUBSCRIPTION_PURCHASED) {
            handled = true;
            this.appContext.getSystemPort().getViewModel(ScreenHost.class).reset();
            finishGuidedTour();
        } else if (what == R.id.MESSAGE_CLOSE_APP) {
            handled = true;
            setState(TaskAction.TERMINATE);
        } else {
            handled = false;
        }

        return handled;
    }

    public final Intent createGuidedTourIntent() {
        final Intent guidedTourIntent = new Intent(GuidedTourScreen.class.getSimpleName())
            .putExtra("messenger", createMessenger())
            .putExtra("flow-mode", FlowType.STARTUP_FLOW);
        guidedTourIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return guidedTourIntent;
    }

    public final void finishGuidedTour() {
        // Written first so that later starts, and the check in the outcome handler, skip the tour.
        this.settings.putBoolean("com.obsatro.navui.setting.MOBILE_GUIDED_TOUR_DISPLAYED", true);
        final SubscriptionFlow session = this.guidedTourSession;
        // Teardown removes the route listener, disposes the flow's subscriptions and drops the
        // flow, so a second call only writes the flag and continues again.
        if (session != null) {
            final RoutePlanningTask routePlanningTask = session.routePlanningTask;
            if (routePlanningTask != null) {
                routePlanningTask.removeOptionsListener(session.routeListener);
            }
            session.disposables.dispose();
            this.guidedTourSession = null;
        }
        setState(TaskAction.CONTINUE);
    }

    @Override
    public String getName() {
        return "GuidedTourAndSubscriptionHook";
    }
}
