/*
 * Caches a map of content items with a time-to-live inherited from TtlCache. It stores and hands
 * out maps whose values are copy() results, so the map passed to put is never the one handed out.
 * featureStore is told that all ContentKind values changed on every put, and on invalidate when a
 * value was held.
 */
package app.cache;

import androidx.annotation.NonNull;

import app.content.request.DataChangeNotifier;
import app.core.model.ContentItem;
import app.core.model.VoiceService.ContentListener.ContentKind;
import app.data.Result2;
import app.entitlement.model.MobileEntitlement;
import app.util.Preconditions;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Entitlement-specific cache implementation with TTL; stores copies of the
 * entries and notifies about data changes.
 */
public class DomainMapCache extends TtlCache<Map<Long, ContentItem>> {
    @NonNull
    public final DataChangeNotifier featureStore;

    public DomainMapCache(final long ttlLengthInMillis, @NonNull final DataChangeNotifier featureStore) {
        super(ttlLengthInMillis);
        this.featureStore = featureStore;
    }

    @Override
    public Result2<Map<Long, ContentItem>> get(@NonNull final Map<String, Object> params) {
        // The TTL and parameter checks run first, and any failure is returned unchanged.
        final Result2<Map<Long, ContentItem>> entitlements = super.get(params);

        if (entitlements.isFailure()) {
            return entitlements;
        } else {
            // Each successful get builds a new map, so callers never receive the internal map
            // instance.
            return Result2.success(convertEntries(entitlements.get()));
        }
    }

    @Override
    public void invalidate() {
        // This must be read before super.invalidate(), because TtlCache.invalidate sets value to
        // null and the check would then always be false.
        final boolean wasSet = value != null;

        super.invalidate();

        if (wasSet) {
            featureStore.notifyDataChanged(EnumSet.allOf(ContentKind.class));
        }
    }

    /**
     * Every value must be a MobileEntitlement, otherwise the cast throws ClassCastException. Keys
     * are kept as they are, and the result is a new HashMap.
     */
    public final Map<Long, ContentItem> convertEntries(final Map<Long, ContentItem> value) {
        final Map<Long, ContentItem> mapCopy = new HashMap<>(value.size());
        for (final Map.Entry<Long, ContentItem> entry : value.entrySet()) {
            mapCopy.put(entry.getKey(), ((MobileEntitlement) entry.getValue()).copy());
        }
        return mapCopy;
    }

    @Override
    public void put(@NonNull final Map<Long, ContentItem> value, @NonNull final Map<String, Object> params) {
        Preconditions.requireNonNullWithMessage(value, "value cannot be null");
        // The copy is what gets stored, so later edits to the caller's map do not reach the cache.
        super.put(convertEntries(value), params);

        // Listeners are notified on every put, even if the new entries equal the old ones.
        featureStore.notifyDataChanged(EnumSet.allOf(ContentKind.class));
    }
}
