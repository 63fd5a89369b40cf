/*
 * An Action that, when executed, unregisters the given camera listener from the camera of the
 * CameraController's map; constructing it changes nothing.
 */
package app.map.v2;

import com.obsatro.welnenix.map.camera.CameraListener;

import app.util.Action;

public final class CameraListenerRemover implements Action {
	public final CameraController mapHost;
	public final CameraListener listener;

	public CameraListenerRemover(CameraController mapHost, CameraListener listener) {
		this.mapHost = mapHost;
		this.listener = listener;
	}

	@Override
	public final void execute() {
		mapHost.map.getCamera().unregisterListener(listener);
	}
}
