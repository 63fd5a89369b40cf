/*
 * Passes each new position source, a RouteRange, straight to CurrentHeadingProperty's setValue;
 * the isReliable flag is not used, so unreliable sources are set as well.
 */
package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.RouteRange;

public final class PositionListener3 implements CurrentPositionTask.SourceChangeListener {
  public final CurrentHeadingProperty owner;

  public PositionListener3(CurrentHeadingProperty owner) {
    this.owner = owner;
  }

  @Override
  public final void onSourceChanged(RouteRange provider, boolean isReliable) {
    this.owner.setValue(provider);
  }
}
