/*
 * Supplies the dialog content for the screen shown after a subscription has been migrated.
 * createDialogBuilder creates an empty ErrorScreenModel and fills it through a local Kotlin-style
 * lambda class. The lambda sets a success icon and the title, message and button texts from string
 * resources. It binds the button handler to this screen and resolves the background colour from
 * the screen's theme attribute.
 */
package app.screens2;

import com.obsatro.navui.appkit.SubscriptionMigratedScreen;

import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.screens.AppContext;
import app.ui.descriptor.string.ResourceStringDescriptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MigratedSubscriptionScreen extends AppScreen implements SubscriptionMigratedScreen {
    public MigratedSubscriptionScreen(AppContext appContext) {
        super(appContext);
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        Function1 builder;
        final class ModelBuilder extends Lambda<Unit> implements Function1<ErrorScreenModel, Unit> {
            public ModelBuilder() {
                super(1);
            }

            @Override
            public Unit invoke(ErrorScreenModel errorScreenModel) {
                ErrorScreenModel model = errorScreenModel;
                model.icon = new ThemeDrawableDescriptor(com.obsatro.gplay.navapp.nds.R.attr.mobile_subscriptionRestorePurchaseSuccessImageDrawable);
                model.title = new ResourceStringDescriptor(com.obsatro.gplay.navapp.nds.R.string.mobile_migrated_subscription_dialog_title);
                model.message = new ResourceStringDescriptor(com.obsatro.gplay.navapp.nds.R.string.mobile_migrated_subscription_dialog_text);
                model.buttonText = new ResourceStringDescriptor(com.obsatro.gplay.navapp.nds.R.string.mobile_ttc_to_nds_migration_whats_new_button);
                // The model's onRetry slot carries the single button's handler, which points back
                // at this screen.
                model.onRetry = new OwnerClickListener(MigratedSubscriptionScreen.this);
                model.backgroundColor = MigratedSubscriptionScreen.this.resolveAttribute(com.obsatro.gplay.navapp.nds.R.attr.mobile_backgroundColor);
                return Unit.INSTANCE;
            }
        }

        builder = new ModelBuilder();
        ErrorScreenModel errorScreenModel = new ErrorScreenModel(null);
        // The builder fills the model in place and its Unit result is discarded, so the populated
        // model is what the method returns.
        builder.invoke(errorScreenModel);
        return errorScreenModel;
    }
}
