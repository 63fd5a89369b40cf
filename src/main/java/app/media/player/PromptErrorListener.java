/*
 * Shared MediaPlayer error handler that describes errors only when error debugging is on, and
 * returns true so that each error counts as handled.
 */
package app.media.player;

import android.media.MediaPlayer;

import static app.util.DebugFlags.DEBUG_ERRORS;

final public class PromptErrorListener implements MediaPlayer.OnErrorListener
{
    static final public PromptErrorListener INSTANCE = new PromptErrorListener();

    @Override
    final public boolean onError(MediaPlayer mp, int what, int extra)
    {
        if ( DEBUG_ERRORS )
        {
            PlaylistPlayer.describeError( what, extra );
        }

        return true;
    }
}
