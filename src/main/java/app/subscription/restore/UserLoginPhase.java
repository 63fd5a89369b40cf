/*
 * Ensures a signed-in user before subscriptions are restored. If the VoiceService kit reports
 * ready, start finishes at once with USER_SIGNED_IN; otherwise it listens for completion and opens
 * the login screen, and the listener reports USER_SIGNED_IN when completion arrives. RestoringFlow
 * enters this phase from startLogin and on SIGN_IN_AS_ANOTHER_USER.
 */
package app.subscription.restore;

import android.content.Intent;

import com.obsatro.navui.appkit.UserLoginScreen;

import app.context.AppContext;
import app.context.FlowType;
import app.context.ObservableContext;
import app.core.model.VoiceService;
import app.screen.util.ScreenUtilKt;

import kotlin.jvm.internal.Intrinsics;

public final class UserLoginPhase extends RestoringPhase {

    public final VoiceService purchaseContext;
    public final VoiceService.ProgressListener loginListener;

    public UserLoginPhase(AppContext appContext, PhaseResultListener phaseResultListener) {
        super(appContext, phaseResultListener);

        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(phaseResultListener, "phaseResultListener");

        ObservableContext component = appContext.getKitComponent().getKit(VoiceService.class);
        Intrinsics.checkNotNullExpressionValue(component, "appContext.kitComponent.…ntentContext::class.java)");
        this.purchaseContext = (VoiceService) component;

        this.loginListener = new VoiceService.ProgressListener() {
            @Override
            public void onCompleted() {
                // Unregisters before finishing so one completion yields one result; if the phase
                // is paused, the result waits for resume.
                purchaseContext.removeListener(this);
                finishWith(PhaseResult.USER_SIGNED_IN);
            }

            @Override
            public void onResult(boolean z) {
            }
        };
    }

    @Override
    public void start(SubscriptionRestoringState subscriptionRestoringState) {
        Intrinsics.checkNotNullParameter(subscriptionRestoringState, "subscriptionRestoringState");

        if (!purchaseContext.isReady2()) {
            // Registered before the screen is launched, so a completion is caught even when a
            // pause defers the launch.
            purchaseContext.addListener(loginListener);
            Intent intent = new Intent(UserLoginScreen.class.getSimpleName());
            ScreenUtilKt.addAppScreenFlags(intent, Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("flow-mode", FlowType.STARTUP_FLOW);
            intent.putExtra("my_drive_mode", false);
            launchIntent(intent);
        } else {
            finishWith(PhaseResult.USER_SIGNED_IN);
        }
    }
}
