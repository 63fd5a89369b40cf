package com.obsatro.navui.sigviewkit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.BaseModel;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SigChromeContainerViewTest {

    @Test
    public void buttonClicksReachTheChromeListeners() {
        // The view host and inflater as MykonosApp and the screens set them up.
        final MobileViewFactory viewHost = new MobileViewFactory(new StockViewFactory(new FontRegistry()));
        final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.mobile_MobileTheme);
        LayoutInflater.from(context).setFactory(viewHost.getLayoutInflaterFactory());
        final SigChromeContainerView chrome = new SigChromeContainerView(viewHost, context, null);
        final Model<ChromeContainerAttribute> model = new BaseModel<>(ChromeContainerAttribute.class);
        chrome.setModel(model);
        final List<String> clicks = new ArrayList<>();
        // Registered under both keys, as ChromeButtonController does.
        final ClickListener listener = new ClickListener() {
            @Override public void onBackButtonClick() { clicks.add("back"); }
            @Override public void onMapButtonClick() { clicks.add("map"); }
        };
        model.addModelCallback(ChromeContainerAttribute.BACK_BUTTON_CLICK_LISTENER, listener);
        model.addModelCallback(ChromeContainerAttribute.MAP_BUTTON_CLICK_LISTENER, listener);

        chrome.backButton.getView().performClick();
        chrome.mapButton.getView().performClick();

        assertEquals(Arrays.asList("back", "map"), clicks);
    }
}
