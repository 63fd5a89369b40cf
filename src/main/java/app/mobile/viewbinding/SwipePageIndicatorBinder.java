/*
 * Reacts to the swipe view's NEXT_BUTTON_VISIBLE flag in two ways. It writes a next-button
 * visibility into each panel's description model, and it sets the page indicator's top padding
 * from one of two theme dimensions. With the flag on, only the last panel shows the button and
 * earlier panels keep its space as INVISIBLE; with the flag off, all panels get GONE.
 */
package app.mobile.viewbinding;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSwipeView;
import com.obsatro.navui.viewkit.NavSwipeView;

import app.navview.DescriptionKey;
import app.navview.Visibility2;

import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public final class SwipePageIndicatorBinder implements Model.Listener {
    public final MobileSwipeView view;

    public SwipePageIndicatorBinder(MobileSwipeView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileSwipeView v = this.view;
        DescriptionKey property = DescriptionKey.NEXT_BUTTON_VISIBILITY;
        boolean isNextButtonVisible = v.model.getBoolean(NavSwipeView.SwipeProperty.NEXT_BUTTON_VISIBLE);

        for (int i = 0; i < v.panels.size(); ++i) {
            MobileSwipeView.PanelHolder panelHolder = v.panels.get(i);
            Model<DescriptionKey> descriptionModel = panelHolder.bottomView.getModel();

            // Example with three panels and the flag on: indices 0 and 1 get INVISIBLE and index 2
            // gets VISIBLE; with the flag off, all three get GONE.
            if (isNextButtonVisible && i == v.panels.size() - 1) {
                descriptionModel.putObject(property, Visibility2.VISIBLE);
            } else if (isNextButtonVisible) {
                descriptionModel.putObject(property, Visibility2.INVISIBLE);
            } else {
                descriptionModel.putObject(property, Visibility2.GONE);
            }
        }

        ThemeAttributeResolver resolver = ThemeAttributeResolverImpl.create(v.getContext());
        // The extra padding dimension applies while the next button shows, the regular one
        // otherwise. Each theme attribute resolves to a dimension resource converted to whole
        // pixels.
        int topPadding = isNextButtonVisible ? v.getContext().getResources()
                .getDimensionPixelSize(((ThemeAttributeResolverImpl) resolver).resolveAttribute(R.attr
                        .mobile_panelPageIndicatorTopPaddingExtraDimension)) :
                v.getContext().getResources().getDimensionPixelSize(((ThemeAttributeResolverImpl) resolver).resolveAttribute(R
                        .attr.mobile_panelPageIndicatorTopPaddingDimension));
        v.scrollView.setPageIndicatorPaddingTop(topPadding);
        // Redrawing makes the new indicator padding take effect.
        v.scrollView.invalidate();
    }
}
