package app.ui.binding;

import com.obsatro.navui.controlport.NavBanner;
import com.obsatro.navui.controlport.NavButton;

import com.obsatro.navui.core.FilterModel;

/**
 * Maps the properties of a {@link NavButton} model onto the action button properties of a
 * {@link NavBanner} model.
 */
public final class BannerActionButtonBinder implements kotlin.jvm.functions.Function1 {
    /**
     * Stateless shared instance.
     */
    public static final BannerActionButtonBinder INSTANCE = new BannerActionButtonBinder();

    @Override
    public final Object invoke(Object o) {
        FilterModel baseModel = (FilterModel) o;
        // Route the button properties to the corresponding attributes in the banner.
        return baseModel
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavBanner.BannerProperty.ACTION_BUTTON_CLICK_LISTENER)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavBanner.BannerProperty.ACTION_BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.VISIBILITY, NavBanner.BannerProperty.ACTION_BUTTON_VISIBILITY);
    }
}
