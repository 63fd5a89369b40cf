/*
 * Screen for entering a preferred payment provider by ID and name. The constructor sets the title,
 * hints and button text as resource descriptors and registers the save listener on the view model.
 * On save, the listener reads the typed ID and name back from the model, builds an
 * EvPaymentProvider with the test icon and test pin, and hands a one-element list to a
 * PaymentProviderUpdater run on the default map through the controller from getPaymentProviders.
 * The screen is refreshed after every save click.
 */
package app.screens;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.PreferredPaymentProviderScreen;
import com.obsatro.navui.viewkit.NavPreferredPaymentProviderView;

import app.kit.IconUriResolver;
import app.map.defaultmap.PinType;
import app.nav.ui.PoiCategoryVisibility;
import app.nav.ui.PaymentProviderUpdater;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.DebugFlags;
import support.text.StringBuilders;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferredPaymentProviderScreen2 extends ScreenBase<NavPreferredPaymentProviderView, NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute> implements PreferredPaymentProviderScreen {

    public final ClickListener saveClickListener = new ClickListener() {

        @Override
        public void onClick(final View view) {
            final CharSequence paymentProviderIdText = model3.getCharSequence(NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute.ID_TEXT);
            // A null CharSequence becomes a null String, which TextUtils.isEmpty treats like an
            // empty one.
            final String id = paymentProviderIdText == null ? null : paymentProviderIdText.toString();
            final CharSequence nameNameText = model3.getCharSequence(NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute.NAME_TEXT);
            final String name = nameNameText == null ? null : nameNameText.toString();
            // Both fields must be non-empty; if either is blank nothing is saved, but the refresh
            // below still runs.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                // Resolves a theme attribute to the drawable resource ID used as the provider's
                // icon.
                final int iconId = NavUtils.resolveAttrResourceId(getViewContext(), R.attr.navui_preferredPaymentProviderTestIcon);
                final IconUriResolver iconManager = appContext.getSettingsPort();
                // The test icon is a POI icon from the app's own icon resources.
                final Uri uri = Uri.parse(iconManager.buildIconUri("poi", "ic_payment_provider_test.png"));
                final EvPaymentProvider paymentProvider = new EvPaymentProvider(id, name, iconId, uri, PinType.PAYMENT_PROVIDER_TEST_PIN);
                final PoiCategoryVisibility controller = appContext.getPaymentProviders();
                // The updater gets only this one provider, so the test provider is the whole list
                // passed on.
                final List preferredPaymentProviders = kotlin.collections.CollectionsKt.listOf(paymentProvider);
                if (DebugFlags.DEBUG_UI) {
                    StringBuilders.concat("updateEvStationPaymentProvider: paymentProviders: ", preferredPaymentProviders);
                }
                // The update runs on the default map through the controller.
                controller.runOnDefaultMap(new PaymentProviderUpdater(controller, preferredPaymentProviders));
            }
            // Runs whether or not a provider was saved, so the view reflects the model either way.
            refresh();
        }
    };

    public final AppContext appContext;

    public PreferredPaymentProviderScreen2(final AppContext appContext) {
        super(appContext, NavPreferredPaymentProviderView.class, NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute.class);
        this.appContext = appContext;
        // Only static texts are set here; the ID and name fields are left for the user to fill.
        model3.putStringDescriptor(NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute.TITLE, new ResourceStringDescriptor(R.string.navui_preferred_payment_provider_title));
        model3.putStringDescriptor(NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute.ID_HINT, new ResourceStringDescriptor(R.string.navui_preferred_payment_provider_id_hint));
        model3.putStringDescriptor(NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute.NAME_HINT, new ResourceStringDescriptor(R.string.navui_preferred_payment_provider_name_hint));
        model3.putStringDescriptor(NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute.SAVE_TEXT, new ResourceStringDescriptor(R.string.navui_preferred_payment_provider_save_text));
        model3.addModelCallback(NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute.SAVE_CLICK_LISTENER, saveClickListener);
    }

}
