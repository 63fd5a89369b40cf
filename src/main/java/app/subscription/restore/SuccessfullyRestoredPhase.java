/*
 * Shows the restore-success screen and ends the whole flow when that screen reports it was closed.
 * The messenger travels in the intent under "MESSENGER", and replies reach onMessage on the main
 * looper. RestoringFlow enters this phase on VALID_SUBSCRIPTION_RESTORED.
 */
package app.subscription.restore;

import android.content.Intent;
import android.os.Message;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SubscriptionRestoredSuccessfullyScreen;

import app.context.AppContext;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessfullyRestoredPhase extends RestoringPhase {

    public SuccessfullyRestoredPhase(AppContext appContext, PhaseResultListener phaseResultListener) {
        super(appContext, phaseResultListener);

        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(phaseResultListener, "phaseResultListener");
    }

    @Override
    public void start(SubscriptionRestoringState subscriptionRestoringState) {
        Intrinsics.checkNotNullParameter(subscriptionRestoringState, "subscriptionRestoringState");

        Intent intent = new Intent(SubscriptionRestoredSuccessfullyScreen.class.getSimpleName());
        intent.putExtra("MESSENGER", messenger);
        launchIntent(intent);
    }

    @Override
    public boolean onMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");

        switch (msg.what) {
            case R.id.MESSAGE_DIALOG_CLOSED:
                // FINISH_RESTORING makes RestoringFlow clear its phase and call
                // onSubscriptionRestored; if the phase is paused, that waits for resume.
                finishWith(PhaseResult.FINISH_RESTORING);
                return true;
            default:
                return false;
        }
    }
}
