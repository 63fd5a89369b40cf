/*
 * Memberless class; VoiceSampleCache stores one but builds cache keys itself.
 */
package app.voice.cache.request.key;

public class UrlCacheKeyBuilder {
}
