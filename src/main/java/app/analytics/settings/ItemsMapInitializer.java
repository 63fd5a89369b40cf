/*
 * Builds the screen-id index of setting analytics items. It reads every item from the provider
 * once and puts each into an insertion-ordered map keyed by settingScreenId. The tracker wraps it
 * in a Lazy, so the provider is read on the first lookup rather than at construction.
 */
package app.analytics.settings;

import app.event.ValueSource;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

public final class ItemsMapInitializer extends Lambda<Map<Integer, ? extends AnalyticsSettingItem>> implements Function0<Map<Integer, ? extends AnalyticsSettingItem>> {

    public final ValueSource itemsProvider;

    @Override
    public Map<Integer, AnalyticsSettingItem> invoke() {
        final Iterable source = this.itemsProvider.values();
        Intrinsics.checkNotNullExpressionValue(source, "itemsProvider.provide()");
        // Sizes the map from the item count, assuming 10 when the source is not a collection; the
        // next step keeps it at 16 or more.
        int expectedCapacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(source, 10));

        int capacity = expectedCapacity;
        if (expectedCapacity < 16) {
            capacity = 16;
        }

        Map itemsById = new LinkedHashMap(capacity);
        Iterator iterator = source.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            AnalyticsSettingItem item = (AnalyticsSettingItem) element;
            // Items sharing a screen id overwrite one another, so only the last one iterated
            // stays; the provider's iteration order decides which.
            itemsById.put(item.settingScreenId, element);
        }

        return itemsById;
    }

    public ItemsMapInitializer(final ValueSource provider) {
        super(0);
        this.itemsProvider = provider;
    }

}
