/*
 * A callback interface that receives one map update result.
 */
package d.a.a.l.mapupdate.composite.callback;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public interface ResultCallback {
	public void onResult(MapManagementTask.MapUpdateResult result);
}
