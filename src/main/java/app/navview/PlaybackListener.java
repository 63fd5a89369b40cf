/*
 * Model callback told that playback changed; it receives no details.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface PlaybackListener extends Model.Callback2 {
    void onPlaybackChanged();
}
