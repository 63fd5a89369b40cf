/*
 * Carries a TextToSpeech init status from AndroidTtsEngine.onInit to the app listener on the
 * handler thread, then clears the engine's pending-init reference.
 */
package app.media;

public final class InitRunnable implements Runnable {
  public final AndroidTtsEngine engine;
  public final int status;

  public InitRunnable(AndroidTtsEngine androidTtsEngine, int status) {
    this.engine = androidTtsEngine;
    this.status = status;
  }

  @Override
  public final void run() {
    AndroidTtsEngine engine = this.engine;
    int status = this.status;
    // Waits for the constructor's lock, and throws if shutdown has already nulled tts.
    synchronized (engine.lock) {
      AndroidTtsEngine.checkInitialized(engine.tts);
    }
    engine.listener.onInit(status);
    engine.pendingInit = null;
  }
}
