/*
 * Runnable that applies one fixed visibility to the city selection view's button bar each time it
 * runs, so the change can be posted and run later.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigCitySelectionView;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonBarVisibilityTask implements Runnable {
  public final SigCitySelectionView view;
  public final boolean hidden;

  @Override public final void run() {
    View buttonBar = this.view.buttonBarView.getView();
    // A null button bar view fails here with an exception naming the expression, rather than later
    // at setVisibility.
    Intrinsics.checkNotNullExpressionValue(buttonBar, "buttonBarView.view");
    // A hidden bar is GONE, so it takes no layout space.
    buttonBar.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
  }

  public ButtonBarVisibilityTask(SigCitySelectionView view, boolean hidden) {
    this.view = view;
    this.hidden = hidden;
  }
}
