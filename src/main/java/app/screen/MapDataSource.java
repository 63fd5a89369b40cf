/*
 * Adapts an ApplicationHost to MapViewComponent.MapThreadHandler. It loads map style text from the
 * app assets or from the file system, depending on the host's storage type. It also forwards
 * runnables and cancellation tokens to the Handler held by the host's SystemHandler. Every
 * scheduling method casts getSettingsTarget() to SystemHandler, so the host must supply one.
 */
package app.screen;

import android.os.Message;

import app.mapview.MapViewComponent;
import app.settings.ApplicationHost;
import app.util.DebugFlags;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class MapDataSource implements MapViewComponent.MapThreadHandler {
  public final ApplicationHost systemContext;
  public final String connectionId;

  /**
   * Both values are kept as given; connectionId is what getTag reports.
   */
  public MapDataSource(ApplicationHost globalSystemContext, String iconAssets2ServiceConnectionIdentifier) {
    this.systemContext = globalSystemContext;
    this.connectionId = iconAssets2ServiceConnectionIdentifier;
  }

  @Override
  public String getTag() { return this.connectionId; }

  /**
   * Returns the whole style file as text, decoded with the platform default charset. A null
   * styleFile falls back to getName() followed by default.json, so the app version string acts as
   * a path prefix. Any IOException, including a missing file, is rethrown unchecked.
   */
  @Override
  public String getString(String styleFile) {
    String data = null;
    try {
      if (DebugFlags.DEBUG_LOGGING) {
        String logMessage = "getMapStyle- styleFile: " + styleFile + " ResourceProtocol: " + getProtocol();
      }

      if (styleFile == null)
        styleFile = getName() + "default.json";

      // The first protocol reads from the app assets, the second from the file system.
      switch (getProtocol().ordinal()) {
        case 0:
          data = NavUtils.readStream(systemContext.getContext().getAssets().open(styleFile), Charset.defaultCharset());
          break;
        case 1:
          data = NavUtils.readStream(new FileInputStream(styleFile), Charset.defaultCharset());
          break;
        default:
          // Reached only if the host's storage type has a constant beyond the first two; the
          // IOException handler does not catch it.
          throw new IllegalArgumentException("Unknown protocol: " + getProtocol());
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    return data;
  }

  @Override
  public void postDelayed(Runnable runnable, long delayMillis, Object token) {
    SystemHandler h = (SystemHandler)systemContext.getSettingsTarget();
    if (DebugFlags.DEBUG_LOGGING) {
      String logMessage = "postDelayed - " + runnable + " delay: " + delayMillis;
    }

    // Message.obtain gives a message whose callback is runnable, so the Handler runs the runnable
    // directly rather than passing the message to handleMessage.
    Message message = Message.obtain(h.handler, runnable);
    // The token lets removeCallbacks cancel this message later.
    message.obj = token;
    // what 0 marks delayed messages from here; StockServiceBinder.postAtFront uses 1 for its
    // front-of-queue messages.
    message.what = 0;

    h.handler.sendMessageDelayed(message, delayMillis);
  }

  @Override
  public int getId() {
    // Reports the number of processors available to the JVM, not an identifier of this source.
    return Runtime.getRuntime().availableProcessors();
  }

  /**
   * Read from the host on each call, so a change of storage type affects the next getString.
   */
  public ApplicationHost.StorageType getProtocol() { return systemContext.getStorageType(); }

  @Override
  public void removeCallbacks(Object token) {
    ((SystemHandler)systemContext.getSettingsTarget()).cancelPending(token);
  }

  /**
   * The host's app version string; getString uses it to build the default style path.
   */
  @Override
  public String getName() {
    return systemContext.getAppVersion();
  }

  @Override
  public void post(Runnable runnable, Object token) {
    ((SystemHandler)systemContext.getSettingsTarget()).postWithToken(runnable, token);
  }

  @Override
  public void post(Runnable runnable) {
    ((SystemHandler)systemContext.getSettingsTarget()).post(runnable);
  }
}
