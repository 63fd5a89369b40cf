/*
 * Builds the chrome container through the app's view factory with no screen around it, registers
 * one click listener on the chrome's own model, and shows both buttons in a plain activity's
 * window. Each button is then tapped with a touch down and up sent through the root view, and the
 * test expects exactly "back" then "map" in the listener's record.
 */
package com.obsatro.navui.sigviewkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavChromeContainerView.ChromeContainerAttribute;

import app.mobile.viewbinding.MobileViewFactory;
import app.navview.ClickListener;
import app.ui.binding.StockViewFactory;
import app.util.FontRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SigChromeContainerViewTest {

    @Test
    public void buttonClicksReachTheChromeListeners() throws Exception {
        // The view host and inflater as MykonosApp and the screens set them up.
        final MobileViewFactory viewHost = new MobileViewFactory(new StockViewFactory(new FontRegistry()));
        // The theme wrapper gives the inflated views the app's theme, and the factory set on its
        // inflater makes the layout's view tags go through the view host.
        final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.mobile_MobileTheme);
        LayoutInflater.from(context).setFactory(viewHost.getLayoutInflaterFactory());
        final SigChromeContainerView chrome = viewHost.createView(context, null, 0, SigChromeContainerView.class.getName());
        // Its own model, as ChromeButtonController takes it.
        final Model<ChromeContainerAttribute> model = chrome.getModel();
        final List<String> clicks = new ArrayList<>();
        // Registered under both keys, as ChromeButtonController does.
        final ClickListener listener = new ClickListener() {
            @Override public void onBackButtonClick() { clicks.add("back"); }
            @Override public void onMapButtonClick() { clicks.add("map"); }
        };
        // One listener object serves both keys; the list records which of its methods each tap
        // ran.
        model.addModelCallback(ChromeContainerAttribute.BACK_BUTTON_CLICK_LISTENER, listener);
        model.addModelCallback(ChromeContainerAttribute.MAP_BUTTON_CLICK_LISTENER, listener);

        // Both buttons shown, as the chrome's controller shows them, in a window a finger taps.
        model.putInt(ChromeContainerAttribute.BACK_BUTTON_STATE, 1);
        model.putInt(ChromeContainerAttribute.MAP_BUTTON_STATE, 1);
        // The activity's window gives the chrome a real size and place, which press needs for its
        // visible rect; idling the looper lets the posted layout work run first.
        Robolectric.setupActivity(Activity.class).setContentView(chrome.getView());
        ShadowLooper.idleMainLooper();

        // Press refuses a button that is disabled, hidden or clipped, so these checks also catch a
        // button that is not fully laid out.
        assertTrue(press(chrome.backButton.getView()));
        assertTrue(press(chrome.mapButton.getView()));

        // Equality with the whole list also fails on an extra entry, such as one tap reaching both
        // methods.
        assertEquals(Arrays.asList("back", "map"), clicks);
    }

    /** A finger's tap at the shown view's middle, through its root view; its click runs from the looper. */
    private static boolean press(final View view) {
        final Rect at = new Rect();
        // The visible rect must match the view's full size: a 100 px wide button with 30 px
        // clipped has a rect 70 px wide and is not tapped.
        if (!view.isEnabled() || !view.isShown() || !view.getGlobalVisibleRect(at) || at.width() != view.getWidth() || at.height() != view.getHeight()) {
            return false;
        }
        final long now = SystemClock.uptimeMillis();
        // The rect's centre is in the root view's coordinates, so the root dispatches the events
        // down to the view at that point.
        final boolean down = view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        // The up comes 100 ms after the down, short of the long-press timeout, so the view treats
        // the pair as a click.
        final boolean up = view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        // The view posts its click to the looper on the up, so the listener runs only once the
        // looper is idled here.
        ShadowLooper.idleMainLooper();
        return down && up;
    }
}
