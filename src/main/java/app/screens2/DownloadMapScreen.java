/*
 * Shows the missing-map screen as an error-style dialog. An inner configurer fills in its title,
 * message, continue button and background from resources and theme attributes. isActive instead
 * launches the app exit dialog screen with this screen's messenger and returns true.
 */
package app.screens2;

import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.DownloadYourMapScreen;

import app.screens.AppContext;
import app.ui.descriptor.string.ResourceStringDescriptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Screen informing the user about missing map
 */
public final class DownloadMapScreen extends AppScreen implements DownloadYourMapScreen {

    public DownloadMapScreen(AppContext appContext) {
        super(appContext);
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        // The model is created empty and then filled in place by the configurer; the configurer's
        // Unit result is ignored.
        Function1<ErrorScreenModel, Unit> configurer = new DialogConfigurer();
        ErrorScreenModel implementation = new ErrorScreenModel(null);
        configurer.invoke(implementation);
        return implementation;
    }

    @Override
    public boolean isActive() {
        // The intent's action is the exit dialog's simple class name, and its category marks it as
        // a dialog screen; it also carries this screen's messenger.
        Intent intent = new Intent(AppExitDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        intent.putExtra("messenger", super.messenger);
        this.forward(intent);
        return true;
    }

    /**
     * Fills the dialog model of this screen.
     */
    final class DialogConfigurer implements Function1<ErrorScreenModel, Unit> {
        final AppScreen owner = DownloadMapScreen.this;

        @Override
        public Unit invoke(ErrorScreenModel model) {
            model.title = new ResourceStringDescriptor(R.string.mobile_dialog_download_map_title);
            model.message = new ResourceStringDescriptor(R.string.mobile_dialog_download_map_text);
            model.buttonText = new ResourceStringDescriptor(R.string.mobile_button_continue);
            model.onRetry = new ContinueClickListener(this);
            // The background is a color resolved from a theme attribute on the outer screen, not a
            // fixed value.
            model.backgroundColor = DownloadMapScreen.this.resolveAttribute(R.attr.mobile_backgroundColor);
            return Unit.INSTANCE;
        }
    }

}
