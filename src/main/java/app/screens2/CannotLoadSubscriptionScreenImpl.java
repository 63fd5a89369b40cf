/*
 * Builds the content of an error dialog shown when a subscription cannot be loaded, with one
 * button that starts sign-in. createDialogBuilder fills a fresh ErrorScreenModel through a
 * one-argument configurer. The configurer sets the title, a message with the app name substituted
 * in, a themed icon, the button label and listener, and a background colour resolved from the
 * current theme.
 */
package app.screens2;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.CannotLoadSubscriptionScreen;

import app.screens.AppContext;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CannotLoadSubscriptionScreenImpl extends AppScreen implements CannotLoadSubscriptionScreen {
    public CannotLoadSubscriptionScreenImpl(AppContext appContext) {
        super(appContext);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        // Configurer that writes each dialog field onto the model it receives and returns Unit. It
        // reads the outer screen both to resolve the background attribute and to give the sign-in
        // listener its owner.
        final class ScreenConfigurer extends Lambda<Unit> implements Function1<ErrorScreenModel, Unit> {
            public ScreenConfigurer() {
                super(1);
            }

            @Override
            public Unit invoke(ErrorScreenModel errorScreenModel) {
                ErrorScreenModel $receiver = errorScreenModel;
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                $receiver.title = new ResourceStringDescriptor(R.string.mobile_subscription_cannot_load_title);
                // The message resource takes the app-name string as its argument, so one
                // descriptor is nested inside another.
                $receiver.message = new ResourceStringDescriptor(R.string.mobile_subscription_cannot_load_message, new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation));
                $receiver.icon = new ThemeDrawableDescriptor(R.attr.mobile_icNoSubscription);
                $receiver.buttonText = new ResourceStringDescriptor(R.string.mobile_sign_in_button);
                $receiver.onRetry = new SignInClickListener(CannotLoadSubscriptionScreenImpl.this);
                $receiver.backgroundColor = CannotLoadSubscriptionScreenImpl.this.resolveAttribute(R.attr.mobile_backgroundColor);
                return Unit.INSTANCE;
            }
        }
        Function1<ErrorScreenModel, Unit> builder = new ScreenConfigurer();
        Intrinsics.checkNotNullParameter(builder, "builder");
        ErrorScreenModel model = new ErrorScreenModel(null);
        builder.invoke(model);
        return model;
    }
}
