/*
 * Shared stateless Runnable that switches DebugFlags.DEBUG_FLAG on when run; nothing here switches
 * it back off.
 */
package app.screen;

import app.util.DebugFlags;

public final class DebugFlagTask implements Runnable {
	public static final DebugFlagTask INSTANCE = new DebugFlagTask();

	@Override // java.lang.Runnable
	public final void run() {
		DebugFlags.DEBUG_FLAG = true;
	}
}
