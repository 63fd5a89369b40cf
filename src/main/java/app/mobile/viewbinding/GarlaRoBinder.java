/*
 * Keeps exactly one of two first-position buttons visible, switching between them whenever the
 * GarlaRo view's model changes.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileGarlaRoView;
import com.obsatro.navui.viewkit.NavGarlaRoView;

public final class GarlaRoBinder implements Model.Listener
{
    public final MobileGarlaRoView garlaRoView;

    public GarlaRoBinder(final MobileGarlaRoView garlaRoView)
    {
        this.garlaRoView = garlaRoView;
    }

    @Override
    public final void onChanged()
    {
        // A missing IS_FIRST_BUTTON_POSITIVE flag defaults to false, which shows firstButton and
        // hides firstPositiveButton.
        final boolean useFirstAsPositive = this.garlaRoView.model.getBoolean(NavGarlaRoView.GarlaRoProperty.IS_FIRST_BUTTON_POSITIVE, false);
        this.garlaRoView.firstButton.getView().setVisibility(useFirstAsPositive ? View.GONE : View.VISIBLE);
        this.garlaRoView.firstPositiveButton.getView().setVisibility(useFirstAsPositive ? View.VISIBLE : View.GONE);
    }
}
