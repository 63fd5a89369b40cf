/*
 * Builds a remote speech service wired to the given event listener.
 */
package app.speech.remote;

public interface RemoteServiceFactory {
    RemoteSpeechService createService(RemoteServiceListener listener);

}
