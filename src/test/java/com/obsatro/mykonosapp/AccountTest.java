package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.reporting.ScreenHost;
import app.screens.MainMenuScreen2;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.screens2.MyPlacesScreen2;
import app.screens2.StartupAuthorizationScreen;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void accountScreens() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        FirstStart.settings().edit().putBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_FEATURE_ENABLED", true).commit();
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.navui_mainMenu).performClick();
        waitFor(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        click(decor, activity.getString(R.string.navui_myplaces));
        waitFor(() -> screens.getCurrentScreen() instanceof MyPlacesScreen2);
        decor.findViewById(R.id.navui_bannerMessage).performClick();
        waitFor(() -> screens.getCurrentScreen() instanceof StartupAuthorizationScreen);
        System.err.println("CURRENT " + screens.getCurrentScreen());
        decor.findViewById(R.id.mobile_authorization_choice_first_choice_button).performClick();
        waitFor(() -> screens.getCurrentScreen() instanceof app.screens2.AccountCreationScreen);
        System.err.println("CURRENT " + screens.getCurrentScreen());
        dump(decor.findViewById(R.id.navui_stock_fragment_container), "");
        type(decor.findViewById(R.id.mobile_registrationInputEmail), "user@example.com");
        type(decor.findViewById(R.id.mobile_registrationInputPassword), "Secret123");
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().contains("SingleSignOn")) t.setUncaughtExceptionHandler((th, e) -> e.printStackTrace());
        decor.findViewById(R.id.mobile_registrationConfirmButton).performClick();
        waitFor(() -> !(screens.getCurrentScreen() instanceof app.screens2.AccountCreationScreen));
        System.err.println("CURRENT " + screens.getCurrentScreen());
        dump(decor, "");
    }

    static void type(View field, String text) {
        if (field instanceof android.widget.EditText) {
            field.requestFocus();
            ((android.widget.EditText) field).setText(text);
        } else if (field instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) field).getChildCount(); i++) type(((ViewGroup) field).getChildAt(i), text);
        }
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        if (v.getVisibility() == View.VISIBLE) System.err.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + t + (v.isClickable() ? " C" : ""));
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    private static void click(final View decor, final String label) {
        View item = labelled(decor, label);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static View labelled(final View view, final String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = labelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(final BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }
}
