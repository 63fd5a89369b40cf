package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;

/**
 * Loads all tracks from the track service; the flag is the load listener's replace mode, with no
 * point listener.
 */
public final class TrackStartTask2 implements Runnable {
  public final boolean enabled;
  public final TrackManagerImpl trackManager;

  @Override
  public final void run() {
    TrackManagerImpl manager = this.trackManager;
    boolean enabled = this.enabled;
    manager.trackService.removeTrackListener(manager.new TrackLoadListener(enabled, null));
  }

  public TrackStartTask2(TrackManagerImpl trackManagerImpl, boolean enabled) {
    this.trackManager = trackManagerImpl;
    this.enabled = enabled;
  }
}
