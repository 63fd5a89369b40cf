package com.obsatro.navui.nuancespeech;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;

import app.speech.tts.TtsEngine;
import app.speech.tts.TtsInitListener;
import app.speech.tts.TtsUtteranceListener;
import app.speech.tts.TtsVoice;
import app.text.TextPreprocessor;
import app.tts.ssml.SsmlTags;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The BundleTextToSpeech is the client side of the bundled TTS service. It binds to the {@link BundleTtsService}
 * and talks to it through the AIDL interface.<BR>
 * Each instance of BundleTextToSpeech can only register a single callback with the synthesizer. All calls to the
 * service are serialized on a shared lock, so only one of them can run at once.
 * 
 * Note: the variable mCachedParams holds key/value pairs of the parameters passed to the service. The locale
 * values are updated every time the language changes. They are inserted in the order set by the
 * PARAM_POSITION_XXX defines.
 * 
 */
public class BundleTextToSpeech implements TtsEngine 
{
    private static final String         TAG = "BundleTextToSpeech";    
    private final Context               mContext;
    private ITts                        mITts;
    private volatile TtsInitListener    mInitListener;
    private ServiceConnection           mServiceConnection;
    /**
     * All public service calls except shutdown take this lock. The connection callbacks take it as
     * well, so mITts, mStarted and mCachedParams are never seen half-updated by those calls.
     */
    private final Object                mStartLock;
    /**
     * mStarted is true only between onServiceConnected and a disconnect or failed call. Every
     * locked call checks it before touching mITts.
     */
    private volatile boolean            mStarted;
    private int                         internalId;
    private static int                  sInstanceId;
    private ITtsCallback                mITtscallback;
    private final String                mVoicesPath;
    private final String[]              mCachedParams;
    private String                      mPackageName;


    private int getInternalId() {
        return internalId;
    }

    /**
     * Constants of the TTS engine
     * 
     */
    public static class Engine 
    {
        /**
         * Voice data check failed
         */
        public static final int CHECK_VOICE_DATA_FAIL = 0x0;

        /**
         * Voice data check passed
         */
        public static final int CHECK_VOICE_DATA_PASS = 0x1;

        /**
         * Voice data is missing
         */
        public static final int CHECK_VOICE_DATA_MISSING_DATA = 0xFFFFFFFE;

        /**
         * Voice data volume is missing
         */
        public static final int CHECK_VOICE_DATA_MISSING_VOLUME = 0xFFFFFFFD;

        /**
         * Voice data is bad (code -1)
         */
        public static final int CHECK_VOICE_DATA_BAD_DATA = 0xFFFFFFFF;

        /**
         * Use the default values
         */
        public static final int USE_DEFAULTS = 0x0;

        /**
         * Default engine = Nuance.
         */
        public static final String DEFAULT_SYNTH             = "com.ixnotec.vocalizer";

        /**
         * Indicates success when checking the installation status of the resources used by the
         * TTS engine with the #ACTION_CHECK_TTS_DATA intent.
         */
        public static final String ACTION_TTS_DATA_INSTALLED = "android.speech.tts.engine.TTS_DATA_INSTALLED";

        /**
         * Indicates that the TTS engine can handle installation of voice data
         */
        public static final String ACTION_INSTALL_TTS_DATA   = "android.speech.tts.engine.INSTALL_TTS_DATA";

        /**
         * Indicates that the TTS engine can verify the installation status of the resources used
         * by the TTS engine
         */
        public static final String ACTION_CHECK_TTS_DATA     = "android.speech.tts.engine.CHECK_TTS_DATA";

        /**
         * Bundle parameter name for the indication if the data is installed.
         */
        public static final String EXTRA_TTS_DATA_INSTALLED  = "dataInstalled";

        /**
         * Bundle parameter name: voicedata files available
         */
        public static final String EXTRA_VOICE_DATA_FILES    = "dataFiles";

        /**
         * Bundle parameter name: voicedata info of the files available
         */
        public static final String EXTRA_VOICE_DATA_FILES_INFO = "dataFilesInfo";

        /**
         * Bundle parameter name for getting languages that the TTS engine has available.
         */
        public static final String EXTRA_AVAILABLE_VOICES    = "availableVoices";

        /**
         * Bundle parameter name for getting languages the TTS engine does not support.
         */
        public static final String EXTRA_UNAVAILABLE_VOICES  = "unavailableVoices";

        /**
         * Extra information received with the
         * #ACTION_CHECK_TTS_DATA intent where the TTS engine indicates which resource
         * file path to check
         */
        public static final String EXTRA_VOICE_DATA_ROOT_DIRECTORY = "dataRoot";

        /**
         * Extra information received with the
         * #ACTION_CHECK_TTS_DATA intent where the TTS engine indicates which data
         * file to check
         */
        public static final String EXTRA_CHECK_VOICE_DATA_FOR = "checkVoiceDataFor";

