/*
 * Delivers prepared, error and completion callbacks on the main thread for messages 6, 7 and 8.
 * The player is held weakly, so a listener can receive null once it has been collected. Each
 * listener is a plain field, and an unset listener turns its message into a no-op.
 */
package app.audio.playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.lang.ref.WeakReference;

public class PlayerHandler extends Handler {
    public final WeakReference<MediaPlayer> player;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;

    public PlayerHandler(MediaPlayer player) {
        super(Looper.getMainLooper());
        this.player = new WeakReference<>(player);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 6 -> {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player.get());
                }
            }
            case 7 -> {
                if (onErrorListener != null) {
                    // arg1 and arg2 are passed through as the error's what and extra codes.
                    onErrorListener.onError(player.get(), msg.arg1, msg.arg2);
                }
            }
            case 8 -> {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(player.get());
                }
            }
        }
    }
}
