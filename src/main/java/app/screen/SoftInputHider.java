/*
 * Runnable that hides the soft keyboard for the captured window token through the host's input
 * method manager, passing flags 0.
 */
package app.screen;

import android.os.IBinder;

public final class SoftInputHider implements Runnable {
	public final SoftInputController host;
	public final IBinder windowToken;

	public SoftInputHider(SoftInputController host, IBinder windowToken) {
		this.host = host;
		this.windowToken = windowToken;
	}

	@Override
	public final void run() {
		SoftInputController host = this.host;
		IBinder windowToken = this.windowToken;
		host.getInputMethodManager().hideSoftInputFromWindow(windowToken, 0);
	}
}