        /**
         * Parameter key to identify #KEY_PARAM_RATE in the parameters passed
         * to the TTS engine when sending a request to speak.
         * Value in percent.
         */
        public static final String KEY_PARAM_RATE = "rate";

        /**
         * Parameter key to identify #KEY_PARAM_LANGUAGE in the parameters passed
         * to the TTS engine when sending a request to speak.
         * Bundled value treated as String.
         */
        public static final String KEY_PARAM_LANGUAGE = "language";

        /**
         * Parameter key to identify #KEY_PARAM_COUNTRY in the parameters passed
         * to the TTS engine when sending a request to speak.
         * Bundled value treated as String.
         */
        public static final String KEY_PARAM_COUNTRY = "country";

        /**
         * Parameter key to identify #KEY_PARAM_VARIANT in the parameters passed
         * to the TTS engine when sending a request to speak.
         * Bundled value treated as String.
         */
        public static final String KEY_PARAM_VARIANT = "variant";

        /**
         * Parameter key to identify #KEY_PARAM_ENGINE in the parameters passed
         * to the TTS engine when sending a request to speak.
         * Bundled value treated as the engine name (such as
         * {@link #DEFAULT_SYNTH DEFAULT_SYNTH}).
         */
        public static final String KEY_PARAM_ENGINE = "engine";

        /**
         * Parameter key to identify #KEY_PARAM_UTTERANCE_ID in the parameters passed
         * to the TTS engine when sending a request to speak.
         * Bundled value treated as String.
         */
        public static final String KEY_PARAM_UTTERANCE_ID = "utteranceId";

        /**
         * Parameter key to identify #KEY_PARAM_PITCH in the parameters passed
         * to the TTS engine when sending a request to speak.
         * Value in percent.
         */
        public static final String KEY_PARAM_PITCH = "pitch";

        /**
         * Default synthesis rate.
         */
        public static final int DEFAULT_RATE = 100;

        /**
         * Default pitch rate.
         */
        public static final int DEFAULT_PITCH = 100;

        //---- internal ordering of array cached params
        /**
         * The number of parameters of interest to be bundled in the service call to the native synthesizer.
         */
        public static final int NB_CACHED_PARAMS = 8;
        /**
         * Index of the speech rate in array cached params
         */
        public static final int PARAM_POSITION_RATE = 0;
        /**
         * Index of the Pitch rate in array cached params
         */
        public static final int PARAM_POSITION_PITCH = 14;
        /**
         * Index of the language in array cached params
         */
        public static final int PARAM_POSITION_LANGUAGE = 2;
        /**
         * Index of the country in array cached params
         */
        public static final int PARAM_POSITION_COUNTRY = 4;
        /**
         * Index of the variant in array cached params
         */
        public static final int PARAM_POSITION_VARIANT = 6;
        /**
         * Index of the utterance id
         */
        public static final int PARAM_POSITION_UTTERANCE_ID = 10;
        /**
         * Index of the synthesizer engine name
         */
        public static final int PARAM_POSITION_ENGINE = 12;

    }

