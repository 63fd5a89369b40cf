/*
 * Consumer that measures one view and lays it out at the left and top offsets given in the
 * CartesianLayout params it receives.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.CartesianLayout;
import com.obsatro.navui.sigviewkit.SigTimelineView;

import app.data.ValueConsumer;

public final class ViewMeasureLayout implements ValueConsumer {
  public final View view;

  @Override public final void accept(Object o) {
    View view = this.view;
    CartesianLayout.LayoutParams layoutParams = (CartesianLayout.LayoutParams) o;
    int defaultConstant = SigTimelineView.DEFAULT_CONSTANT;
    int width = view.getMeasuredWidth();
    int height = view.getMeasuredHeight();
    // A view already measured to a non-zero size is measured again at exactly that size. Zero in
    // either dimension makes it measure from scratch.
    if (width != 0 && height != 0) {
      view.measure(
          View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
      );
    } else {
      // A view that has no size yet is measured unconstrained, and it takes the size it asks for.
      view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      width = view.getMeasuredWidth();
      height = view.getMeasuredHeight();
    }
    int leftOffset = layoutParams.leftOffset;
    int topOffset = layoutParams.topOffset;
    // Example: offsets 10 and 20 with a size of 100 by 40 give left 10, top 20, right 110, bottom
    // 60.
    int right = leftOffset + width;
    int bottom = topOffset + height;
    view.layout(leftOffset, topOffset, right, bottom);
  }

  public ViewMeasureLayout(View view) {
    this.view = view;
  }
}
