/*
 * Builds the model for the subscription forfeit screen. createDialogBuilder creates an
 * ErrorScreenModel and applies a one-argument builder function to it. The builder fills in the
 * title, a portrait-only icon, Purchase and Cancel buttons, the background colour and visibility.
 * Kotlin Intrinsics checks throw if the context, system port, application context or resources are
 * null.
 */
package app.screens2;

import android.content.Context;
import android.content.res.Resources;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SubscriptionForfeitScreen;

import app.screens.AppContext;
import app.settings.NavigationHost;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.PurchaseDialogClickListener;

public final class SubscriptionForfeitScreenImpl extends AppScreen implements SubscriptionForfeitScreen {
    public SubscriptionForfeitScreenImpl(AppContext appContext) {
        super(appContext);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        // Fills in the dialog model: title, optional portrait icon, purchase/cancel buttons and background
        final class ScreenBuilder extends Lambda<Unit> implements Function1<ErrorScreenModel, Unit> {
            ScreenBuilder() {
                super(1);
            }

            @Override
            public Unit invoke(ErrorScreenModel model) {
                Intrinsics.checkNotNullParameter(model, "$receiver");
                model.title = new ThemeStringDescriptor(R.attr.mobile_subscriptionForfeitSubscription);
                AppContext navContext = SubscriptionForfeitScreenImpl.this.host;
                Intrinsics.checkNotNullExpressionValue(navContext, "context");
                NavigationHost systemPort = navContext.getSystemPort();
                Intrinsics.checkNotNullExpressionValue(systemPort, "context.systemPort");
                Context applicationContext = systemPort.getContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context.systemPort.applicationContext");
                Resources resources = applicationContext.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.systemPort.applicationContext.resources");
                // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT. In landscape, the
                // icon is left as the model was constructed.
                if (resources.getConfiguration().orientation == 1) {
                    model.icon = new ThemeDrawableDescriptor(R.attr.mobile_replaceSubscriptionIcon);
                }
                model.buttonText = new ResourceStringDescriptor(R.string.mobile_button_purchase);
                // Both buttons use PurchaseDialogClickListener with this screen. The purchase
                // button passes 0 and the cancel button passes 1.
                model.onRetry = new PurchaseDialogClickListener(0, SubscriptionForfeitScreenImpl.this);
                model.neutralText = new ResourceStringDescriptor(R.string.mobile_button_cancel);
                model.neutralListener = new PurchaseDialogClickListener(1, SubscriptionForfeitScreenImpl.this);
                model.backgroundColor = SubscriptionForfeitScreenImpl.this.resolveAttribute(R.attr.mobile_backgroundColor);
                // The model is marked visible after every field is filled.
                model.visible = true;
                return Unit.INSTANCE;
            }
        }
        Function1 builder = new ScreenBuilder();
        Intrinsics.checkNotNullParameter(builder, "builder");
        // The model starts from ErrorScreenModel(null) and receives all of its fields from the
        // builder call below.
        ErrorScreenModel errorScreenModel = new ErrorScreenModel(null);
        builder.invoke(errorScreenModel);
        return errorScreenModel;
    }
}
