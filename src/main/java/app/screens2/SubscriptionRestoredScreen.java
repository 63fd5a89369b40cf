/*
 * Screen built on a dialog-attribute model. createDialogBuilder fills a fresh ErrorScreenModel
 * with a themed success image, the restored-subscription title and message, a continue button
 * wired to RetryClickListener, and the themed background colour.
 */
package app.screens2;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SubscriptionRestoredSuccessfullyScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavDialogView;

import app.screens.AppContext;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionRestoredScreen extends AppScreen implements SubscriptionRestoredSuccessfullyScreen
{
    public SubscriptionRestoredScreen(final AppContext appContext) {
        super(appContext, new BaseModel<>(NavDialogView.DialogAttribute.class));
        Intrinsics.checkParameterIsNotNull(appContext, "appContext");
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        // Kotlin receiver-style builder: the lambda changes the model passed to it. The code below
        // creates the model, applies the lambda once and returns that same object.
        final Function1<ErrorScreenModel, Unit> builder = new Function1<ErrorScreenModel, Unit>() {
            @Override
            public Unit invoke(final ErrorScreenModel errorScreenModel) {
                Intrinsics.checkParameterIsNotNull(errorScreenModel, "$receiver");
                errorScreenModel.icon = new ThemeDrawableDescriptor(R.attr.mobile_subscriptionRestorePurchaseSuccessImageDrawable);
                errorScreenModel.title = new ResourceStringDescriptor(R.string.mobile_subscription_purchases_restored_title);
                errorScreenModel.message = new ResourceStringDescriptor(R.string.mobile_subscription_restored_successfully_text);
                errorScreenModel.buttonText = new ResourceStringDescriptor(R.string.mobile_subscription_continue_button);
                // The continue button uses the model's retry slot, so pressing it calls a
                // RetryClickListener bound to this screen.
                errorScreenModel.onRetry = new RetryClickListener(SubscriptionRestoredScreen.this);
                errorScreenModel.backgroundColor = SubscriptionRestoredScreen.this.resolveAttribute(R.attr.mobile_backgroundColor);
                errorScreenModel.visible = false;
                return Unit.INSTANCE;
            }
        };
        Intrinsics.checkParameterIsNotNull(builder, "builder");
        // Created with null; every value shown comes from the builder lambda.
        final ErrorScreenModel errorScreenModel = new ErrorScreenModel(null);
        builder.invoke(errorScreenModel);
        return errorScreenModel;
    }
}