    /**
     * The constructor for the TextToSpeech class. It binds to the BundleTtsService.
     * @param context
     * @param initListener listener used to report back when the engine is ready
     * @param voicesPath Path where to search for voice files. May be null, in which case the service is not bound.
     */
    public BundleTextToSpeech(Context context, TtsInitListener initListener, final String voicesPath) 
    {
        this.internalId = 0;
        this.mITts = null;
        this.mStartLock = new Object();
        this.mStarted = false;
        this.mServiceConnection = null;
        // The counter is raised before it is read, so the first instance gets id 1, the second id
        // 2, and so on. The id is used only to build log tags through getTag.
        BundleTextToSpeech.incrementInstaceId();
        this.internalId = sInstanceId;
        this.mPackageName = "";
        this.mContext = context;
        this.mPackageName = this.mContext.getPackageName();
        this.mInitListener = initListener;
        this.mVoicesPath = voicesPath;
        // The array holds NB_CACHED_PARAMS key/value pairs. Each key sits at its PARAM_POSITION_*
        // index and its value at index + 1, so 8 pairs give 16 slots. The highest position is 14,
        // for pitch, so the pitch value sits in slot 15. A new position above 14 needs
        // NB_CACHED_PARAMS raised, or these assignments throw ArrayIndexOutOfBoundsException. The
        // whole array goes to the service with each request that takes it.
        this.mCachedParams = new String[(Engine.NB_CACHED_PARAMS * 2)];
        this.mCachedParams[Engine.PARAM_POSITION_RATE] = Engine.KEY_PARAM_RATE;
        this.mCachedParams[Engine.PARAM_POSITION_LANGUAGE] = Engine.KEY_PARAM_LANGUAGE;
        this.mCachedParams[Engine.PARAM_POSITION_COUNTRY] = Engine.KEY_PARAM_COUNTRY;
        this.mCachedParams[Engine.PARAM_POSITION_VARIANT] = Engine.KEY_PARAM_VARIANT;
        this.mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID] = Engine.KEY_PARAM_UTTERANCE_ID;
        this.mCachedParams[Engine.PARAM_POSITION_ENGINE] = Engine.KEY_PARAM_ENGINE;
        this.mCachedParams[Engine.PARAM_POSITION_PITCH] = Engine.KEY_PARAM_PITCH;
        this.mCachedParams[Engine.PARAM_POSITION_RATE + 1] = "";
        this.mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1] = "";
        this.mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = "";
        this.mCachedParams[Engine.PARAM_POSITION_VARIANT + 1] = "";
        this.mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = "";
        this.mCachedParams[Engine.PARAM_POSITION_ENGINE + 1] = "";
        // Pitch starts at "100", the default of 100 percent, while rate, locale, utterance id and
        // engine start empty. The empty language value is what makes getLanguage ask the service
        // instead of using the cache.
        this.mCachedParams[Engine.PARAM_POSITION_PITCH + 1] = "100";
        initTts();
    }

    /**
     * Each VoiceInfo is wrapped with the current default engine name. That name is an empty string
     * if the engine lookup fails. A null list gives null, and an empty list gives an empty list.
     */
    private List<TtsVoice> convertVoiceInfoType(List<VoiceInfo> voiceList) 
    {
        if (voiceList == null) return null;
        List<TtsVoice> newList = null;
        String engineName = getDefaultEngine();
        newList = new ArrayList<TtsVoice>(voiceList.size());
        for (VoiceInfo vi : voiceList) 
        {
            newList.add(new EngineVoice(engineName, vi));
        }
        return newList;
    }

    /**
     * Returns a Tag which incorporates the instance ID that can be used in logging
     * @param btts
     * @return String tag
     */
    public static String getTag(BundleTextToSpeech btts) 
    {
        // The third instance, for example, gives "BundleTextToSpeech#3".
        return new StringBuilder(TAG).append('#').append(btts.getInternalId()).toString();
    }

    /**
     * Binding is asynchronous: mStarted stays false until onServiceConnected runs, so every call
     * made before then returns its error value. Each call builds a new ServiceConnection and
     * replaces mServiceConnection, and shutdown unbinds whichever one is current. Every failed
     * service call below comes back here to rebind.
     */
    private void initTts() 
    {
        mStarted = false;
        if (mVoicesPath == null)
        {
            // no voices path: the service is not bound
            if (DebugFlags.ERROR) 
            {
                getTag(this);
            }
            return;
        }
        if (mServiceConnection != null)
        {
            try
            {
                mContext.unbindService(mServiceConnection);
            }
            catch (IllegalArgumentException e)
            {
                // the previous connection is already unbound
            }
        }
        mServiceConnection = new ServiceConnection() 
        {
            @Override
            public void onServiceConnected(ComponentName classname, IBinder service) 
            {
                synchronized (mStartLock) 
                {
                    mITts = ITts.Stub.asInterface(service);
                    // mStarted must be set before the two calls below, because both return early
                    // while it is false. They take mStartLock again on the same thread, which Java
                    // monitors allow.
                    mStarted = true;
                    if (DebugFlags.VERBOSE) 
                    {
                        getTag(BundleTextToSpeech.this);
                    }
                    // Selects the service's default engine with this instance's voices path, which
                    // also caches the engine name. Then it reads the service's current locale and
                    // passes it through setLanguage, so language, country and variant get cached
                    // as three-letter codes. If getLanguage yields null, setLanguage returns
                    // without changing the cache.
                    setEngineByPackageName(getDefaultEngine());
                    setLanguage(getLanguage());
                    if (mInitListener != null) 
                    {
                        // USE_DEFAULTS is 0, the same value as TextToSpeech.SUCCESS, so the
                        // listener sees success once the connection is up.
                        mInitListener.onInit(Engine.USE_DEFAULTS);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName classname) 
            {
                synchronized (mStartLock) 
                {
                    if (DebugFlags.VERBOSE) 
                    {
                        getTag(BundleTextToSpeech.this);
                    }
                    mITts = null;
                    // The listener is cleared here. A later rebind started by initTts therefore
                    // reports nothing to it, neither success nor a refused bind.
                    mInitListener = null;
                    mStarted = false;
                }
            }
        };

        Intent intent = new Intent("com.obsatro.navui.nuancespeech.START_TTS_SERVICE");
        intent.setClassName(mContext.getApplicationInfo().packageName, "com.obsatro.navui.nuancespeech.BundleTtsService");
        intent.addCategory("com.obsatro.navui.nuancespeech.category.TTS");
        // try to bind to the service
        if (DebugFlags.INFO) 
        {
            getTag(this);
            StringBuilder sb = new StringBuilder("initTts(): binding to TTS service [").append(intent).append("]...");
        }
        // BIND_AUTO_CREATE starts the service if it is not running. A true result only means the
        // bind was accepted. Readiness is signalled later through onServiceConnected.
        boolean bindStatus = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        if (!bindStatus) 
        {
            // failed to bind to the service
            if (DebugFlags.ERROR) 
            {
                getTag(this);
            }
            if (mInitListener != null) 
            {
                // A refused bind is reported at once with TextToSpeech.ERROR, and no retry is
                // made. When the voices path is null, the early return above means the listener is
                // never called at all.
                mInitListener.onInit(TextToSpeech.ERROR);
            }
        } 
        else 
        {
            if (DebugFlags.INFO) 
            {
                getTag(this);
            }
        }
    }

    private static void incrementInstaceId() 
    {
        sInstanceId += 1;
    }

    private int registerCallback(ITtsCallback cb) 
    {
        // This method does not take mStartLock itself. setUtteranceListener calls it while holding
        // the lock, and shutdown calls it without. On any failure the connection is restarted and
        // TextToSpeech.ERROR is returned.
        try 
        {
            return mITts.registerCallback(mPackageName, cb);
        }
        catch (RemoteException e) 
        {
            // re-establish the connection between the service and client
            if (DebugFlags.ERROR) 
            {
                getTag(this);
            }
            mStarted = false;
            initTts();
        }
        catch (NullPointerException e) 
        {
            // case when the service connection is not initiated
            if (DebugFlags.ERROR) 
            {
                getTag(this);
            }
            mStarted = false;
            initTts();
        } 
        catch (IllegalStateException e) 
        {
            if (DebugFlags.ERROR) 
            {
                getTag(this);
            }
            mStarted = false;
            initTts();
        }
        return TextToSpeech.ERROR;
    }

    /**
     * This is called from finally blocks, so one request's utterance id is not sent again with the
     * next speak or synthesizeToFile. Engine, locale, rate and pitch stay cached across requests.
     */
    private void resetCachedParams() 
    {
        // only the utterance id is cleared
        this.mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = "";
    }

    private int unregisterCallback(ITtsCallback cb) 
    {
        try 
        {
            return mITts.unregisterCallback(mPackageName, cb);
        } 
        catch (RemoteException e) 
        {
            // re-establish the connection between the service and client
            if (DebugFlags.ERROR) 
            {
                getTag(this);
            }
            mStarted = false;
            initTts();
        } 
        catch (NullPointerException e) 
        {
            // case when the service connection is not initiated
            if (DebugFlags.ERROR) 
            {
                getTag(this);
            }
            mStarted = false;
            initTts();
        } 
        catch (IllegalStateException e) 
        {
            if (DebugFlags.ERROR) 
            {
                getTag(this);
            }
            mStarted = false;
            initTts();
        }
        return TextToSpeech.ERROR;
    }

    /**
     * Registers an earcon file with the TTS service.
     * @param filename name of the earcon
     * @param jresource the file of the earcon
     * @return 0 if successful, -1 if engine failed, or mis-use of the interface.
     */
    public int addEarcon(String filename, String jresource) 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                return -1;
            }
            // RemoteException means the binder call failed, and NullPointerException means mITts
            // was not set. IllegalStateException is handled the same way. Each of them clears
            // mStarted and rebinds, and the call returns -1 instead of retrying. The methods below
            // repeat this handling.
            try 
            {
                mITts.addEarconFile(mPackageName, filename, jresource);
                return 0;
            }
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            } 
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return -1;
        }
    }

    /**
     * Registers an earcon with the TTS service.
     * @param text name of the earcon
     * @param jresource name of resource
     * @param mode passed on to the service
     * @return 0 if successful, -1 if engine failed, or mis-use of the interface.
     */
    public int addEarcon(String text, String jresource, int mode) 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                return -1;
            }
            try 
            {
                mITts.addEarcon(mPackageName, text, jresource, mode);
                return 0;
            } 
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts(); 
            }
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts(); 
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return -1;

        }
    }

    /**
     * Registers a speech file for the given text with the TTS service.
     * @param text text of the speech
     * @param jresource name of resource
     * @return 0 if successful, -1 if engine failed, or mis-use of the interface.
     */
    public int addSpeech(String text, String jresource) 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                return -1;
            }
            try 
            {
                mITts.addSpeechFile(mPackageName, text, jresource);
                return 0;
            } 
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts(); 
            } 
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return -1;
        }
    }

    /**
     * Registers a speech resource for the given text with the TTS service.
     * @param text text of the speech
     * @param jresource name of resource
     * @param mode passed on to the service
     * @return 0 if successful, -1 if engine failed, or mis-use of the interface.
     */
    public int addSpeech(String text, String jresource, int mode) 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                return -1;
            }
            try 
            {
                mITts.addSpeech(mPackageName, text, jresource, mode);
                return 0;
            } 
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            } 
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return -1;
        }
    }

    /**
     * @return whether the defaults are enforced
     */
    public boolean areDefaultsEnforced() 
    {
        synchronized(mStartLock) 
        {
            if (this.mStarted == false) 
            {
                return false;
            }
            boolean isEnforced = false;
            try 
            {
                // This returns false both when defaults are not enforced and when the service is
                // not connected or the call fails.
                isEnforced = this.mITts.areDefaultsEnforced();
            } 
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                this.mStarted = false;
                initTts(); 
            }
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                this.mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                this.mStarted = false;
                initTts();
            }
            return isEnforced;
        }
    }

    @Override
    public List<TtsVoice> getAvailableVoices() 
    {
        synchronized (mStartLock) 
        {
            if (mStarted == false) 
            {
                if (DebugFlags.WARN) 
                {
                    getTag(this);
                }
                return null;
            }
            try 
            {
                // get using IPC
                List<VoiceInfo> voiceInfoList = mITts.getAvailableVoices();
                if (DebugFlags.VERBOSE) 
                {
                    getTag(this);
                    StringBuilder sb = new StringBuilder("getAvailableVoices(): ").append(voiceInfoList);
                }
                // convertVoiceInfoType takes mStartLock again through getDefaultEngine, which the
                // same thread may do. Only RemoteException is caught in this method, and it
                // returns null without rebinding.
                return convertVoiceInfoType(voiceInfoList);
            }
            catch (RemoteException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                return null;
            }
        }
    }

    /**
     * Get the engine currently selected for speech synthesis.
     * 
     * @return The name of the engine, or an empty string if the call fails (disconnected, the engine crashed, etc.).
     * @see #setEngineByPackageName
     */
    public String getDefaultEngine() 
    {
        synchronized(mStartLock) 
        {
            // The result is an empty string when not started or after a failed call. Callers such
            // as convertVoiceInfoType then use the empty name.
            String msg = "";
            if (mStarted == false) 
            {
                return msg;
            }

            try 
            {
                msg = mITts.getDefaultEngine();
            } 
            catch (RemoteException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return msg;
        }
    }

    public Locale getLanguage() 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                if(DebugFlags.WARN)
                {
                    getTag(this);
                }
                return null;
            }
            try 
            {
                // The cache is used whenever the language value is non-empty. Country and variant
                // may still be empty, which gives a Locale such as ("eng", "", ""). The service is
                // asked only when the language is empty. A reply that is not exactly three strings
                // gives null.
                String[] loc;
                String ret;
                // pre-check of caching: eventually skip a native call to get the info
                if (mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1].length() >= 1) 
                {
                    // use the cache
                    loc = new String [] {mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1], mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1], mCachedParams[Engine.PARAM_POSITION_VARIANT + 1]};
                    ret = "returning cached locale ";
                }
                else 
                {
                    // locale not cached: ask the remote native synthesizer
                    if(DebugFlags.WARN)
                    {
                        getTag(this);
                    }
                    loc = mITts.getLanguage();
                    ret = "native synth returned locale ";
                }
                if (loc != null && loc.length == 3) 
                {
                    Locale locale = new Locale(loc[0], loc[1], loc[2]);
                    if(DebugFlags.WARN)
                    {
                        getTag(this);
                        StringBuilder sb = new StringBuilder("getLanguage(): ").append(ret).append(locale);
                    }
                    return locale;
                }
                else 
                {
                    if(DebugFlags.WARN)
                    {
                        getTag(this);
                    }
                    return null;
                }
            } 
            catch (RemoteException e) 
            {
                if(DebugFlags.ERROR)
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            } 
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return null;
        }
    }

    public int isLanguageAvailable(Locale loc) 
    {
        synchronized (mStartLock) 
        {
            if (mStarted == false) 
            {
                return TextToSpeech.LANG_NOT_SUPPORTED;
            }
            try 
            {
                // This method only queries; unlike setLanguage, it leaves the cache unchanged. A
                // null loc throws NullPointerException inside the try. That is handled like a
                // missing connection: mStarted is cleared and the service is rebound.
                return mITts.isLanguageAvailable(loc.getISO3Language(),
                        loc.getISO3Country(), loc.getVariant(), mCachedParams);
            }
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            } 
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return TextToSpeech.LANG_NOT_SUPPORTED;
        }
    }

    /**
     * @return is speaking
     */
    @Override
    public boolean isSpeaking() 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                return false;
            }
            // execute remote call only if service connected and accessible
            try 
            {
                // This returns false both when nothing is being spoken and when the service is not
                // connected or the call fails.
                return mITts.isSpeaking();
            } 
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();            
            } 
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();            
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return false;
        }
    }

    public int playEarcon(String text, int mode, HashMap<String, String> params) 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                return -1;
            }
            try 
            {
                // Only the utterance id is read from params. Null or empty params leave the cache
                // as it is.
                if ((params != null) && (!params.isEmpty())) 
                {
                    String id = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
                    if (id!= null) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = id;
                    }
                }
                return this.mITts.playEarcon(mPackageName, text, mode, mCachedParams);
            }
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            finally 
            {
                // This clears the utterance id stored above, whether the call succeeded or failed.
                resetCachedParams();
            }
            return -1;
        }
    }

    public int playSilence(long durationInMs, int mode, HashMap<String, String> params) 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                return -1;
            }
            try 
            {
                if ((params != null) && (!params.isEmpty())) 
                {
                    String id = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
                    if (id!= null) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = id;
                    }
                }
                // The utterance id set above is sent with the whole cache. The duration is passed
                // on as given.
                return this.mITts.playSilence(mPackageName, durationInMs, mode, mCachedParams);
            }
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return -1;
        }
    }

    /**
     * Set the synthesis engine, using the voices path given at construction.
     * On success the engine name is cached and passed along with later requests.
     * @param name the package name of the engine
     * @return code 0 if success
     */
    public int setEngineByPackageName(String name) 
    {
        synchronized (mStartLock) 
        {
            int ret = TextToSpeech.ERROR;
            if (mStarted == false) 
            {
                return TextToSpeech.ERROR;
            }
            try 
            {
                // mVoicesPath is never null here, because mStarted only becomes true after a bind,
                // and initTts binds only with a voices path. The engine name is cached only on
                // SUCCESS; on failure the previous name stays.
                ret = mITts.setEngineByPackageName(name, mVoicesPath);
                if (ret == TextToSpeech.SUCCESS) 
                {
                    mCachedParams[Engine.PARAM_POSITION_ENGINE + 1] = name;
                }
            } 
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            return ret;
        }
    }

    /**
     * Set the current language/variant.
     * But keep in mind the engine uses the 3letter (e.g.'ENG') and NOT the 2letter (e.g'en')!
     *
     * @param loc: The locale (lang, country, variant combination) used by the engine.
     * @return code See {@link #isLanguageAvailable(Locale)} for possible values.
     */
    public int setLanguage(Locale loc) 
    {
        synchronized(mStartLock) 
        {
            int ret = TextToSpeech.LANG_NOT_SUPPORTED;
            // A locale that is not started or null returns LANG_NOT_SUPPORTED and leaves the cache
            // untouched.
            if (mStarted == false) 
            {
                if(DebugFlags.VERBOSE)
                {
                    getTag(this);
                }
                return ret;
            }
            if (loc == null) 
            {
                if(DebugFlags.VERBOSE)
                {
                    getTag(this);
                }
                return ret;
            }
            try 
            {
                // Three-letter codes are sent and cached: Locale.US gives "eng" and "USA".
                // getISO3Language and getISO3Country throw MissingResourceException for codes that
                // have no three-letter form. That exception is not caught here and reaches the
                // caller.
                String lang = loc.getISO3Language();
                String country = loc.getISO3Country();
                String variant = loc.getVariant();
                // The current cache goes along with the query. The cache is only changed after the
                // service has answered.
                ret = this.mITts.isLanguageAvailable(lang, country, variant, mCachedParams);
                if(DebugFlags.VERBOSE)
                {
                    getTag(this);
                    StringBuilder sb = new StringBuilder("setLanguage(): ").append("loc=").append(loc).append(", isLanguageAvailable()=").append(ret);
                }
                // The availability levels rise from LANG_AVAILABLE (0) through
                // LANG_COUNTRY_AVAILABLE (1) to LANG_COUNTRY_VAR_AVAILABLE (2). Negative results
                // leave the cache as it was. For example, a result of 1 for "eng", "USA", "POSIX"
                // caches "eng" and "USA" and clears the variant.
                if (ret >= TextToSpeech.LANG_AVAILABLE) 
                {
                    mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1] = lang;
                    if (ret >= TextToSpeech.LANG_COUNTRY_AVAILABLE) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = country;
                    } else 
                    {
                        mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = "";
                    }
                    if (ret >= TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_VARIANT + 1] = variant;
                    } else 
                    {
                        mCachedParams[Engine.PARAM_POSITION_VARIANT + 1] = "";
                    }
                }
            } 
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                this.mStarted = false;
                initTts();
            } 
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                this.mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                this.mStarted = false;
                initTts();
            }
            if(DebugFlags.VERBOSE)
            {
                getTag(this);
            }
            return ret;
        }
    }

    /**
     * Sets the pitch for synthesis
     *
     * @param pitch Applied relative to the default pitch for the synthesis voice, e.g. 0.5 = half the pitch,
     *              2 = double the pitch. Values not above 0 are rejected.
     * @return TextToSpeech.SUCCESS if the pitch was set, TextToSpeech.ERROR otherwise.
     */
    public int setPitch(float pitch) 
    {
        synchronized(mStartLock) 
        {
            int result = TextToSpeech.ERROR;
            if (mStarted == false) 
            {
                return TextToSpeech.ERROR;
            }
            // avoid silly values
            if (pitch > 0) 
            {
                pitch = pitch * 100;
                
                try 
                {
                    // Pitch is stored as an integer percent: 1.5 becomes "150", and 0.004 becomes
                    // "0" because the cast truncates. Nothing is sent to the service here; the
                    // value goes out with the next request that passes mCachedParams. NaN and
                    // values not above 0 leave the result at ERROR.
                    mCachedParams[Engine.PARAM_POSITION_PITCH + 1] = String.valueOf((int)pitch);
                    result = TextToSpeech.SUCCESS;
                } 
                catch (NullPointerException e) 
                {
                    if (DebugFlags.ERROR) 
                    {
                        getTag(this);
                    }
                    mStarted = false;
                    initTts();
                } 
                catch (IllegalStateException e) 
                {
                    if (DebugFlags.ERROR) 
                    {
                        getTag(this);
                    }
                    mStarted = false;
                    initTts();
                }
            }
            return result;
        }
    }

    /**
     * Sets the speech rate.
     *
     * @param speechRate Applied relative to the default rate, e.g. 1 = normal rate, 2 = double rate.
     *                   Values not above 0 are rejected.
     * @return TextToSpeech.SUCCESS if the rate was set, TextToSpeech.ERROR otherwise.
     */
    public int setSpeechRate(float speechRate) 
    {
        synchronized(mStartLock) 
        {
            int result = TextToSpeech.ERROR;
            if (mStarted == false) 
            {
                return TextToSpeech.ERROR;
            }
            if (speechRate > 0) 
            {
                speechRate = speechRate * Engine.DEFAULT_RATE; 
                try 
                {
                    // This uses the same conversion as pitch, with DEFAULT_RATE of 100: 0.75
                    // becomes "75". Until this method succeeds once, the rate value stays empty.
                    mCachedParams[Engine.PARAM_POSITION_RATE + 1] = String.valueOf((int)speechRate);
                    if(speechRate > 0) result = TextToSpeech.SUCCESS;
                } 
                catch (NullPointerException e) 
                {
                    if(DebugFlags.ERROR)
                    {
                        getTag(this);
                    }
                    mStarted = false;
                    initTts();
                }
                catch (IllegalStateException e) 
                {
                    if (DebugFlags.ERROR) 
                    {
                        getTag(this);
                    }
                    mStarted = false;
                    initTts();
                }
            }
            return result;
        }
    }
 
    /** 
     * Register a class with implementations of the method callbacks used by an
     * application to be notified of the progress of the synthesis.
     * @param listener the callback that will be called to notify the progress of the synthesis.
     * @return -1 for error, the result of the registration otherwise
     */
    @Override
    public int setUtteranceListener(TtsUtteranceListener listener) 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                return TextToSpeech.ERROR;
            }
            // Each instance holds one callback. The previous callback is unregistered before the
            // new one is registered. While the service is not started, the old callback stays
            // registered and in place.
            if (mITtscallback != null) 
            {
                unregisterCallback(mITtscallback);
            }
            // setup the call back for the one instance of the service
            mITtscallback = new TtsCallback(listener);
            // The new callback is kept even if registration fails, so shutdown will still try to
            // unregister it.
            return this.registerCallback(mITtscallback);
        }
    }

    @Override
    public void shutdown() 
    {
        if (DebugFlags.INFO) 
        {
            getTag(this);
        }
        if (mITtscallback != null) 
        {
            unregisterCallback(mITtscallback);
            mITtscallback = null;
        }
        try 
        {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // and that exception is ignored. This runs outside mStartLock.
            this.mContext.unbindService(mServiceConnection);
        } 
        catch (java.lang.IllegalArgumentException e) 
        {
            // caught an illegal arg on unbind because the service is already unbound.
        }
    }

    @Override
    public int speak(String inText, String id, int speakMode, HashMap<String, String> params) 
    {
        // SSML removal and preprocessing run before mStartLock is taken, so this text work does
        // not hold up other callers waiting on the service.
        String fromAllTagsStrippedText = SsmlTags.stripSsmlTags(inText);
        String finalText = TextPreprocessor.preprocess(fromAllTagsStrippedText);
        synchronized(mStartLock) 
        {
            if (DebugFlags.INFO) 
            {
                getTag(this);
                finalText.length();
            }
            if (mStarted == false) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                return TextToSpeech.ERROR;
            }
            try 
            {
                // Values from params overwrite the cache and stay there after this call. Only the
                // utterance id is cleared in finally. A language, country or variant given here is
                // not checked with isLanguageAvailable. From then on, getLanguage returns it from
                // the cache.
                if ((params != null) && (!params.isEmpty()))
                {
                    String utteranceId = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
                    if (utteranceId != null) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = utteranceId;
                    }
                    String engine = params.get(Engine.KEY_PARAM_ENGINE);
                    if (engine != null) 
                    {
                       mCachedParams[Engine.PARAM_POSITION_ENGINE + 1] = engine;
                    }
                    String language = params.get(Engine.KEY_PARAM_LANGUAGE);
                    if (language != null) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1] = language;
                    }
                    String country = params.get(Engine.KEY_PARAM_COUNTRY);
                    if (country != null) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = country;
                    }
                    String variant = params.get(Engine.KEY_PARAM_VARIANT);
                    if (variant != null) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_VARIANT + 1] = variant;
                    }
                }
                // The preprocessed text is sent, not inText. The return value is the service's own
                // result.
                return this.mITts.speak(mPackageName, finalText, speakMode, mCachedParams);
            } 
            catch (RemoteException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            } 
            catch (NullPointerException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            finally 
            {
                resetCachedParams();
            }
            return TextToSpeech.ERROR;
        }
    }

    @Override
    public int stop() 
    {
        synchronized(mStartLock) 
        {
            if (mStarted == false) 
            {
                return -1;
            }
            try 
            {
                // This returns the service's result, or -1 when not started or when the call
                // fails.
                return this.mITts.stop(this.mPackageName);
            }
            catch (RemoteException e) 
            {
                // re-establish the connection between the service and client
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                this.mStarted = false;
                this.initTts();
            } 
            catch (NullPointerException e) 
            {
                // case when the service connection is not initiated
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                this.mStarted = false;
                this.initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                this.mStarted = false;
                this.initTts();
            }
            return -1;
        }
    }

    /**
     * Synthesizes the given text to a file.
     * @param inText The text to synthesize.
     * @param params Parameters for the request. Can be null. Supported parameter names:
     *               {@link Engine#KEY_PARAM_UTTERANCE_ID} and {@link Engine#KEY_PARAM_ENGINE}.
     * @param filename The full path, including the file name, to write the synthesized text to.
     * @return -1 for error, 0 otherwise
     */
    @Override
    public int synthesizeToFile(String inText, HashMap<String, String> params, String filename) 
    {
        String fromAllTagsStrippedText = SsmlTags.stripSsmlTags(inText);
        String finalText = TextPreprocessor.preprocess(fromAllTagsStrippedText);
        synchronized(mStartLock) 
        {
            if (DebugFlags.INFO) 
            {
                getTag(this);
                finalText.length();
            }
            if (mStarted == false) 
            {
                if (DebugFlags.WARN) 
                {
                    getTag(this);
                }
                return TextToSpeech.ERROR;
            }
            try 
            {
                // Only the utterance id and the engine are taken from params here. Locale keys in
                // params are ignored, and the cached locale is sent.
                if ((params != null) && (!params.isEmpty())) 
                {
                    String utteranceId = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
                    if (utteranceId != null) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = utteranceId;
                    }
                    String engine = params.get(Engine.KEY_PARAM_ENGINE);
                    if (engine != null) 
                    {
                        mCachedParams[Engine.PARAM_POSITION_ENGINE + 1] = engine;
                    }
                }
                // A false result from the service and every caught exception both end in
                // TextToSpeech.ERROR. The utterance id is cleared in either case.
                boolean bRet = this.mITts.synthesizeToFile(mPackageName, finalText, mCachedParams, filename);
                if(bRet) 
                {
                    return TextToSpeech.SUCCESS;
                } 
            }
            catch (RemoteException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (NullPointerException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            catch (IllegalStateException e) 
            {
                if (DebugFlags.ERROR) 
                {
                    getTag(this);
                }
                mStarted = false;
                initTts();
            }
            finally 
            {
                resetCachedParams();
            }
            return TextToSpeech.ERROR;
        }
    }


    /**
     * Internal Class for callbacks with the speech api
     * 
     */
    public static class TtsCallback extends ITtsCallback.Stub 
    {
        private final TtsUtteranceListener mListener;

        /**
         * @param listener 
         */
        public TtsCallback( TtsUtteranceListener listener) 
        {
            mListener = listener;
        }

        @Override
        public void utteranceCompleted(String utteranceId) 
        {
            // A null listener is accepted, and its events are dropped.
            if (mListener != null)
            {
                mListener.onUtteranceDone(utteranceId);
            }
        }

        @Override
        public void utteranceStarted(String utteranceId) 
        {
            if (mListener != null)
            {
                mListener.onUtteranceStart(utteranceId);
            }
        }

    }

    /**
     * Broadcast Action: The TextToSpeech synthesizer has completed processing of
     * all the text in the speech queue.
     */
    public final static String ACTION_TTS_QUEUE_PROCESSING_COMPLETED =
            "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED";

    /**
     * Broadcast Action: not defined by the Android SDK. Reports that the queue processing broadcast is enabled.
     */
    public final static String ACTION_TTS_QUEUE_PROCESSING_BROADCAST_ENABLED =
            "tts_queue_processing_broadcast_enabled";
}
