/*
 * Memberless type; VoiceSampleCache casts its instance to a request builder.
 */
package app.voice.cache.entry;

public interface EntryFactory<T> {
}
