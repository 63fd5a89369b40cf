package app.sdl.video;

import android.os.Handler;
import android.os.HandlerThread;

import com.velrario.proxy.SdlProxyALM;

public class VideoFramePump {
    public final SdlProxyALM proxy;
    public final long intervalMillis;
    public final PumpTask pumpTask;

    public boolean running = false;

    public HandlerThread handlerThread;
    public Handler handler;

    /**
     * Creates a new {@link VideoFramePump} instance that will pump frames to the given
     * {@link SdlProxyALM} instance at the given FPS rate.
     */
    public VideoFramePump(SdlProxyALM proxy, int fps) {
        this.proxy = proxy;
        // Integer division; 30 fps gives 33 ms, and fps of 0 throws ArithmeticException.
        intervalMillis = 1000 / fps;
        pumpTask = new PumpTask();
    }

    public class PumpTask implements Runnable {
        @Override
        public void run() {
            // Locks on the pump so start and stop are seen consistently before rescheduling.
            synchronized (VideoFramePump.this) {
                if (!proxy.getIsConnected() || !running) {
                    return;
                }
                // The next run is scheduled before draining, so a slow drain does not push later
                // frames back.
                handler.postDelayed(pumpTask, intervalMillis);
                proxy.drainEncoder(false);
            }
        }
    }
}
