package app.audio.source;

/**
 * Told of the source events that the source manager service sends (source type ordinal, event
 * 201 gain, 202 loss, 203 transient loss, 205 connected, 206 switch, and the result code) and of
 * the service connection.
 */
public interface SourceListener {

    void onSourceEvent(int sourceType, int eventType, int result);

    void onServiceConnected();

    void onServiceDisconnected();
}
