package app.ui.binding;

import com.obsatro.navui.controlport.NavBanner;
import com.obsatro.navui.controlport.NavButton;

import com.obsatro.navui.core.FilterModel;

/**
 * Maps the properties of a {@link NavButton} model onto the cancel button properties of a
 * {@link NavBanner} model.
 */
public final class BannerCancelBinder implements kotlin.jvm.functions.Function1 {
    /**
     * Stateless shared instance.
     */
    public static final BannerCancelBinder INSTANCE = new BannerCancelBinder();

    @Override
    public final Object invoke(Object o) {
        FilterModel baseModel = (FilterModel) o;
        // Route the button properties to the corresponding attributes in the banner.
        return baseModel
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavBanner.BannerProperty.CANCEL_BUTTON_CLICK_LISTENER)
                .addFilter(NavButton.ButtonProperty.VISIBILITY, NavBanner.BannerProperty.CANCEL_BUTTON_VISIBILITY);
    }
}
