package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;

/**
 * Starts the track service, passing the enabled flag and no point listener to the callback.
 */
public final class TrackStartTask2 implements Runnable {
  public final boolean enabled;
  public final TrackManagerImpl trackManager;

  @Override
  public final void run() {
    TrackManagerImpl manager = this.trackManager;
    boolean enabled = this.enabled;
    manager.trackService.start(manager.new TrackCallback(enabled, null));
  }

  public TrackStartTask2(TrackManagerImpl trackManagerImpl, boolean enabled) {
    this.trackManager = trackManagerImpl;
    this.enabled = enabled;
  }
}
