/*
 * Shows the restored-purchase screen flagged as an ending subscription and turns the screen's
 * replies into phase results. start sends the phase's messenger in the intent, and replies come
 * back through it to onMessage on the main looper. RestoringFlow enters this phase on
 * EXPIRING_SUBSCRIPTION_RESTORED.
 */
package app.subscription.restore;

import android.content.Intent;
import android.os.Message;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SubscriptionRestoredPurchaseScreen;

import app.context.AppContext;
import app.context.ObservableContext;
import app.core.model.VoiceService;

import kotlin.jvm.internal.Intrinsics;

public final class EndingSubscriptionPhase extends RestoringPhase {

    public final VoiceService purchaseContext;

    public EndingSubscriptionPhase(AppContext appContext, PhaseResultListener phaseResultListener) {
        super(appContext, phaseResultListener);

        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(phaseResultListener, "phaseResultListener");

        // The VoiceService kit is looked up once; its getLocalPath() value is sent as the
        // "user_email" extra.
        ObservableContext component = appContext.getKitComponent().getKit(VoiceService.class);
        Intrinsics.checkNotNullExpressionValue(component, "appContext.kitComponent.…ntentContext::class.java)");
        this.purchaseContext = (VoiceService) component;
    }

    @Override
    public void start(SubscriptionRestoringState subscriptionRestoringState) {
        Intrinsics.checkNotNullParameter(subscriptionRestoringState, "subscriptionRestoringState");

        Intent intent =
            new Intent(SubscriptionRestoredPurchaseScreen.class.getSimpleName()).putExtra("messenger", messenger).putExtra("user_email", purchaseContext.getLocalPath())
                .putExtra("is_subscription_ending", true);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(SubscriptionResto…UBSCRIPTION_ENDING, true)");
        // launchIntent defers the launch until resume if the phase is paused.
        launchIntent(intent);
    }

    @Override
    public boolean onMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");

        // Continuing makes RestoringFlow clear its current phase without notifying its listener;
        // signing in as another user sends the flow back to UserLoginPhase. Other codes go to the
        // base, which returns false.
        switch (msg.what) {
            case R.id.MESSAGE_DIALOG_CONTINUE:
                finishWith(PhaseResult.CONTINUE_FLOW_WITH_CURRENT_USER);
                return true;
            case R.id.MESSAGE_SIGN_IN_AS_ANOTHER_USER:
                finishWith(PhaseResult.SIGN_IN_AS_ANOTHER_USER);
                return true;
            default:
                return super.onMessage(msg);
        }
    }

}
