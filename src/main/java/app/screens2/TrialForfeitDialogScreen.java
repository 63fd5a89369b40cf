/*
 * Dialog screen that shows the trial-forfeit message and offers purchase and cancel buttons.
 * createDialogBuilder creates a fresh ErrorScreenModel on each call and fills it through a
 * one-argument builder function. Orientation and theme values are therefore read at that moment,
 * and an existing model does not follow later changes.
 */
package app.screens2;

import android.content.Context;
import android.content.res.Resources;

import app.screens.AppContext;
import app.settings.NavigationHost;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.TrialForfeitScreen;

public final class TrialForfeitDialogScreen extends AppScreen implements TrialForfeitScreen {
    public TrialForfeitDialogScreen(AppContext appContext) {
        super(appContext);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        // ModelBuilder sets every field the dialog uses on the model it receives, and super(1)
        // declares that it takes one argument.
        final class ModelBuilder extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ErrorScreenModel, kotlin.Unit> {
            @Override
            public kotlin.Unit invoke(ErrorScreenModel model) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$receiver");
                model.title = new ResourceStringDescriptor(R.string.mobile_subscription_purchase_trial_forfeit);
                AppContext context = TrialForfeitDialogScreen.this.host;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                NavigationHost systemPort = context.getSystemPort();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(systemPort, "context.systemPort");
                Context applicationContext = systemPort.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "context.systemPort.applicationContext");
                Resources resources = applicationContext.getResources();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "context.systemPort.applicationContext.resources");
                // the icon is only shown in portrait orientation
                if (resources.getConfiguration().orientation == 1) {
                    model.icon = new ThemeDrawableDescriptor(R.attr.mobile_replaceSubscriptionIcon);
                }
                model.buttonText = new ResourceStringDescriptor(R.string.mobile_button_purchase);
                // Both buttons share the PurchaseDialogClickListener class, and its first
                // argument, 0 here and 1 for the neutral button, tells them apart.
                model.onRetry = new unnamed.PurchaseDialogClickListener(0, TrialForfeitDialogScreen.this);
                model.neutralText = new ResourceStringDescriptor(R.string.mobile_button_cancel);
                model.neutralListener = new unnamed.PurchaseDialogClickListener(1, TrialForfeitDialogScreen.this);
                // The background color comes from the screen's theme attribute and is resolved
                // again on each build.
                model.backgroundColor = TrialForfeitDialogScreen.this.resolveAttribute(R.attr.mobile_backgroundColor);
                // visible is set last, after all content fields are filled.
                model.visible = true;
                return kotlin.Unit.INSTANCE;
            }

            ModelBuilder() {
                super(1);
            }
        }
        kotlin.jvm.functions.Function1 function = new ModelBuilder();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "builder");
        // The model starts from a null constructor argument and gets all its content from the
        // builder call below.
        ErrorScreenModel model = new ErrorScreenModel(null);
        function.invoke(model);
        return model;
    }
}
