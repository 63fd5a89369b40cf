/*
 * Updates the two bottom corner flags of the next-instruction view after each layout change, based
 * on how wide the lane guidance view is compared with the container's new width.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.ui.nip.morph.NipAnimationContext;

import java.util.Objects;

public final class NextInstructionLayoutListener implements View.OnLayoutChangeListener {
   public final SigNextInstructionContainerView container;

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      SigNextInstructionContainerView container = this.container;
      NipAnimationContext containerHelper = container.containerHelper;
      Model<NavNextInstructionView.NextInstructionViewKey> nextInstructionModel = container.nextInstructionModel;
      int laneGuidanceWidth = container.laneGuidanceView.getView().getWidth();
      // The width is taken from the new bounds passed in, not from the old ones.
      int width = right - left;
      Objects.requireNonNull(containerHelper);
      boolean leftRounded;
      // Example: with a width of 400, a lane view of 0 rounds both corners, 250 rounds only the
      // right corner, and 400 rounds neither.
      if(laneGuidanceWidth == 0) {
         leftRounded = true;
      } else {
         leftRounded = false;
      }

      nextInstructionModel.putBoolean(NavNextInstructionView.NextInstructionViewKey.BOTTOM_LEFT_CORNER_ROUNDED, leftRounded);
      boolean rightRounded;
      // The right corner is square only when the lane guidance view is exactly as wide as the
      // container.
      if(laneGuidanceWidth != width) {
         rightRounded = true;
      } else {
         rightRounded = false;
      }

      nextInstructionModel.putBoolean(NavNextInstructionView.NextInstructionViewKey.BOTTOM_RIGHT_CORNER_ROUNDED, rightRounded);
   }

   public NextInstructionLayoutListener(SigNextInstructionContainerView container) {
      this.container = container;
   }
}
