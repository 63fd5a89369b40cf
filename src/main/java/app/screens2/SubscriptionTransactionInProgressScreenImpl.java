/*
 * A screen that reports a subscription purchase still in progress, using the error-screen model.
 * createDialogBuilder creates an ErrorScreenModel with a null argument and runs DialogSetup on it.
 * DialogSetup sets the title, the theme icon, OK as the button text, the themed background colour
 * and visibility, and makes the button's onRetry an OnClickDelegate bound to this screen.
 */
package app.screens2;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SubscriptionPurchaseTransactionInProgressScreen;

import app.screens.AppContext;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionTransactionInProgressScreenImpl extends AppScreen implements SubscriptionPurchaseTransactionInProgressScreen {

    public final class DialogSetup extends Lambda<Unit> implements Function1<ErrorScreenModel, Unit> {
        public DialogSetup() {
            super(1);
        }

        @Override
        public Unit invoke(ErrorScreenModel errorScreenModel) {
            errorScreenModel.title = new ResourceStringDescriptor(R.string.mobile_subscription_purchase_transaction_in_progress_title);
            errorScreenModel.icon = new ThemeDrawableDescriptor(R.attr.mobile_icTransactionInProgress);
            errorScreenModel.buttonText = new ResourceStringDescriptor(R.string.mobile_button_ok);
            errorScreenModel.onRetry = new OnClickDelegate(SubscriptionTransactionInProgressScreenImpl.this);
            // The colour comes from a theme attribute resolved through this screen, so it follows
            // the active theme instead of being a fixed value.
            errorScreenModel.backgroundColor = SubscriptionTransactionInProgressScreenImpl.this.resolveAttribute(R.attr.mobile_backgroundColor);
            errorScreenModel.visible = true;
            return Unit.INSTANCE;
        }
    }

    public SubscriptionTransactionInProgressScreenImpl(AppContext appContext) {
        super(appContext);
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        Function1<ErrorScreenModel, Unit> builder = new DialogSetup();
        ErrorScreenModel errorScreenModel = new ErrorScreenModel(null);
        // The builder changes the model in place. Its Unit result is discarded and the same model
        // object is returned.
        builder.invoke(errorScreenModel);
        return errorScreenModel;
    }
}
