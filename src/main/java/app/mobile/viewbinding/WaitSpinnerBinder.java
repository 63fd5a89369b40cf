/*
 * Picks one of two spinners for the wait view from the SMALL_SPINNER flag, the small spinner when
 * true and the progress bar otherwise, so exactly one is visible after each change.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileWaitView;
import com.obsatro.navui.viewkit.NavWaitView;

public final class WaitSpinnerBinder implements Model.Listener {
    public final MobileWaitView view;

    public WaitSpinnerBinder(MobileWaitView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileWaitView v = this.view;
        // The flag is unboxed below, so the model needs a value for it.
        Boolean isSmallSpinner = v.model.getBoolean(NavWaitView.WaitProperty.SMALL_SPINNER);

        v.smallSpinner.getView().setVisibility(isSmallSpinner ? View.VISIBLE : View.GONE);
        v.spinnerProgressBar.getView().setVisibility(isSmallSpinner ? View.GONE : View.VISIBLE);
    }
}
