/*
 * Registers the owner's state dispatcher with the service manager's listener list, then replays
 * the current connection state into it so the dispatcher starts in step with the connection.
 * setAppContext posts this task to the main looper.
 */
package app.sdl.session;

import app.connection.ConnectionManager;
import app.sdl.bridge.SdlServiceManager;

public final class SdkStartTask implements Runnable {
   public final SdlConnectionManager owner;

   public SdkStartTask(SdlConnectionManager owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      SdlConnectionManager session = this.owner;
      ConnectionManager appSource = session.appSource;
      SdlConnectionManager.SessionStateDispatcher dispatcher = session.stateDispatcher;
      ((SdlServiceManager) appSource).listeners.add(dispatcher);
      session.stateDispatcher.onStateChanged(((SdlServiceManager) session.appSource).getConnectionState());
   }
}
