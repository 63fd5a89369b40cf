/*
 * Fills the home screen's map context popup for a tapped contact: a themed contact balloon icon,
 * the contact's name as the label and its address as the sub-label. The layer's host must be a
 * HomeScreen2.MapCallback. When the home screen has no view model yet, nothing is written.
 */
package app.flow;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.data.ValueConsumer;
import app.screens2.HomeScreen2;
import app.ui.descriptor.string.StaticStringDescriptor;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public final class MapContextPopupConsumer implements ValueConsumer {
    public final PromptHost presenter;

    public MapContextPopupConsumer(PromptHost contactPinLayer) {
        this.presenter = contactPinLayer;
    }

    @Override
    public final void accept(Object obj) {
        PromptHost contactPinLayer = this.presenter;
        PromptHost.Contact contact = (PromptHost.Contact) obj;
        HomeScreen2 homeScreen = ((HomeScreen2.MapCallback) contactPinLayer.host).homeScreen;
        Model model = homeScreen.homeViewModel;
        if (model != null) {
            ThemeAttributeResolver create = ThemeAttributeResolverImpl.create(homeScreen.host.getSystemPort().getContext());
            NavMapContextPopupView.ImageType imageType = NavMapContextPopupView.ImageType.SEARCH_PROVIDER;
            // The icon's resource id comes from a theme attribute resolved against the system
            // port's context, so it follows the active theme.
            imageType.withResourceId(((ThemeAttributeResolverImpl) create).resolveAttribute(R.attr.mobile_contactMapContactBalloonIcon));
            model.putEnum(NavHomeView.HomeViewAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);
            model.putString(NavHomeView.HomeViewAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT, contact.name);
            // The address is wrapped in a static descriptor, so it is shown as given and not
            // looked up as a resource.
            model.putStringDescriptor(NavHomeView.HomeViewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(contact.address));
        }
    }
}
