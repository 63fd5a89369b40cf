/*
 * Forwards a click on the vision position explanation area to each ClickListener registered under
 * EXPLANATION_LINK_LISTENER in the view's model. VisionPositionClickBinder installs it on the
 * explanation layout.
 */
package app.mobile.viewbinding;

import android.view.View;

import app.text.ClickListener;

import com.obsatro.navui.mobileviewkit.MobileVisionPositionSettingView;
import com.obsatro.navui.viewkit.NavVisionPositionSettingView;

import java.util.Iterator;

public final class ExplanationLinkClickListener implements View.OnClickListener {
    public final MobileVisionPositionSettingView view;

    public ExplanationLinkClickListener(MobileVisionPositionSettingView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        Iterator iterator = this.view.model.getModelCallbacks(NavVisionPositionSettingView.VisionPositionSettingProperty.EXPLANATION_LINK_LISTENER).iterator();

        while (iterator.hasNext()) {
            ClickListener listener = (ClickListener) iterator.next();
            // Each callback receives null instead of the clicked view, so registered listeners
            // must not rely on their argument.
            listener.onClick((View) null);
        }

    }
}
