package app.context;

import android.content.Intent;

import app.screen.util.ScreenUtilKt;
import com.obsatro.navui.appkit.PaywallScreen;
import kotlin.jvm.internal.Intrinsics;

public final class PaywallIntentFactory {

    /**
     * @param flowMode the flow mode.
     * @param doNotDismiss do not dismiss on active subscription.
     *
     * @return the PaywallScreen intent.
     */
    public static final Intent createPaywallIntent(FlowType flowMode, boolean doNotDismiss) {
        Intrinsics.checkNotNullParameter(flowMode, "flowMode");
        // The intent action is the PaywallScreen simple class name.
        final Intent intent = new Intent(PaywallScreen.class.getSimpleName());
        // flowMode is put as a Serializable extra, so readers must fetch it under "flow-mode".
        intent.putExtra("flow-mode", flowMode);
        intent.putExtra("do_not_dismiss_on_active_subscription", doNotDismiss);
        // Single top stops a second paywall from stacking on one already at the top.
        ScreenUtilKt.addAppScreenFlags(intent, Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
