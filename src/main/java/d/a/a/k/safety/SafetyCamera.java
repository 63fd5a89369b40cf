/*
 * Route element for a safety camera, exposing its type, location, length, index and whether it is
 * fixed.
 */
package d.a.a.k.safety;

import app.core.GeoPoint;
import app.core.value.RouteElement;

/**
 * Safety camera on route
 */
public interface SafetyCamera extends RouteElement {

	enum CameraType {
		
		FIXED_SPEED_CAM(2), MOBILE_SPEED_CAM(3), LIKELY_MOBILE_ZONE(8), AVERAGE_SPEED_ZONE(6), SPEED_ENFORCEMENT_ZONE(7), RED_LIGHT_CAM(
				4), RED_LIGHT_AND_SPEED_CAM(1), TRAFFIC_RESTRICTION_CAM(5), FIXED_DANGER_ZONE(10), FIXED_CERTIFIED_ZONE(12), MOBILE_RISK_ZONE(13), BLACKSPOT(
						9), RAILWAY(11), MISCELLANEOUS(14);
	
	    /**
	     * Each type carries its own code, 1 through 14, and the codes do not follow declaration
	     * order. Compare or store by code, never by ordinal.
	     */
	    public final int code;
	
	    CameraType(int code) {
	    	this.code = code;
	    }
	}

	/**
	 * Get type of safety camera
	 * @return Value from enum CameraType
	 */
	CameraType getStatus();

	@Override
	GeoPoint getLocation();

	int length();

	boolean isFixed();

	int getIndex();

}
