/*
 * Safety camera that is also a route element reference, adding direction and active-route flags.
 */
package d.a.a.k.safety;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

public interface SafetyCameraElement extends SafetyCamera, RouteElementsTask.ElementReference {

	boolean isBidirectional();

	boolean isOnActiveRoute();
	
}
