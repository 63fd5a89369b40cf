/*
 * Model listener that picks which of the speed camera view's two speed limit views is shown. It
 * decides from whether a speed limit text exists and whether the mohawk flag is set.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedCameraView;
import com.obsatro.navui.viewkit.NavSpeedCameraView;

import app.screen.NavUtils;

public final class SpeedCameraVisibilityUpdater implements Model.Listener {
   public final SigSpeedCameraView speedCameraView;

   @Override
   public final void onChanged() {
      SigSpeedCameraView view = this.speedCameraView;
      NavSpeedCameraView.SpeedCameraKey speedLimitKey = NavSpeedCameraView.SpeedCameraKey.SPEEDLIMIT_VALUE;
      boolean hasSpeedLimit;
      if (NavUtils.hasText(view.model.getString(speedLimitKey))) {
         hasSpeedLimit = true;
      } else {
         hasSpeedLimit = false;
      }

      NavSpeedCameraView.SpeedCameraKey mohawkKey = NavSpeedCameraView.SpeedCameraKey.MOHAWK_SPEED_LIMIT;
      // A missing mohawk flag counts as false.
      boolean mohawkSpeedLimit = view.model.getBoolean(mohawkKey, false);
      int visibility;
      // At most one of the two views is visible: the plain one when a limit exists and the flag is
      // off, the mohawk one when both hold, and neither without limit text.
      if (hasSpeedLimit && !mohawkSpeedLimit) {
         visibility = View.VISIBLE;
      } else {
         // INVISIBLE, so a hidden view keeps its layout space.
         visibility = View.INVISIBLE;
      }

      view.speedLimitView.getView().setVisibility(visibility);
      // Example: limit text present and the flag true make the plain view INVISIBLE and the mohawk
      // view VISIBLE.
      if (hasSpeedLimit && mohawkSpeedLimit) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.INVISIBLE;
      }

      view.mohawkSpeedLimitView.getView().setVisibility(visibility);
   }

   public SpeedCameraVisibilityUpdater(SigSpeedCameraView speedCameraView) {
      this.speedCameraView = speedCameraView;
   }
}
