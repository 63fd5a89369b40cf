/*
 * On each position change, sets CurrentCountryProperty from the task's getLastPosition rather than
 * from the RouteStatus passed in, which is ignored.
 */
package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.RouteStatus;

public final class PositionCountryListener implements CurrentPositionTask.PositionChangeListener {
  public final CurrentCountryProperty owner;
  public final CurrentPositionTask positionTask;

  @Override
  public final void onPositionChanged(RouteStatus position) {
    this.owner.setValue(this.positionTask.getLastPosition());
  }

  public PositionCountryListener(CurrentCountryProperty owner, CurrentPositionTask positionTask) {
    this.owner = owner;
    this.positionTask = positionTask;
  }
}
