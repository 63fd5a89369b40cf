/*
 * Memberless type; VoiceSampleCache casts its instance to VoiceDiskCache.
 */
package app.voice.cache.request;

public interface RequestFactory<T> {
}
