/*
 * Decides what to show after a subscription check. checkSubscription queries active subscriptions
 * through SubscriptionManager's error handling and passes a FlowAction to the callback. The action
 * is NoAction.EMPTY when a subscription is active, otherwise an intent for the subscription-ended
 * screen or a paywall intent for flowMode. A failed check shows the welcome dialog and never calls
 * the callback. RouteListener starts a check that prefers the ended screen whenever an avoid event
 * arrives, and each check's Disposable is handed to NavUtils.addDisposable with disposables.
 */
package app.flow;

import android.content.Intent;
import android.os.Messenger;

import com.obsatro.navui.appkit.SubscriptionEndedScreen;
import com.obsatro.navui.appkit.WelcomeDialog;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.billing.manager.BillingManager;
import app.context.AppContext;
import app.context.FailureCode;
import app.context.FlowType;
import app.context.PaywallIntentFactory;
import app.core.value.PositionSample;
import app.core.value.RouteTask;
import app.reporting.ScreenHost;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.subscription.SubscriptionManager;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.EnumSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscriptionFlow {
   public final Messenger messenger;
   public final RouteListener routeListener;
   public RoutePlanningTask routePlanningTask;
   public final AppContext appContext;
   public final FlowType flowMode;
   public final BillingManager subscriptionContext;
   public final SubscriptionManager subscriptionFlowHelper;
   public final CompositeDisposable disposables;

   public final void checkSubscription(final boolean showEndedScreen, final Function1<? super FlowAction, Unit> callback) {
      CompositeDisposable disposables = this.disposables;
      SubscriptionManager subscriptionFlowHelper = this.subscriptionFlowHelper;
      Single<Boolean> hasActiveSubscriptions = subscriptionFlowHelper.subscriptionContext.hasActiveSubscriptions();
      Single<Boolean> handled = subscriptionFlowHelper.applyErrorHandling(hasActiveSubscriptions);
      Consumer<Boolean> onResult = new Consumer<Boolean>() {
         @Override
         public void accept(Boolean hasSubscription) {
            // showEndedScreen picks the target when no subscription is active: true leads to the
            // ended screen, false to the paywall intent for flowMode.
            if(!hasSubscription) {
               if(showEndedScreen) {
                  callback.invoke(new FlowAction.LaunchIntentAction(new Intent(SubscriptionEndedScreen.class.getSimpleName())));
               } else {
                  callback.invoke(new FlowAction.LaunchIntentAction(PaywallIntentFactory.createPaywallIntent(flowMode, false)));
               }
            } else {
               callback.invoke(FlowAction.NoAction.EMPTY);
            }

         }
      };
      // The callback runs at most once per check, on whatever thread the Single emits on; errors
      // bypass it.
      Disposable disposable = handled.subscribe(onResult, this::onError);
      NavUtils.addDisposable(disposables, disposable);
   }

   // shows the welcome dialog in its fail-and-retry mode
   private void onError(Throwable error) {
      FailureCode welcomeDialogType = FailureCode.FAIL_AND_RETRY;
      Intent intent = new Intent(WelcomeDialog.class.getSimpleName());
      intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
      // The dialog receives the failure type by its enum name and, below, the messenger. putExtra
      // returns the same intent, so launchIntent and intent are one object.
      intent.putExtra("WELCOME_DIALOG_TYPE_ARGUMENT", welcomeDialogType.name());
      intent.addFlags(16777216);
      Intent launchIntent = intent.putExtra("KEY_MESSENGER", this.messenger);
      this.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(launchIntent);
   }

   public final long getEndingShownMillis() {
      NavigationHost systemPort = this.appContext.getSystemPort();
      // Returns 0 when the time the ending screen was shown was never stored.
      return systemPort.getDefaultSettings().getLong("com.obsatro.navui.setting.MOBILE_SUBSCRIPTION_ENDING_SCREEN_SHOWN_DATE_IN_MS", 0L);
   }

   public SubscriptionFlow(AppContext appContext, BillingManager subscriptionContext, FlowType flowMode, Messenger messenger) {
      this.appContext = appContext;
      this.subscriptionContext = subscriptionContext;
      this.flowMode = flowMode;
      this.messenger = messenger;
      this.disposables = new CompositeDisposable();
      this.routeListener = new RouteListener();
      // The helper is built from the same app context and billing manager that this flow holds.
      this.subscriptionFlowHelper = new SubscriptionManager(appContext, subscriptionContext);
   }

   public final class RouteListener implements RoutePlanningTask.RouteOptionsListener {
      @Override
      public void onOptionChanged(RouteTask route, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode option, int value) {
      }

      @Override
      public void onAvoid(RouteTask route, EnumSet<PositionSample.RoadType> failedCriteria) {
         // The route and road types are ignored; every avoid event checks with showEndedScreen
         // true, and SubscriptionOutcomeHandler receives the resulting action.
         SubscriptionFlow flow = SubscriptionFlow.this;
         flow.checkSubscription(true, new SubscriptionOutcomeHandler(flow));
      }

      @Override
      public void onAvoidChanged(int status, EnumSet<PositionSample.RoadType> failedCriteria) {
      }
   }
}
