/*
 * Supplies the map engine with Android device facts and main-thread scheduling. The constructor
 * derives the display DPI, asks native code for the CPU core count and prepares the asset paths;
 * the getters then return these fields or fixed constants. Callbacks are posted to a main-looper
 * Handler inside a wrapper that logs any thrown error.
 */
package com.obsatro.welnenix.map.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.obsatro.welnenix.map.Callback;
import com.obsatro.welnenix.map.DpiBucket;
import com.obsatro.welnenix.map.DpiMapping;
import com.obsatro.welnenix.map.TomTomWelneNixMapJNI;

/**
 * Android implementation of the TomTom WelneNix abstract Environment.
 *
 */
public class Environment extends com.obsatro.welnenix.map.Environment {

  private static final String TAG = "Environment";

  /**
   * Shared by every instance and returned by getDpiMapping; the static block below fills it with
   * six density buckets during class initialization, before any instance exists.
   */
  public static final DpiMapping DPI_MAPPING = new DpiMapping();

  static {
    DPI_MAPPING.add(new DpiBucket(120, "-ldpi"));
    DPI_MAPPING.add(new DpiBucket(160, "-mdpi"));
    DPI_MAPPING.add(new DpiBucket(240, "-hdpi"));
    DPI_MAPPING.add(new DpiBucket(320, "-xhdpi"));
    DPI_MAPPING.add(new DpiBucket(480, "-xxhdpi"));
    DPI_MAPPING.add(new DpiBucket(640, "-xxxhdpi"));
  }
 
  public static long calculateDpi(DisplayMetrics displayMetrics, DpiMapping parDpiMapping) {
    // Averages the horizontal and vertical physical DPI: xdpi 401.5 and ydpi 403.5 give 402.5,
    // which rounds to 403 and is then passed with densityDpi and the mapping to the three-argument
    // overload.
    final long calcDpi = Math.round((displayMetrics.xdpi + displayMetrics.ydpi) / 2.f);
    return calculateDpi(calcDpi, displayMetrics.densityDpi, parDpiMapping);
  }

  /**
   * Create a new environment instance in the given context.
   *
   * @param context Context in which to create the environment.
   */
  public Environment(Context context) {
    // Determine the DPI of the display.
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
    mDpi = calculateDpi(displayMetrics, DPI_MAPPING);
    mCpuCoreCount = TomTomWelneNixMapJNI.nativeGetCpuCoreCount();

    // The asset base path is the app's private files directory, while the helper below may delete
    // and recreate the extraction directory when the app version changed.
    mAssetBasePath = context.getFilesDir().getPath();
    ExtractedAssetsHelper extractedAssetHelper = new ExtractedAssetsHelper(context);
    mAssetExtractionPath = extractedAssetHelper.prepareAssetExtractionPath();
    // Bound to the main looper, so posted callbacks run on the UI thread whichever thread calls
    // doCallbackOnMainThread.
    mMainHandler = new Handler(context.getMainLooper());
  }

  @Override
  public void doCallbackOnMainThread(Callback callback) {
    mMainHandler.post(new CallbackRunnable(callback));
  }

  /**
   * Remove any pending callbacks from the queue.
   */
  public void flushCallbacks() {
    // A null token matches every pending callback and message on this handler.
    mMainHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public String getAssetBasePath() {
    return mAssetBasePath;
  }

  @Override
  public String getAssetExtractionPath() {
    return mAssetExtractionPath;
  }

  @Override
  public long getCpuCoreCount() {
    return mCpuCoreCount;
  }

  @Override
  public long getDpi() {
    return mDpi;
  }

  @Override
  public DpiMapping getDpiMapping() {
    return DPI_MAPPING;
  }

  @Override
  public long getMainThreadSlackTimeMilliseconds() {
    return 10;
  }

  @Override
  public long getTouchTolerance() {
    return 16;
  }

  public static class CallbackRunnable implements Runnable {
    private final Callback mCallback;

    /**
     * Private, so only Environment creates these wrappers.
     */
    private CallbackRunnable(Callback mCallback) {
      this.mCallback = mCallback;
    }

    @Override
    public void run() {
      // Catching Throwable keeps a failing callback from propagating into the main looper.
      try {
        mCallback.doCallback();
      } catch (Throwable t) {
        // Failures in a callback are logged.
        Log.e(TAG, "Callback failed", t);
      }
    }
  }

  private final long mDpi;
  private final long mCpuCoreCount;
  private final String mAssetBasePath;
  private final String mAssetExtractionPath;
  private final Handler mMainHandler;
}
