/*
 * Dispose action for one traffic flow extension: it stops the extension, deletes it and then
 * cleans up the CAres helper, in that order.
 */
package app.traffic.flow;

import com.obsatro.welnenix.map.extension.careshelper.CAresHelper;
import com.obsatro.welnenix.map.extension.trafficflow.TrafficFlowExtension;

import app.util.Action;

public final class TrafficFlowHandle implements Action {
  public final TrafficFlowExtension extension;

  @Override
  public final void execute() {
    TrafficFlowExtension ext = extension;
    ext.stop();
    ext.delete();
    CAresHelper.cleanup();
  }

  public TrafficFlowHandle(TrafficFlowExtension extension) {
    this.extension = extension;
  }
}
