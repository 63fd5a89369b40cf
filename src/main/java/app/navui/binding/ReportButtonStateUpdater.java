/*
 * Keeps the speed bubble's report-camera flag in step with the model's REPORT_BUTTON_ACTIVE value,
 * rebuilding the layout only when that flag actually flips.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

public final class ReportButtonStateUpdater implements Model.Listener {
    public final SigSpeedBubbleView speedBubbleView;

    public ReportButtonStateUpdater(SigSpeedBubbleView sigSpeedBubbleView) {
        this.speedBubbleView = sigSpeedBubbleView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigSpeedBubbleView sigSpeedBubbleView = this.speedBubbleView;
        // Unboxing throws if the model holds no Boolean for this key.
        boolean booleanValue = sigSpeedBubbleView.model.getBoolean(NavSpeedBubbleView.SpeedBubbleKey.REPORT_BUTTON_ACTIVE).booleanValue();
        SigSpeedBubbleView.BubbleVisibility bubbleVisibility = sigSpeedBubbleView.visibility;
        if (booleanValue != bubbleVisibility.showReportCamera) {
            // The dirty mark and the new flag are both set before rebuildLayout runs.
            sigSpeedBubbleView.contentDirty = true;
            bubbleVisibility.showReportCamera = booleanValue;
            sigSpeedBubbleView.rebuildLayout();
        }
    }
}
