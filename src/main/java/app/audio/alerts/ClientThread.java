/*
 * Runs the SGAP-Client thread: prepares a Looper, then, holding the client's monitor, creates its
 * ClientHandler and reply Messenger and wakes the waiting start(), then loops handling service
 * replies until the looper is quit.
 */
package app.audio.alerts;

import android.os.Looper;
import android.os.Messenger;

import app.util.DebugFlags;

public class ClientThread implements Runnable {
    public final SpokenGuidanceClient client;

    public ClientThread(SpokenGuidanceClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        boolean prompts = DebugFlags.DEBUG_PROMPTS;
        Looper.prepare();
        synchronized (this.client) {
            this.client.clientHandler = this.client.new ClientHandler();
            this.client.replyMessenger = new Messenger(this.client.clientHandler);
            this.client.notifyAll();
        }
        Looper.loop();
        boolean finished = DebugFlags.DEBUG_PROMPTS;
    }
}
