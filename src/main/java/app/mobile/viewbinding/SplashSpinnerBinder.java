/*
 * Shows the splash screen spinner for only one SPINNER_VISIBILITY_STATUS value and otherwise makes
 * it invisible, re-evaluated on every model change.
 */
package app.mobile.viewbinding;

import android.view.View;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSplashScreenView;
import com.obsatro.navui.viewkit.NavSplashScreenView;

import app.model.ModelReader;
import app.navview.Visibility2;

public final class SplashSpinnerBinder implements Model.Listener
{
    /**
     * Reader the status is taken from, supplied separately from the splash view.
     */
    public final ModelReader model;

    public final MobileSplashScreenView splashView;

    public SplashSpinnerBinder(final ModelReader model, final MobileSplashScreenView splashView)
    {
        this.model = model;
        this.splashView = splashView;
    }

    @Override
    public final void onChanged()
    {
        // The enum is compared by ordinal, so reordering Visibility2's constants changes which one
        // shows the spinner; a null status counts as hidden.
        final Visibility2 spinnerVisibility = (Visibility2) this.model.getEnum(NavSplashScreenView.SplashScreenKey.SPINNER_VISIBILITY_STATUS);
        // only the status at ordinal 2 shows the spinner
        if (spinnerVisibility == null || spinnerVisibility.ordinal() != 2) {
            // INVISIBLE, so the spinner keeps its layout space.
            this.splashView.spinner.getView().setVisibility(View.INVISIBLE);
        } else {
            this.splashView.spinner.getView().setVisibility(View.VISIBLE);
        }
    }
}
