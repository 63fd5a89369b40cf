/*
 * On each model change of the vision position setting view, installs a new
 * ExplanationLinkClickListener on the explanation layout, replacing any earlier click listener
 * there.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileVisionPositionSettingView;

public final class VisionPositionClickBinder implements Model.Listener {
    public final MobileVisionPositionSettingView view;

    public VisionPositionClickBinder(MobileVisionPositionSettingView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileVisionPositionSettingView v = this.view;

        v.explanationLayout.setOnClickListener(new ExplanationLinkClickListener(v));
    }
}
