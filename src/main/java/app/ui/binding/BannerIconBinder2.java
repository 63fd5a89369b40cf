package app.ui.binding;

import com.obsatro.navui.controlport.NavBanner;
import com.obsatro.navui.controlport.NavImage;

import com.obsatro.navui.core.FilterModel;

/**
 * Maps the drawable of a {@link NavImage} model onto the icon property of a {@link NavBanner} model.
 */
public final class BannerIconBinder2 implements kotlin.jvm.functions.Function1 {
    /**
     * Stateless shared instance.
     */
    public static final BannerIconBinder2 INSTANCE = new BannerIconBinder2();

    @Override
    public final Object invoke(Object o) {
        FilterModel baseModel = (FilterModel) o;
        return baseModel
                .addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, NavBanner.BannerProperty.ICON);
    }
}
