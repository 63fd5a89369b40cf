/*
 * Stand-in for the TTS vendor's service interface (ITts), called members only. Only the
 * in-process binder of BundleTtsService is served: asInterface gives null for a remote binder.
 */
package com.obsatro.navui.nuancespeech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ITts extends IInterface {

    int registerCallback(String callingApp, ITtsCallback cb) throws RemoteException;

    int unregisterCallback(String callingApp, ITtsCallback cb) throws RemoteException;

    void addEarconFile(String callingApp, String earcon, String filename) throws RemoteException;

    void addEarcon(String callingApp, String earcon, String packageName, int resId) throws RemoteException;

    void addSpeechFile(String callingApp, String text, String filename) throws RemoteException;

    void addSpeech(String callingApp, String text, String packageName, int resId) throws RemoteException;

    boolean areDefaultsEnforced() throws RemoteException;

    List<VoiceInfo> getAvailableVoices() throws RemoteException;

    String getDefaultEngine() throws RemoteException;

    /** ISO3 language, ISO3 country and variant, or null when unknown. */
    String[] getLanguage() throws RemoteException;

    int isLanguageAvailable(String lang, String country, String variant, String[] params) throws RemoteException;

    boolean isSpeaking() throws RemoteException;

    int playEarcon(String callingApp, String earcon, int queueMode, String[] params) throws RemoteException;

    int playSilence(String callingApp, long duration, int queueMode, String[] params) throws RemoteException;

    int setEngineByPackageName(String enginePackageName, String voicesPath) throws RemoteException;

    int speak(String callingApp, String text, int queueMode, String[] params) throws RemoteException;

    int stop(String callingApp) throws RemoteException;

    boolean synthesizeToFile(String callingApp, String text, String[] params, String filename) throws RemoteException;

    /**
     * Unlike a stub generated from AIDL, this one has no onTransact of its own, so a call coming
     * through the binder from another process reaches Binder's default handling, not these
     * methods.
     */
    abstract class Stub extends Binder implements ITts {
        private static final String DESCRIPTOR = "com.obsatro.navui.nuancespeech.ITts";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A generated stub would wrap a binder from another process in a proxy.
         */
        public static ITts asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITts ? (ITts) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
