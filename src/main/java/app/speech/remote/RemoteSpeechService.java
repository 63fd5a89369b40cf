/*
 * Remote speech playback interface. It can queue audio bytes, a URI, text or a text file, each
 * call returning an int, and it also covers initialize, cancel and stream-type setup. Every call
 * may throw RemoteException.
 */
package app.speech.remote;

import android.net.Uri;
import android.os.RemoteException;

public interface RemoteSpeechService {
    void initialize() throws RemoteException;

    void cancel() throws RemoteException;

    void setStreamType(int streamType) throws RemoteException;

    int writeAudio(byte[] audio, long offset, long length) throws RemoteException;

    int playUri(Uri uri) throws RemoteException;

    int addText(String text, long offset, long length) throws RemoteException;

    int addTextFile(String textFile) throws RemoteException;
}
