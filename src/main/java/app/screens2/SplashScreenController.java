/*
 * Fills the splash screen model with a label and a logo, and reacts to a welcome dialog result by
 * asking the app to close. populateView picks the festival logo when the default-settings flag is
 * true and the regular logo otherwise; a missing flag counts as false. onResult acts only on
 * result code 3 with a positive or cancelled outcome. In that case it requires a Messenger in the
 * dialog data and sends it a close-app message.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SplashScreen;
import com.obsatro.navui.appkit.WelcomeDialog;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSplashScreenView;

import app.screens.AppContext;
import app.context.ResultListener;
import app.navview.ViewWrapper;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;

/**
 * This class controls the Splash Screen.
 */
public final class SplashScreenController extends ObservingScreen implements SplashScreen, ResultListener {
    public SplashScreenController(AppContext appContext) {
        super(appContext, NavSplashScreenView.class, NavSplashScreenView.SplashScreenKey.class);
    }

    @Override
    public void populateView(Context displayContext, ViewWrapper navView) {
        NavSplashScreenView view = (NavSplashScreenView) navView;
        ThemeDrawableDescriptor spinnerDrawable;
        if (host.getSystemPort().getDefaultSettings().getBoolean("com.obsatro.mobile.setting.MOBILE_REMOTE_FESTIVAL_FEATURE", false)) {
            spinnerDrawable = new ThemeDrawableDescriptor(R.attr.mobile_splashscreenFestivalLogoImage);
        } else {
            spinnerDrawable = new ThemeDrawableDescriptor(R.attr.mobile_splashscreenLogoImage);
        }
        // Values go into the model held by the base class rather than being set on the view
        // directly.
        Model<NavSplashScreenView.SplashScreenKey> model = this.model3;
        model.putStringResource(NavSplashScreenView.SplashScreenKey.SPINNER_TEXT, R.string.mobile_splash_label_text);
        model.putDrawableDescriptor(NavSplashScreenView.SplashScreenKey.LOGO_IMAGE, spinnerDrawable);
    }

    @Override
    public boolean isActive() {
        // Reports true no matter what state the screen is in.
        return true;
    }

    @Override
    public void onResult(int resultCode, Bundle dialogData) {
        // Example: code 3 with "CANCELLED" sends the message, while code 3 with any other outcome,
        // or any other code, does nothing.
        if ((resultCode == 3 && WelcomeDialog.ButtonResult.POSITIVE_BUTTON_CLICKED.name().equals(dialogData.getString("WELCOME_DIALOG_RESULT_ARGUMENT")))
                || (resultCode == 3 && WelcomeDialog.ButtonResult.CANCELLED.name().equals(dialogData.getString("WELCOME_DIALOG_RESULT_ARGUMENT")))) {
            Parcelable parcelable = dialogData.getParcelable("KEY_MESSENGER");
            // A missing entry and a parcelable of another type both become null and end in
            // IllegalArgumentException.
            Messenger messenger = parcelable instanceof Messenger ? (Messenger) parcelable : null;
            if (messenger == null) {
                throw new IllegalArgumentException("Messenger is required in dialog data");
            }
            Message msg = Message.obtain();
            msg.what = R.id.MESSAGE_CLOSE_APP;
            try {
                messenger.send(msg);
            } catch (RemoteException e) {
                // Send failures surface as an unchecked exception to whoever delivered the result.
                throw new IllegalStateException("Could not send message", e);
            }
        }
    }
}
