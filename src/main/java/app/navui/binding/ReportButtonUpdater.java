/*
 * Translates the configurable speed bubble's report settings into the inner speed bubble model
 * each time the outer model changes. It picks one report button type, marks the button active and
 * copies that type's enabled flag. If neither type is active, it only marks the button inactive.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigConfigurableSpeedBubbleView;
import com.obsatro.navui.viewkit.NavConfigurableSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

public final class ReportButtonUpdater implements Model.Listener {
    public final SigConfigurableSpeedBubbleView view;

    public ReportButtonUpdater(SigConfigurableSpeedBubbleView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        boolean isReportButtonEnabled;

        // Risk zone is checked first, so when both risk zone and speed camera are active, the risk
        // zone button is shown. Missing flags read as false through the default.
        if (this.view.model.getBoolean(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_RISK_ZONE_BUTTON_ACTIVE, false)) {
            // A missing enabled flag reads as false, so an active button with no enabled value is
            // shown disabled.
            isReportButtonEnabled = this.view.model.getBoolean(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_RISK_ZONE_BUTTON_ENABLED, false);
            this.view.speedBubbleModel.putEnum(NavSpeedBubbleView.SpeedBubbleKey.REPORT_BUTTON_TYPE, NavSpeedBubbleView.ReportButtonType.RISK_ZONE);
            this.view.speedBubbleModel.putBoolean(NavSpeedBubbleView.SpeedBubbleKey.REPORT_BUTTON_ACTIVE, true);
            this.view.speedBubbleModel.putBoolean(NavSpeedBubbleView.SpeedBubbleKey.REPORT_BUTTON_ENABLED, isReportButtonEnabled);
        } else if (this.view.model.getBoolean(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_SPEED_CAMERA_BUTTON_ACTIVE, false)) {
            isReportButtonEnabled = this.view.model.getBoolean(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_SPEED_CAMERA_BUTTON_ENABLED, false);
            this.view.speedBubbleModel.putEnum(NavSpeedBubbleView.SpeedBubbleKey.REPORT_BUTTON_TYPE, NavSpeedBubbleView.ReportButtonType.SPEED_CAMERA);
            this.view.speedBubbleModel.putBoolean(NavSpeedBubbleView.SpeedBubbleKey.REPORT_BUTTON_ACTIVE, true);
            this.view.speedBubbleModel.putBoolean(NavSpeedBubbleView.SpeedBubbleKey.REPORT_BUTTON_ENABLED, isReportButtonEnabled);
        } else {
            // Only the active flag is cleared; the type and enabled values written earlier stay in
            // the inner model until a later branch overwrites them.
            this.view.speedBubbleModel.putBoolean(NavSpeedBubbleView.SpeedBubbleKey.REPORT_BUTTON_ACTIVE, false);
        }
    }
}
