package app.screens2;

import android.content.Context;
import android.content.res.Resources;

import app.context.AppContextApi;
import app.screens.AppContext;
import app.settings.NavigationHost;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.TrialForfeitScreen;

/**
 * Dialog warning that a purchase gives up the running trial.
 */
public final class TrialForfeitDialogScreen extends BaseDialogScreen implements TrialForfeitScreen {
    public TrialForfeitDialogScreen(AppContext appContext) {
        super(appContext);
        o0.v.c.k.e(appContext, "appContext");
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        final class ModelBuilder extends o0.v.c.l implements o0.v.b.l<ErrorScreenModel, o0.o> {
            @Override
            public o0.o g(ErrorScreenModel model) {
                o0.v.c.k.e(model, "$receiver");
                model.title = new ResourceStringDescriptor(R.string.mobile_subscription_purchase_trial_forfeit);
                AppContextApi context = TrialForfeitDialogScreen.this.host;
                o0.v.c.k.d(context, "context");
                NavigationHost systemPort = context.getSystemPort();
                o0.v.c.k.d(systemPort, "context.systemPort");
                Context applicationContext = systemPort.getApplicationContext();
                o0.v.c.k.d(applicationContext, "context.systemPort.applicationContext");
                Resources resources = applicationContext.getResources();
                o0.v.c.k.d(resources, "context.systemPort.applicationContext.resources");
                // the icon is only shown in portrait orientation
                if (resources.getConfiguration().orientation == 1) {
                    model.icon = new ThemeDrawableDescriptor(R.attr.mobile_replaceSubscriptionIcon);
                }
                model.positiveButtonText = new ResourceStringDescriptor(R.string.mobile_button_purchase);
                // Codes 0 and 1 tell the shared click action which button was pressed.
                model.positiveButtonAction = new unnamed.ButtonClickAction(0, this);
                model.negativeButtonText = new ResourceStringDescriptor(R.string.mobile_button_cancel);
                model.negativeButtonAction = new unnamed.ButtonClickAction(1, this);
                model.backgroundColor = TrialForfeitDialogScreen.this.getThemeColor(R.attr.mobile_backgroundColor);
                // The dialog can be dismissed without choosing either button.
                model.cancelable = true;
                return o0.o.a;
            }

            ModelBuilder() {
                super(1);
            }
        }
        o0.v.b.l function = new ModelBuilder();
        o0.v.c.k.e(function, "builder");
        // The model starts empty and is filled only by the builder above before being returned.
        ErrorScreenModel model = new ErrorScreenModel(null);
        function.g(model);
        return model;
    }
}
