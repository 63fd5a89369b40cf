/*
 * Builds the dialog model for the active-subscription screen. A local Function1 fills a fresh
 * ErrorScreenModel with title, message, icon, neutral button and background colour, and
 * createDialogBuilder returns the filled model. An OK button is added only when the screen's
 * arguments carry OK_BUTTON_VISIBLE set to true.
 */
package app.screens2;

import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ActiveSubscriptionScreen;

import app.screens.AppContext;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import unnamed.ViewClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActiveSubscriptionScreenImpl extends AppScreen implements ActiveSubscriptionScreen {
    @Override
    public ErrorScreenModel createDialogBuilder() {
        final class SubscriptionModelBuilder extends Lambda<Unit> implements Function1<ErrorScreenModel, Unit> {
            @Override
            public Unit invoke(ErrorScreenModel receiver) {
                receiver.title = new ResourceStringDescriptor(R.string.mobile_active_subscription_title);
                receiver.message = new ResourceStringDescriptor(R.string.mobile_active_subscription_message);
                receiver.icon = new ThemeDrawableDescriptor(R.attr.mobile_icActiveSubscription);
                Bundle arguments = ActiveSubscriptionScreenImpl.this.getArguments();
                // A null arguments bundle or an absent key both skip this block, so buttonText,
                // onRetry and visible keep whatever the model was constructed with.
                if(arguments != null && arguments.getBoolean("OK_BUTTON_VISIBLE", false)) {
                    receiver.buttonText = new ResourceStringDescriptor(R.string.mobile_button_ok);
                    // The OK and neutral listeners get the same screen but different first
                    // arguments, 0 here and 1 below, which is the only thing that tells their
                    // clicks apart.
                    receiver.onRetry = new ViewClickListener(0, ActiveSubscriptionScreenImpl.this);
                    receiver.visible = true;
                }

                receiver.neutralText = new ResourceStringDescriptor(R.string.mobile_active_subscription_see_subscription_button);
                receiver.neutralListener = new ViewClickListener(1, ActiveSubscriptionScreenImpl.this);
                receiver.backgroundColor = ActiveSubscriptionScreenImpl.this.resolveAttribute(R.attr.mobile_backgroundColor);
                return Unit.INSTANCE;
            }

            SubscriptionModelBuilder() {
                // The 1 passed to Lambda is the function's arity, matching the single receiver
                // parameter of invoke.
                super(1);
            }
        }

        Function1<ErrorScreenModel, Unit> builder = new SubscriptionModelBuilder();
        // The model starts from a null constructor argument, and every field above is applied by
        // invoking the builder once before it is returned.
        ErrorScreenModel model = new ErrorScreenModel(null);
        builder.invoke(model);
        return model;
    }

    public ActiveSubscriptionScreenImpl(AppContext appContext) {
        super(appContext);
    }
}
