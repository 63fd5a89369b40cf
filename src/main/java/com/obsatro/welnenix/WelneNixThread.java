package com.obsatro.welnenix;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.obsatro.welnenix.adaptations.AndroidProperties;
import com.obsatro.welnenix.adaptations.AndroidResourceCategoryLayout;
import com.obsatro.welnenix.extractor.ContentExtractor;
import com.obsatro.welnenix.extractor.Locations;

import java.io.File;
import java.io.IOException;
import java.io.Reader;

/**
 * Runs WelneNix on its own thread: content is extracted first, then the native runner is created,
 * run and destroyed. The synchronized state fields coordinate with stopThread called from another
 * thread.
 */
public class WelneNixThread extends Thread {

    public static final String TAG = "WelneNixThread";

    private Context mContext;

    /**
     * Native handle; 0 means no runner exists. Set and cleared only under this object's lock.
     */
    private long welneNixRunnerPtr = 0;
    private boolean welneNixStopRequested = false;
    private boolean welneNixStarted = false;
    private boolean threadFinished = false;
    private ContentExtractor mContentExtractor;

    public WelneNixThread(ContentExtractor contentExtractor, Context context) {
        mContext = context;
        mContentExtractor = contentExtractor;
    }

    private void closeReader(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private Locations createTargetLocations() {
        AndroidProperties mAndroidProperties = new AndroidProperties(mContext);
        AndroidResourceCategoryLayout mAndroidResourceCategoryLayout = new AndroidResourceCategoryLayout(mContext);
        return new Locations(
                mAndroidProperties.getWorkingDirectory(),
                mAndroidResourceCategoryLayout.getCategorySharedDirectory(),
                mAndroidResourceCategoryLayout.getCategoryRuntimeDirectory(),
                mAndroidResourceCategoryLayout.getCategoryStateDirectory(),
                mAndroidResourceCategoryLayout.getCategoryConfigurationDirectory(),
                mAndroidResourceCategoryLayout.getCategoryMapsDirectory());
    }

    /**
     * Drops a .nomedia file into the directory so media scanners skip it. Failures are swallowed
     * and never stop startup.
     */
    private void excludeDirectoryFromScanning(String directoryPath) {
        File nomedia_file = new File(directoryPath, ".nomedia");
        try
        {
            nomedia_file.getPath();
            if (nomedia_file.createNewFile()) {
                nomedia_file.getPath();
            }
            else {
                nomedia_file.getPath();
            }
        } catch (IOException e) {
            nomedia_file.getPath();
            e.getMessage();
        } catch (SecurityException e) {
            nomedia_file.getPath();
            e.getMessage();
        }
    }


    /// Returns the path of the WelneNix library for the given application context.
    /// From API 23 on only the mapped library name is returned; below that the full
    /// path inside the application's native library directory is returned, and an
    /// IllegalStateException is thrown when the library is not there.
    /// <param name="context"></param>
    public static String getWelneNixLibPath(Context context) {
        final String libName = System.mapLibraryName("WelneNix");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return libName;
        } else {
            String path = new StringBuilder().append(context.getApplicationInfo().nativeLibraryDir).append("/").append(libName).toString();
            if (!new File(path).exists()) {
                throw new IllegalStateException("WelneNix library '" + libName + "' not found");
            } else {
                return path;
            }
        }

    }

    /**
     * Synchronized so the run thread sees the handle written by synchronizedWelneNixCreate.
     */
    private synchronized long getWelneNixRunnerPtr() {
        return welneNixRunnerPtr;
    }

    /// Load the WelneNix Library from the given path.
    public static boolean loadWelneNix(String welneNixLibPath) {
        return welneNixLoad(welneNixLibPath);
    }

    /**
     * returns true if the thread is running or starting to run
     */
    public boolean welneNixThreadIsRunning() {
        return isAlive();
    }

    /**
     * Always runs from run's finally, so the runner is destroyed even when creation or extraction
     * fails. Setting threadFinished and notifying releases a stopThread caller that is still
     * waiting.
     */
    private synchronized void synchronizedCleanup() {
        if (welneNixRunnerPtr != 0) {
            welneNixDestroy(welneNixRunnerPtr);
            welneNixRunnerPtr = 0;
        }
        threadFinished = true;
        notifyAll();
    }

    /**
     * Decides once whether to start. If a stop was already requested, welneNixStarted stays false
     * and the runner is never created. Otherwise waiters are woken so stopThread can proceed to
     * welneNixStop.
     */
    private synchronized boolean synchronizedMustRunWelneNix() {
        if (!welneNixStopRequested) {
            welneNixStarted = true;
            notifyAll();
        }
        return welneNixStarted;
    }

    /**
     * Throws when the native create returns 0, which sends run straight to cleanup.
     */
    private synchronized void synchronizedWelneNixCreate() throws Exception {
        // Load the C++ runtime before creating WelneNix.
        System.loadLibrary("c++_shared");
        welneNixRunnerPtr = welneNixCreate();
        if (welneNixRunnerPtr == 0) {
            throw new Exception("welneNixCreate: WelneNix creation failed");
        }
        notifyAll();
    }

    private synchronized boolean synchronizedWelneNixIsRunning() {
        return welneNixRunnerPtr != 0 && welneNixIsRunning(welneNixRunnerPtr);
    }

    @Override
    public void run() {
        try {
            Locations mTargetLocations = createTargetLocations();
            excludeDirectoryFromScanning(mTargetLocations.workingDirectory);
            excludeDirectoryFromScanning(mTargetLocations.sharedDirectory);
            // WelneNix starts only when extraction succeeds; on false the thread just cleans up and
            // ends.
            if (mContentExtractor.extractUsingZip(mTargetLocations)) {
                if (synchronizedMustRunWelneNix()) {
                        synchronizedWelneNixCreate();
                        // Blocks until the native runner returns. The handle is read under the
                        // lock, but the call itself runs outside it so stopThread can take the
                        // lock meanwhile.
                        welneNixRun(getWelneNixRunnerPtr());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "WelneNix failed to start", e);
        } finally {
            synchronizedCleanup();
        }

    }

    /**
     * Blocks until the thread has either created the WelneNix runner or finished. An interrupt
     * does not end the wait.
     */
    public synchronized void stopThread() {
        welneNixStopRequested = true;
        while ((!welneNixStarted || welneNixRunnerPtr == 0) && !threadFinished) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        // After cleanup the handle is 0 and there is no runner left to stop.
        if (welneNixRunnerPtr != 0) {
            welneNixStop(welneNixRunnerPtr);
        }
    }

    // Native function declarations
    public static native boolean welneNixLoad(String configurationPath);

    public static native long welneNixCreate();

    public static native void welneNixUnload();

    public static native boolean welneNixRun(long welneNixRunner);

    public static native boolean welneNixIsRunning(long welneNixRunner);

    public static native boolean welneNixStop(long welneNixRunner);

    public static native void welneNixDestroy(long welneNixRunner);
}
