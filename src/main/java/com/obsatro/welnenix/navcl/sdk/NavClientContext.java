package com.obsatro.welnenix.navcl.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obsatro.welnenix.navcl.api.CallbackListenerNative;
import com.obsatro.welnenix.navcl.api.Environment;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class of the NavCL Apis.
 * <p>
 * The {@link NavClientContext} performs the following tasks:
 * <p>
 * 1. Provides the callback listener, which dispatches native callbacks on the UI thread.
 * <p>
 * 2. Holds a pointer to the C++ NavCL context, which is accessible from the API interface instances.
 * <p>
 * 3. Collects the used memory of the app and WelneNix processes when callback processing fails.
 * <p>
 * Runs in UI thread.
 *
 */
public class NavClientContext implements AutoCloseable {

    private static final String TAG = "NavClientContext";

    private final Context mContext;

    private final Environment mEnvironment;

    private final ApiCallbackListener mCallbackListener;

    private final NavClientContextNative mNavClientContext;

    public static final String WELNENIX_ADDRESS_STRING_KEY = "TomTom::WelneNix::kWelneNixAddressString";
    public static final String SERVICE_ADDRESS_STRING_KEY = "TomTom::WelneNix::kServiceAddressString";
    public static final String MAP_UPDATE_SOURCE_KEY = "TomTom::WelneNix::MapData::kMapUpdateSourceKey";
    public static final String NAVCL_LOGGING_ENABLE_KEY = "TomTom::WelneNix::kNavCLEnableLogging";
    public static final String RESTRICTION_MINIMUM_OFFSET_KEY = "TomTom::WelneNix::kRestrictionBuilderMinimumPathOffsetInCm";


    /********************************************************************************
     *
     * Private API
     *
     ********************************************************************************/

    /**
     * <strong>Note:</strong> Accessed via reflection by {@link ApiBase}. Do not remove!!!
     */
    private NavClientContextNative getNativeContext() {
        return mNavClientContext;
    }

    /**
     * Create the environment, native context and listeners
     */
    public NavClientContext(final Context context, final Bundle configuration, final CallbackListener callbackListener) {
        mContext = context;

        // Using the application context's main looper means callbacks always run on the UI thread,
        // whichever Context the caller passes in.
        Handler mainHandler = new Handler(context.getApplicationContext().getMainLooper());

        mEnvironment = new Environment();      // NavClient initialization
        // The configuration must be set on the environment before the native context is built from
        // it below.
        mEnvironment.setConfiguration(convertToNativeBundle(configuration));

        mCallbackListener = new ApiCallbackListener(mainHandler, callbackListener);
        // The listener is created before the native context because the native context receives it
        // at construction.
        mNavClientContext = new NavClientContextNative(mEnvironment, mCallbackListener);
    }

    private com.obsatro.welnenix.navcl.api.Bundle convertToNativeBundle(final Bundle configuration) {
        com.obsatro.welnenix.navcl.api.Bundle nativeBundle = new com.obsatro.welnenix.navcl.api.Bundle();

        // String keys are copied only when present, so an absent key is simply left out of the
        // native bundle.
        final CharSequence welneNixAddress = configuration.getCharSequence(WELNENIX_ADDRESS_STRING_KEY);
        if (welneNixAddress != null) {
            nativeBundle.addString(WELNENIX_ADDRESS_STRING_KEY, welneNixAddress.toString());
        }

        final CharSequence serviceAddress = configuration.getCharSequence(SERVICE_ADDRESS_STRING_KEY);
        if (serviceAddress != null) {
            nativeBundle.addString(SERVICE_ADDRESS_STRING_KEY, serviceAddress.toString());
        }

        final CharSequence mapUpdateSource = configuration.getCharSequence(MAP_UPDATE_SOURCE_KEY);
        if (mapUpdateSource != null) {
            nativeBundle.addString(MAP_UPDATE_SOURCE_KEY, mapUpdateSource.toString());
        }

        // Bundle.getInt returns 0 for a missing key, so both int keys are always sent, with 0 as
        // the default.
        final int enableLogging = configuration.getInt(NAVCL_LOGGING_ENABLE_KEY);
        nativeBundle.addInt(NAVCL_LOGGING_ENABLE_KEY, enableLogging);

        final int restrictionOffset = configuration.getInt(RESTRICTION_MINIMUM_OFFSET_KEY);
        nativeBundle.addInt(RESTRICTION_MINIMUM_OFFSET_KEY, restrictionOffset);

        return nativeBundle;
    }


    /**
     * Collects memory information
     */
    private void logMemoryInfo() {
        StringWriter memoryInfoWriter = new StringWriter();
        PrintWriter memoryInfoPrinter = new PrintWriter(memoryInfoWriter, true);

        ResourceStatsUtils.dumpOnDemandStats(mContext, "", memoryInfoPrinter);

        String memoryInfo = memoryInfoWriter.getBuffer().toString();
    }

    /**
     * Close the callback listener and native context.
     */
    @Override
    public void close() {
        // Teardown order: the native context is deleted first so it no longer calls into the
        // listener. The environment follows, and the listener is released last.
        mNavClientContext.delete();
        mEnvironment.delete();
        mCallbackListener.close();
    }

    /**
     * Native callback listener to get Callback Listener notification and dispatch it to the Native
     * Call Executor.
     */
    public class ApiCallbackListener extends CallbackListenerNative {

        /** Handler to post messages to main thread. */
        private final Handler mMainHandler;
        /** The common class of all callback implementations. */
        private final CallbackListener mListener;
        /** Kept to check if the client is closed and avoid crashes on about-to-be-deleted objects.*/
        private AtomicBoolean mIsActive;

        public ApiCallbackListener(final Handler mainHandler, final CallbackListener listener) {
            mMainHandler = mainHandler;
            mListener = listener;
            mIsActive = new AtomicBoolean(true);
        }

        public void close() {
            // Cleared first so that an onCallbacksAvailable racing with close posts nothing new.
            mIsActive.set(false);
            // Remove references to this instance from the mMainHandler message queue:
            mMainHandler.removeCallbacksAndMessages(null);
            // Native deletion comes only after pending runnables are dropped, so no queued
            // runnable runs against a deleted object.
            super.delete();
        }

        /**
         * Posts a callback to the Native Call Executor to the UI thread.
         */
        @Override
        public void onCallbacksAvailable() {
            // Checked on the calling thread. A runnable posted just before close is still removed
            // by removeCallbacksAndMessages.
            if (!mIsActive.get()) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the main thread, so callback processing is serialized with UI
                        // work.
                        processCallbacks();
                    }
                    catch (final RuntimeException runtimeException) {
                        // Memory statistics are gathered first. The exception is then rethrown, so
                        // the failure still reaches the main thread.
                        logMemoryInfo();
                        throw runtimeException;
                    }
                }
            });
        }

        @Override
        public void onError(final long backendEnum, final String errorMessage) {
            // Unlike onCallbacksAvailable, errors are forwarded directly on the calling thread,
            // not posted to the main handler.
            mListener.onError(backendEnum, errorMessage);
        }
    }
}
