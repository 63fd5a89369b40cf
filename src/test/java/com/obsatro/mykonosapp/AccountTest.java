package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.obsatro.mykonosapp.Steps.click;
import static com.obsatro.mykonosapp.Steps.labelled;
import static com.obsatro.mykonosapp.Steps.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavToast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.flow.VoiceProgressController;
import app.reporting.ScreenHost;
import app.screens.MainMenuScreen2;
import app.screens.SettingsSearchScreen;
import app.screens2.AccountCreationScreen;
import app.screens2.DismissableMessageDialog;
import app.screens2.HomeScreen2;
import app.screens2.LoginScreen;
import app.screens2.MapScreen;
import app.screens2.MyPlacesScreen2;
import app.screens2.PasswordRecoveryController;
import app.screens2.StartupAuthorizationScreen;
import app.screens2.TomTomServicesScreenFragment;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import d.a.a.g.u1.toast.ToastNotification;


@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private MykonosAppScreenActivity activity;
    private ScreenHost screens;
    private View decor;

    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    /**
     * My Places offers My Drive in its banner (the product config enables the feature); activating it
     * asks for an account: register, sign in, or recover a password. The account server is not part of
     * this build and cannot be reached, and each screen says so as the code does.
     */
    @Test
    public void myDrivesBannerOpensTheAccountScreensAndEachFindsTheServerUnreachable() throws InterruptedException {
        FirstStart.registered();
        FirstStart.settings().edit().putBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_FEATURE_ENABLED", true).commit();
        activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        decor = activity.getWindow().getDecorView();
        press(R.id.navui_mainMenu);
        waitFor(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        Steps.clickOption(decor, activity.getString(R.string.navui_myplaces));
        waitFor(() -> screens.getCurrentScreen() instanceof MyPlacesScreen2);
        press(R.id.navui_bannerMessage);
        waitFor(() -> screens.getCurrentScreen() instanceof StartupAuthorizationScreen);
        assertEquals(activity.getString(R.string.mobile_account_screen_title),
                ((TextView) decor.findViewById(R.id.mobile_authorization_choice_title)).getText().toString());

        // Password recovery, from the sign-in screen: the recovery mail is asked for.
        press(R.id.mobile_authorization_choice_second_choice_button);
        waitFor(() -> screens.getCurrentScreen() instanceof LoginScreen);
        press(R.id.mobile_loginRemindPassword);
        waitFor(() -> screens.getCurrentScreen() instanceof PasswordRecoveryController);
        type(R.id.mobile_password_recovery_email, "driver@example.com");
        press(R.id.mobile_password_recovery_button);
        // The screen's notice (a brief toast) tells that the server cannot be reached.
        final VoiceProgressController notices = ((PasswordRecoveryController) screens.getCurrentScreen()).recoveringIndicator;
        final StringDescriptor unreachable = new StaticStringDescriptor(activity.getString(R.string.mobile_no_connection_message));
        waitFor(() -> notices.activeToast != null
                && unreachable.equals(((ToastNotification) notices.activeToast).toastModel.getObject(NavToast.Attribute.MESSAGE)));
        assertEquals(unreachable, ((ToastNotification) notices.activeToast).toastModel.getObject(NavToast.Attribute.MESSAGE));

        // Register: the account is created through the server.
        activateMyDrive();
        press(R.id.mobile_authorization_choice_first_choice_button);
        waitFor(() -> screens.getCurrentScreen() instanceof AccountCreationScreen);
        // The screen finds the country once it has its tasks: the user sees it on its button.
        waitFor(() -> Steps.shown(decor, R.id.mobile_countryDescription) != null
                && ((TextView) Steps.shown(decor, R.id.mobile_countryDescription)).length() > 0);
        type(R.id.mobile_registrationInputEmail, "driver@example.com");
        type(R.id.mobile_registrationInputPassword, "Secret123");
        press(R.id.mobile_registrationConfirmButton);
        assertDialog(R.string.mobile_no_connection_create_account_title);

        // Sign in: empty fields are refused before anything is sent; filled in, the sign-in is sent.
        activateMyDrive();
        press(R.id.mobile_authorization_choice_second_choice_button);
        waitFor(() -> screens.getCurrentScreen() instanceof LoginScreen);
        press(R.id.mobile_loginConfirmButton);
        waitFor(() -> labelled(decor, activity.getString(R.string.mobile_validation_invalid_email)) != null);
        assertTrue(labelled(decor, activity.getString(R.string.mobile_validation_invalid_email)).isShown());
        type(R.id.mobile_loginInputEmail, "driver@example.com");
        type(R.id.mobile_loginInputPassword, "Secret123");
        final TextView password = decor.findViewById(R.id.mobile_loginInputPassword);
        assertEquals("Secret123", password.getText().toString());
        final String shown = password.getLayout().getText().toString();
        assertTrue("the password field shows what was typed: " + shown, !shown.equals("Secret123"));
        press(R.id.mobile_loginConfirmButton);
        assertDialog(R.string.mobile_no_connection_sign_in_title);

        // The settings list's services entry opens the services screen (its sign-in button is a
        // product option, off by default).
        backTo(MainMenuScreen2.class);
        Steps.clickOption(decor, activity.getString(R.string.navui_main_menu_settings));
        waitFor(() -> screens.getCurrentScreen() instanceof SettingsSearchScreen);
        click(decor, activity.getString(R.string.mobile_tomtom_services_title));
        waitFor(() -> screens.getCurrentScreen() instanceof TomTomServicesScreenFragment);
        assertEquals(activity.getString(R.string.mobile_tomtom_services_title),
                ((TextView) decor.findViewById(R.id.mobile_tomtomServicesTitle)).getText().toString());
    }

    /** The banner pressed again, on My Places opened from the main menu, which the device's back key brings back from wherever the last attempt ended. */
    private void activateMyDrive() throws InterruptedException {
        backTo(MainMenuScreen2.class);
        Steps.clickOption(decor, activity.getString(R.string.navui_myplaces));
        waitFor(() -> screens.getCurrentScreen() instanceof MyPlacesScreen2);
        // The last attempt's notices lie over the top of My Places, the banner's edge with it, until
        // they fade out as the screen draws: the user waits for them to go.
        Steps.drawFrames(decor, () -> Steps.shown(decor, R.id.navui_notification) == null && !decor.isLayoutRequested());
        assertTrue(screens.getCurrentScreen().toString(),
                screens.getCurrentScreen() instanceof MyPlacesScreen2 && Steps.shown(decor, R.id.navui_notification) == null);
        press(R.id.navui_bannerMessage);
        waitFor(() -> screens.getCurrentScreen() instanceof StartupAuthorizationScreen);
    }

    /** The device's back key, pressed until the screen of that kind shows. */
    private void backTo(final Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 5 && !screen.isInstance(screens.getCurrentScreen()); i++) {
            final Object shown = screens.getCurrentScreen();
            Steps.back(decor);
            waitFor(() -> screens.getCurrentScreen() != shown);
        }
        assertTrue(screens.getCurrentScreen().toString(), screen.isInstance(screens.getCurrentScreen()));
    }

    private void assertDialog(final int title) throws InterruptedException {
        waitFor(() -> screens.getCurrentScreen() instanceof DismissableMessageDialog);
        assertEquals(activity.getString(title),
                ((TextView) decor.findViewById(R.id.navui_notificationDialogTitle)).getText().toString());
    }

    /** A finger's tap on the shown view with the id, through the window, once it is laid out. */
    private void press(final int id) throws InterruptedException {
        waitFor(() -> MapRegionsTest.pressable(Steps.shown(decor, id)));
        assertTrue(MapRegionsTest.press(Steps.shown(decor, id)));
    }

    private void type(final int field, final String text) throws InterruptedException {
        View input = decor.findViewById(field);
        while (!(input instanceof EditText)) {
            input = ((ViewGroup) input).getChildAt(0);
        }
        Steps.type(input, text);
    }
}
