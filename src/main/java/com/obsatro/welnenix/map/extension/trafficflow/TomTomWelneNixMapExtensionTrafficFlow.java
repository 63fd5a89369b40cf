/*
 * Empty class in the traffic flow package; it declares no members.
 */
package com.obsatro.welnenix.map.extension.trafficflow;

public class TomTomWelneNixMapExtensionTrafficFlow {
}
