/*
 * Shows the wait view's bottom message label only while BOTTOM_MESSAGE_VISIBILITY is true in the
 * model.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileWaitView;
import com.obsatro.navui.viewkit.NavWaitView;

public final class WaitMessageBinder implements Model.Listener {
    public final MobileWaitView view;

    public WaitMessageBinder(MobileWaitView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileWaitView v = this.view;
        Boolean isBottomMessageVisible =
                v.model.getBoolean(NavWaitView.WaitProperty.BOTTOM_MESSAGE_VISIBILITY);

        // Comparing with true unboxes the Boolean, so the model must hold a value; false sets
        // GONE, which frees the label's space.
        v.bottomMessageLabel.getView().setVisibility(isBottomMessageVisible == true
                ? View.VISIBLE : View.GONE);
    }
}
